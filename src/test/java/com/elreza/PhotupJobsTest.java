package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The photo picker for a comment: albums of the device's media store, a bucket's photos picked up
 * to the limit of six, then the picked ones previewed and one deleted.
 */
public class PhotupJobsTest extends JobTestBase {
	/** The device's media store: 7 photos in the camera album (newest first), 1 in screenshots. */
	public static class Media extends ContentProvider {
		static Object[][] rows = new Object[8][];

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			for (Object[] row : rows) {
				if (args == null || args[0].equals(row[2])) {
					MatrixCursor.RowBuilder b = c.newRow();
					for (String col : projection) {
						b.add(row[Arrays.asList("_id", "_data", "bucket_id", "bucket_display_name").indexOf(col)]);
					}
				}
			}
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@After
	public void clearSelection() {
		SelectedPhotoManager manager = SelectedPhotoManager.getInstance(ctx);
		for (PhotoItem item : manager.getSelected()) {
			manager.removeSelection(item);
		}
	}

	@Test
	public void pickPhotosOfAnAlbumUpToSixThenPreviewAndDeleteOne() throws Exception {
		File dir = ctx.getCacheDir();
		for (int i = 0; i < 8; i++) {
			File f = new File(dir, "p" + i + ".png");
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
			Media.rows[i] = new Object[] { (long) (i + 1), f.getPath(), i < 7 ? "100" : "200", i < 7 ? "相机" : "截图" };
		}
		Robolectric.buildContentProvider(Media.class).create("media");

		PhotupBucketActivity buckets = Robolectric.buildActivity(PhotupBucketActivity.class).setup().get();
		final ListView bucketList = (ListView) buckets.findViewById(R.id.bucket);
		waitFor(() -> rows(bucketList) == 2);
		bucketList.performItemClick(null, 0, 0);
		Intent next = shadowOf(buckets).getNextStartedActivity();
		assertEquals(PhotupSelectionActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(buckets.isFinishing());

		PhotupSelectionActivity selection = Robolectric.buildActivity(PhotupSelectionActivity.class, next).setup().get();
		assertEquals("相机", ((TextView) selection.findViewById(R.id.nav_title)).getText().toString());
		final GridView grid = (GridView) selection.findViewById(R.id.photo);
		waitFor(() -> grid.getAdapter().getCount() == 7);
		for (int i = 0; i < 7; i++) {
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.civ_button).performClick();
		}
		assertEquals("您最多只能选择6张照片", dialogMessage());
		assertEquals("完成(6)", ((Button) selection.findViewById(R.id.complete)).getText().toString());

		final Object firstLoad = grid.getAdapter();
		selection.findViewById(R.id.preview).performClick();
		next = shadowOf(selection).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("preview_type", 0));
		PhotupViewerActivity viewer = Robolectric.buildActivity(PhotupViewerActivity.class, next).setup().get();
		TextView title = (TextView) viewer.findViewById(R.id.nav_title);
		assertEquals("1/6", title.getText().toString());
		viewer.findViewById(R.id.menu_opt).performClick();
		confirmLatestDialog();
		assertEquals("1/5", title.getText().toString());
		assertEquals(5, SelectedPhotoManager.getInstance(ctx).getSelected().size());
		// the selection screen hears of the change and reloads its album's photos
		waitFor(() -> grid.getAdapter() != firstLoad);

		// Back opens the album list, whose pick comes back to this screen
		selection.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent albums = shadowOf(selection).getNextStartedActivityForResult().intent;
		PhotupBucketActivity list = Robolectric.buildActivity(PhotupBucketActivity.class, albums).setup().get();
		final ListView albumList = (ListView) list.findViewById(R.id.bucket);
		waitFor(() -> rows(albumList) == 2);
		albumList.performItemClick(null, 1, 1);
		assertTrue(list.isFinishing());
		shadowOf(selection).receiveResult(albums, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("截图", ((TextView) selection.findViewById(R.id.nav_title)).getText().toString());
		waitFor(() -> grid.getAdapter().getCount() == 1);
		assertFalse(selection.isFinishing());
	}
}
