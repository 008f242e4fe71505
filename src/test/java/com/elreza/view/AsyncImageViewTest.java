package com.elreza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.elreza.JobTestBase;

import imageloader.BitmapMemoryCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The image views of every list and detail screen: a picture loads through the app's image loader
 * from the server's address; an address that answers nothing keeps the placeholder and reports
 * the error; a loaded address shows at once from the memory cache.
 */
public class AsyncImageViewTest extends JobTestBase {
	@Test
	public void anImageLoadsFromTheServerAndAFailedOneKeepsThePlaceholder() throws Exception {
		final List<String> events = new ArrayList<String>();
		AsyncImageView.LoadListener listener = new AsyncImageView.LoadListener() {
			public void onLoadStart(AsyncImageView view) {
			}

			public void onLoadError(AsyncImageView view, Throwable e) {
				events.add("error");
			}

			public void onLoadComplete(AsyncImageView view, Bitmap bitmap, String url) {
				events.add(url);
			}
		};
		String url = server.base() + "/img/deal3001.png";
		// an earlier test's server may have had this port and left this address's picture in the memory cache,
		// which shows it without a load or a call to the listener
		BitmapMemoryCache.getInstance(ctx).remove(url);
		AsyncImageView good = new AsyncImageView(ctx);
		good.setLoadListener(listener);
		good.loadImage(url);
		AsyncImageView bad = new AsyncImageView(ctx);
		bad.setLoadListener(listener);
		bad.loadImage("http://127.0.0.1:1/img/none.png");
		// both show the placeholder while loading
		assertNotNull(bad.getDrawable());
		waitFor(() -> events.size() == 2);

		assertTrue(events.contains(url) && events.contains("error"));
		assertTrue(good.getDrawable() instanceof BitmapDrawable);
		assertEquals(64, ((BitmapDrawable) good.getDrawable()).getBitmap().getWidth());
		assertNotNull(bad.getDrawable());
		assertTrue(!(bad.getDrawable() instanceof BitmapDrawable));

		AsyncImageView again = new AsyncImageView(ctx);
		again.loadImage(url);
		assertTrue(again.getDrawable() instanceof BitmapDrawable);
	}
}
