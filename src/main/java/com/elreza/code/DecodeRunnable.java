package com.elreza.code;

/**
 * One frame's decoding, run on the decode thread.
 */
final class DecodeRunnable implements Runnable {

	private final DecodeThread decodeThread;
	private final byte[] data;
	private final int width;
	private final int height;

	DecodeRunnable(DecodeThread decodeThread, byte[] data, int width, int height) {
		this.decodeThread = decodeThread;
		this.data = data;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		decodeThread.decodeFrame(data, width, height);
	}

}
