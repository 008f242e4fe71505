package net;

import android.net.TrafficStats;

import java.net.Socket;
import java.net.SocketException;

/**
 * ICE_CREAM_SANDWICH and later: forwards to the platform's TrafficStats.
 */
class TrafficStatsIcs {

	public static void clearThreadStatsTag() {
		TrafficStats.clearThreadStatsTag();
	}

	public static int getThreadStatsTag() {
		return TrafficStats.getThreadStatsTag();
	}

	public static void incrementOperationCount(int operationCount) {
		TrafficStats.incrementOperationCount(operationCount);
	}

	public static void incrementOperationCount(int tag, int operationCount) {
		TrafficStats.incrementOperationCount(tag, operationCount);
	}

	public static void setThreadStatsTag(int tag) {
		TrafficStats.setThreadStatsTag(tag);
	}

	public static void tagSocket(Socket socket) throws SocketException {
		TrafficStats.tagSocket(socket);
	}

	public static void untagSocket(Socket socket) throws SocketException {
		TrafficStats.untagSocket(socket);
	}
}
