package com.elreza.view;

import android.graphics.Bitmap;

/**
 * Image transform step. process2 is required. postProcess returns its input unchanged unless a
 * subclass overrides it.
 */
public abstract class BitmapProcessor {
	/**
	 * Process the image and return the resulting image
	 */
	public abstract Bitmap process2(Bitmap bitmap);
	
	/*
	 * Post-processing to apply on the image
	 */
	public Bitmap postProcess(Bitmap bitmap) {
		return bitmap;
	}
	
}
