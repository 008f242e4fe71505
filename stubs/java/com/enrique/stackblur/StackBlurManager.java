// Stand-in for the StackBlur library (com.enrique.stackblur): StackBlurManager blurs a bitmap.
// It blurs for real, with a box blur (one horizontal and one vertical pass per channel, alpha
// included) instead of the library's stack blur.
package com.enrique.stackblur;

import android.graphics.Bitmap;

public class StackBlurManager {
	private final Bitmap image;
	private Bitmap result;

	public StackBlurManager(Bitmap image) {
		this.image = image;
	}

	/** Returns a new blurred copy of the image; radius below 1 gives an unblurred copy. */
	public Bitmap process(int radius) {
		int w = image.getWidth();
		int h = image.getHeight();
		int[] pixels = new int[w * h];
		image.getPixels(pixels, 0, w, 0, 0, w, h);
		if (radius >= 1) {
			int[] tmp = new int[w * h];
			blur(pixels, tmp, w, h, radius, 1, w);
			blur(tmp, pixels, h, w, radius, w, 1);
		}
		result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	public Bitmap returnBlurredImage() {
		return result;
	}

	/**
	 * Blurs lines of length len (count lines) from src into dst: step is the distance between
	 * neighbours on a line, lineStep the distance between the starts of two lines.
	 */
	private static void blur(int[] src, int[] dst, int len, int count, int radius, int step, int lineStep) {
		for (int line = 0; line < count; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int from = Math.max(0, i - radius);
				int to = Math.min(len - 1, i + radius);
				int a = 0, r = 0, g = 0, b = 0;
				for (int k = from; k <= to; k++) {
					int c = src[base + k * step];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				int n = to - from + 1;
				dst[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}
}
