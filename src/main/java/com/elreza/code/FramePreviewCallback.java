package com.elreza.code;

import android.hardware.Camera;

/**
 * Passes a preview frame on to the camera manager, which sends it to the scanner.
 */
final class FramePreviewCallback implements Camera.PreviewCallback {

	private final CameraManager cameraManager;

	FramePreviewCallback(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		cameraManager.onFrame(data);
	}

}
