package com.elreza.code;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera, runs its preview on the scanner's surface and hands single preview
 * frames to the preview handler as message 1001 (obj = frame bytes, arg1 = width, arg2 = height).
 * The scan frame is a centred square on the surface; the preview frame is the same square in
 * preview coordinates.
 */
public final class CameraManager {

	private final Context context;

	private Camera camera;

	private boolean previewing;

	private Handler previewHandler;

	private Point surfaceSize;

	private Point previewSize;

	private Rect scanFrame;

	private Rect previewFrame;

	private final Camera.PreviewCallback previewCallback = new FramePreviewCallback(this);

	public CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * A side between hardMin and hardMax, 5/8 of the resolution.
	 */
	public static int findDesiredDimension(int resolution, int hardMin, int hardMax) {
		int dim = 5 * resolution / 8;
		if (dim < hardMin) {
			return hardMin;
		}
		if (dim > hardMax) {
			return hardMax;
		}
		return dim;
	}

	public synchronized void openDriver(SurfaceHolder holder, int width, int height) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
		}
		camera.setPreviewDisplay(holder);

		Camera.Parameters parameters = camera.getParameters();
		Camera.Size best = null;
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			for (Camera.Size size : sizes) {
				if (best == null || size.width * size.height > best.width * best.height) {
					best = size;
				}
			}
		}
		if (best != null) {
			parameters.setPreviewSize(best.width, best.height);
			camera.setParameters(parameters);
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewSize = new Point(size.width, size.height);
		surfaceSize = new Point(width, height);
		scanFrame = null;
		previewFrame = null;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			scanFrame = null;
			previewFrame = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	public synchronized void setPreviewHandler(Handler handler) {
		this.previewHandler = handler;
	}

	/**
	 * One frame per request: the next preview frame goes to the preview handler.
	 */
	public synchronized void requestPreviewFrame() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	synchronized void onFrame(byte[] data) {
		if (previewHandler != null && previewSize != null) {
			Message message = previewHandler.obtainMessage(1001, previewSize.x, previewSize.y, data);
			message.sendToTarget();
		}
	}

	/**
	 * The square on the surface inside which codes are read, or null before the camera is open.
	 */
	public synchronized Rect getScanFrame() {
		if (scanFrame == null && surfaceSize != null) {
			int size = Math.min(findDesiredDimension(surfaceSize.x, 240, 1080),
					findDesiredDimension(surfaceSize.y, 240, 1080));
			int left = (surfaceSize.x - size) / 2;
			int top = (surfaceSize.y - size) / 2;
			scanFrame = new Rect(left, top, left + size, top + size);
		}
		return scanFrame;
	}

	/**
	 * The scan frame in preview coordinates. The camera delivers landscape frames; on a portrait
	 * surface the frame is turned a quarter, so the surface's vertical axis is the preview's
	 * horizontal one.
	 */
	public synchronized Rect getPreviewFrame() {
		if (previewFrame == null) {
			Rect frame = getScanFrame();
			if (frame == null || previewSize == null) {
				return null;
			}
			int sw = surfaceSize.x;
			int sh = surfaceSize.y;
			Rect rect;
			if ((sw < sh) != (previewSize.x < previewSize.y)) {
				rect = new Rect(frame.top * previewSize.x / sh, frame.left * previewSize.y / sw,
						frame.bottom * previewSize.x / sh, frame.right * previewSize.y / sw);
			} else {
				rect = new Rect(frame.left * previewSize.x / sw, frame.top * previewSize.y / sh,
						frame.right * previewSize.x / sw, frame.bottom * previewSize.y / sh);
			}
			rect.intersect(0, 0, previewSize.x, previewSize.y);
			previewFrame = rect;
		}
		return previewFrame;
	}

}
