package com.elreza.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The scanner's camera and decoder path: a preview frame handed to the camera's callback reaches
 * the decode thread (messages 1001 -> decode) and comes back as a decoded code (1003) or as a
 * request for the next frame (1004), as ScanActivity's DecodeHandler expects.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerDecodeTest {

	private CameraManager cameraManager;
	private DecodeThread decodeThread;
	private Message lastResult;

	@After
	public void tearDown() throws Exception {
		decodeThread.quit();
		decodeThread.join(500);
		cameraManager.stopPreview();
		cameraManager.closeDriver();
	}

	@Test
	public void frameWithQrCodeIsDecodedAndBlankFrameAsksForNext() throws Exception {
		start();
		Camera camera = ReflectionHelpers.getField(cameraManager, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();

		byte[] frame = frameWithCode("http://m.55tuan.com/s?t=rcode&v=shop12", size.width, size.height);
		cameraManager.requestPreviewFrame();
		shadowOf(camera).invokePreviewCallback(frame);
		Message result = awaitResult();
		assertEquals(1003, result.what);
		assertEquals("http://m.55tuan.com/s?t=rcode&v=shop12", ((Result)result.obj).getText());

		byte[] blank = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(blank, (byte)200);
		cameraManager.requestPreviewFrame();
		shadowOf(camera).invokePreviewCallback(blank);
		assertEquals(1004, awaitResult().what);

		// one frame per request: without a new request the camera hands nothing on
		shadowOf(camera).invokePreviewCallback(frame);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(lastResult);
	}

	private void start() throws Exception {
		cameraManager = new CameraManager(RuntimeEnvironment.getApplication());
		decodeThread = new DecodeThread(cameraManager, null, null, null);
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == 1001) {
					decodeThread.decode((byte[])message.obj, message.arg1, message.arg2);
				} else {
					lastResult = Message.obtain(message);
				}
			}
		};
		decodeThread.setResultHandler(handler);
		decodeThread.start();
		cameraManager.openDriver(null, 480, 800);
		cameraManager.setPreviewHandler(handler);
		cameraManager.startPreview();
		assertNotNull(cameraManager.getPreviewFrame());
	}

	private Message awaitResult() throws Exception {
		for (int i = 0; i < 250 && lastResult == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (lastResult == null) {
				Thread.sleep(20);
			}
		}
		Message result = lastResult;
		lastResult = null;
		assertNotNull("no decode result", result);
		return result;
	}

	/** An NV21 frame: the code's modules drawn into the luminance plane around the centre. */
	private static byte[] frameWithCode(String text, int width, int height) throws Exception {
		int side = Math.min(width, height) / 2;
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] data = new byte[width * height * 3 / 2];
		Arrays.fill(data, (byte)255);
		Arrays.fill(data, width * height, data.length, (byte)128);
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (matrix.get(x, y)) {
					data[(top + y) * width + left + x] = 0;
				}
			}
		}
		return data;
	}

}
