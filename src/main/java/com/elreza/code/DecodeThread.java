package com.elreza.code;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Decodes preview frames off the main thread. A decoded code goes to the result handler as
 * message 1003 (obj = Result); a frame without a code asks for the next frame with 1004.
 */
final class DecodeThread extends Thread {

	private final CameraManager cameraManager;

	private final MultiFormatReader reader;

	private final CountDownLatch readyLatch = new CountDownLatch(1);

	private Handler decodeHandler;

	private volatile Handler resultHandler;

	/**
	 * decodeFormats null means QR codes and the common product and 1D formats; characterSet null
	 * leaves it to the reader.
	 */
	DecodeThread(CameraManager cameraManager, Collection<BarcodeFormat> decodeFormats,
			String characterSet, ResultPointCallback resultPointCallback) {
		this.cameraManager = cameraManager;

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
					BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
					BarcodeFormat.CODE_128, BarcodeFormat.CODE_39);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		if (resultPointCallback != null) {
			hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
		}
		reader = new MultiFormatReader();
		reader.setHints(hints);
	}

	void setResultHandler(Handler handler) {
		this.resultHandler = handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		decodeHandler = new Handler();
		readyLatch.countDown();
		Looper.loop();
	}

	/**
	 * Queues a frame for decoding on this thread.
	 */
	void decode(byte[] data, int width, int height) {
		Handler handler = getDecodeHandler();
		if (handler != null) {
			handler.post(new DecodeRunnable(this, data, width, height));
		}
	}

	void quit() {
		Handler handler = getDecodeHandler();
		if (handler != null) {
			handler.getLooper().quit();
		}
	}

	private Handler getDecodeHandler() {
		try {
			readyLatch.await();
		} catch (InterruptedException e) {
			return null;
		}
		return decodeHandler;
	}

	void decodeFrame(byte[] data, int width, int height) {
		Result rawResult = null;
		Rect rect = cameraManager.getPreviewFrame();
		if (rect == null) {
			rect = new Rect(0, 0, width, height);
		}
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
					rect.left, rect.top, rect.width(), rect.height(), false);
			rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// no code in this frame
		} catch (IllegalArgumentException e) {
			// frame smaller than the scan frame
		} finally {
			reader.reset();
		}

		Handler handler = resultHandler;
		if (handler == null) {
			return;
		}
		if (rawResult != null) {
			Message message = Message.obtain(handler, 1003, rawResult);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(handler, 1004);
			message.sendToTarget();
		}
	}

}
