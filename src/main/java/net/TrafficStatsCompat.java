package net;

import android.os.Build;

import java.net.Socket;
import java.net.SocketException;

/**
 * TrafficStats的兼容封装：ICE_CREAM_SANDWICH以下的版本使用空实现，只在线程内记录标签。
 */
public class TrafficStatsCompat {

	static interface TrafficStatsImpl {
		void clearThreadStatsTag();

		int getThreadStatsTag();

		void incrementOperationCount(int operationCount);

		void incrementOperationCount(int tag, int operationCount);

		void setThreadStatsTag(int tag);

		void tagSocket(Socket socket) throws SocketException;

		void untagSocket(Socket socket) throws SocketException;
	}

	/**
	 * Used from ICE_CREAM_SANDWICH on. Every call forwards to TrafficStatsIcs.
	 */
	static class ModernTrafficStats implements TrafficStatsImpl {

		@Override
		public void clearThreadStatsTag() {
			TrafficStatsIcs.clearThreadStatsTag();
		}

		@Override
		public int getThreadStatsTag() {
			return TrafficStatsIcs.getThreadStatsTag();
		}

		@Override
		public void incrementOperationCount(int operationCount) {
			TrafficStatsIcs.incrementOperationCount(operationCount);
		}

		@Override
		public void incrementOperationCount(int tag, int operationCount) {
			TrafficStatsIcs.incrementOperationCount(tag, operationCount);
		}

		@Override
		public void setThreadStatsTag(int tag) {
			TrafficStatsIcs.setThreadStatsTag(tag);
		}

		@Override
		public void tagSocket(Socket socket) throws SocketException {
			TrafficStatsIcs.tagSocket(socket);
		}

		@Override
		public void untagSocket(Socket socket) throws SocketException {
			TrafficStatsIcs.untagSocket(socket);
		}

	}

	/**
	 * Before ICE_CREAM_SANDWICH no traffic is accounted. Only the tag is kept per thread, and
	 * every other call does nothing.
	 */
	static class LegacyTrafficStats implements TrafficStatsImpl {
		/**
		 * Each thread has its own state, so a tag set on one thread is not seen on another.
		 */
		private ThreadLocal<LegacyTrafficStats.ThreadStatsState> threadState = new ThreadStatsStateLocal(
				this);

		@Override
		public void clearThreadStatsTag() {
			// -1 matches ThreadStatsState's initial tag, so clearing returns the thread to its
			// untagged value.
			threadState.get().tag = -1;
		}

		@Override
		public int getThreadStatsTag() {
			return threadState.get().tag;
		}

		@Override
		public void incrementOperationCount(int operationCount) {
			// nop
		}

		@Override
		public void incrementOperationCount(int tag, int operationCount) {
			// nop
		}

		@Override
		public void setThreadStatsTag(int tag) {
			threadState.get().tag = tag;
		}

		/**
		 * Unlike the interface methods, these socket calls never throw SocketException.
		 */
		@Override
		public void tagSocket(Socket socket) {
			// nop
		}

		@Override
		public void untagSocket(Socket socket) {
			// nop
		}

		static class ThreadStatsState {
			public int tag = -1;
		}

	}

	private static TrafficStatsCompat.TrafficStatsImpl impl;

	static {
		// Chosen once at class load. Every static method below forwards to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			impl = new TrafficStatsCompat.ModernTrafficStats();
		} else {
			impl = new TrafficStatsCompat.LegacyTrafficStats();
		}
	}

	/**
	 * Clear any active tag set to account future traffic against.
	 * 
	 * @see #setThreadStatsTag(int)
	 */
	public static void clearThreadStatsTag() {
		impl.clearThreadStatsTag();
	}

	/**
	 * Get the active tag used to account current network traffic.
	 * 
	 * @return Tag value that were previously configured using
	 *         {@link #setThreadStatsTag(int)}.
	 */
	public static int getThreadStatsTag() {
		return impl.getThreadStatsTag();
	}

	/**
	 * Increment count of network operations performed under the accounting tag
	 * currently active on the calling thread.
	 * 
	 * @param operationCount
	 *            Number of operations to increment count by.
	 */
	public static void incrementOperationCount(int operationCount) {
		impl.incrementOperationCount(operationCount);
	}

	/**
	 * Increment count of network operations performed under the given accounting
	 * tag.
	 * 
	 * @param tag
	 *            Accounting tag used in {@link #setThreadStatsTag(int)}.
	 * @param operationCount
	 *            Number of operations to increment count by.
	 */
	public static void incrementOperationCount(int tag, int operationCount) {
		impl.incrementOperationCount(tag, operationCount);
	}

	/**
	 * Set the active tag to use when accounting network traffic originating
	 * from the current thread.
	 * 
	 * @param tag
	 *            Tag value to set.
	 */
	public static void setThreadStatsTag(int tag) {
		impl.setThreadStatsTag(tag);
	}

	/**
	 * Add the given {@link Socket} to the accounting tag used in
	 * {@link #setThreadStatsTag(int)}.
	 *
	 * @param socket
	 *            The {@link Socket} to be tagged.
	 * @see #untagSocket(Socket)
	 */
	public static void tagSocket(Socket socket) throws SocketException {
		impl.tagSocket(socket);
	}

	/**
	 * Remove the given {@link Socket} from the currently active tag, which
	 * must be the same tag that was passed to {@link #tagSocket(Socket)}.
	 *
	 * @param socket
	 *            The {@link Socket} to be untagged.
	 * @see #tagSocket(Socket)
	 */
	public static void untagSocket(Socket socket) throws SocketException {
		impl.untagSocket(socket);
	}
}
