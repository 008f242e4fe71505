/*
 * Shows photos full screen in a ViewPager in one of two modes set by the intent's "preview_type":
 * type 1 pages through a bucket loaded by BucketPhotoLoader and lets the user tick photos in or
 * out of the selection, and type 2 pages through SelectedPhotoManager's current selection and
 * offers deletion. On the first onResume only, the mode picks either loadBucket, which reaches the
 * pager through onLoadFinished, or showPhotoAt, which builds the pager directly. Both paths create
 * a PhotoPagerAdapter, reset an out-of-range start position to 0, refresh the "n/N" title and
 * check state, and jump to the page without animation. The activity registers itself as the
 * manager's selection listener in onResume and clears it in onPause.
 */
package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.utils.Logger;
import com.elreza.view.AlertDialogView;
import com.elreza.view.CheckableImageView;

import java.util.List;

public class PhotupViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
		PhotoPagerAdapter.PhotoActionListener, BucketPhotoLoader.BucketLoadListener,
		SelectedPhotoManager.SelectionListener {
	public static final String TAG = "PhotoViewerActivity";
	private ViewPager viewPager;
	private List<PhotoItem> photoList;
	private PhotoPagerAdapter adapter;
	private LinearLayout topBar;
	private LinearLayout bottomBar;
	private TextView titleView;
	private CheckableImageView optionButton;
	private Button completeButton;
	/**
	 * Makes the loading in onResume happen once, so coming back to the activity does not rebuild
	 * the pager or reset the page.
	 */
	private boolean firstResume;
	/**
	 * 1 = browse a bucket with a selection toggle, 2 = preview the selection with delete; defaults
	 * to 1 when the intent or extra is missing.
	 */
	private int previewType;
	private String bucketId;
	/**
	 * Requested start page; -1 when the intent has no "position", which the range checks turn into
	 * page 0.
	 */
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photup_viewer);
		firstResume = true;
		((ImageView) findViewById(R.id.back)).setOnClickListener(new BackClickListener(this));
		initViews();
	}

	private void initViews() {
		Intent mIntent = getIntent();
		// Set before the null check so an activity started without an intent still behaves as type
		// 1.
		previewType = 1;
		if (mIntent != null) {
			previewType = mIntent.getIntExtra("preview_type", 1);
			if (previewType == 1) {
				bucketId = mIntent.getStringExtra("bucket_id");
			}
			position = mIntent.getIntExtra("position", -1);
		}
		viewPager = (ViewPager) findViewById(R.id.vp_photos);
		topBar = (LinearLayout) findViewById(R.id.menubar_top);
		bottomBar = (LinearLayout) findViewById(R.id.menubar_bottom);
		titleView = (TextView) findViewById(R.id.nav_title);
		optionButton = (CheckableImageView) findViewById(R.id.menu_opt);
		completeButton = (Button) findViewById(R.id.menu_complete);
		// Keeps two pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.viewpager_margin));
		viewPager.setOnPageChangeListener(this);
		completeButton.setOnClickListener(this);
		// In preview mode the same option button becomes the delete button, and onClick routes it
		// to showDeleteDialog.
		if (previewType == 2) {
			optionButton.setBackgroundResource(R.drawable.icon_shanchu);
		}
		optionButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on every resume because onPause sets it back to null.
		SelectedPhotoManager.getInstance(this).setSelectionListener(this);
		if (firstResume) {
			firstResume = false;
			if (previewType == 1) {
				loadBucket(bucketId);
			} else if (previewType == 2) {
				showPhotoAt(position);
			}
		}
	}

	private void loadBucket(String bucketId) {
		Logger.debug(TAG, "loadBucketId " + bucketId);
		// Photos come back through onLoadFinished, which reuses the intent's position as the start
		// page.
		this.bucketId = bucketId;
		BucketPhotoLoader.load(this, this.bucketId, this);
	}

	private void showPhotoAt(int position) {
		// The pager is backed by the manager's selection list as returned here.
		photoList = SelectedPhotoManager.getInstance(this).getSelected();
		adapter = new PhotoPagerAdapter(this, photoList, this);
		viewPager.setAdapter(adapter);
		this.position = position;
		// Example: position -1, or 5 with 3 selected photos, both open page 0 (title "1/3");
		// position 1 opens page 1 (title "2/3").
		if (this.position < 0 || this.position >= photoList.size()) {
			this.position = 0;
			refreshPageState(this.position);
			viewPager.setCurrentItem(this.position, false);
		} else {
			refreshPageState(this.position);
			viewPager.setCurrentItem(this.position, false);
		}
	}

	/**
	 * 查询图片成功时回调
	 * 
	 * @see BucketPhotoLoader.BucketLoadListener#onLoadFinished(List)
	 */
	@Override
	public void onLoadFinished(List<PhotoItem> photos) {
		Logger.debug(TAG, "onLoadFinished");
		this.photoList = photos;
		adapter = new PhotoPagerAdapter(this, photoList, this);
		viewPager.setAdapter(adapter);
		// Same clamping as showPhotoAt, applied to the bucket's photo list.
		if (position < 0 || position >= photoList.size()) {
			position = 0;
			refreshPageState(position);
			viewPager.setCurrentItem(position, false);
		} else {
			refreshPageState(position);
			viewPager.setCurrentItem(position, false);
		}
	}

	/**
	 * Title is position+1 over the list size, e.g. index 2 of 10 gives "3/10"; the check mark is
	 * set from the manager only in type 1. An empty list or out-of-range index leaves the views
	 * unchanged, and a null list clears the title.
	 */
	private void refreshPageState(int position) {
		if (photoList != null) {
			final int N = photoList.size();
			if (N > 0 && position >= 0 && position < N) {
				SelectedPhotoManager manager = SelectedPhotoManager.getInstance(this);
				titleView.setText((position + 1) + "/" + N);
				if (previewType == 1) {
					PhotoItem photoItem = (PhotoItem) adapter.getItem(position);
					optionButton.setChecked(manager.isSelected(photoItem));
				}
			}
		} else {
			titleView.setText("");
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		refreshPageState(position);
	}

	@Override
	public boolean toggleMenuBar() {
		if (topBar.getVisibility() == View.VISIBLE) {
			hideMenuBar();
		} else {
			showMenuBar();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v == completeButton) {
			// Selections are already stored in SelectedPhotoManager, so "complete" only closes the
			// viewer.
			finish();
		} else if (v == optionButton) {
			if (previewType == 1) {
				toggleSelection();
			} else if (previewType == 2) {
				showDeleteDialog();
			}
		}
	}

	private void toggleSelection() {
		// Guards against clicks before the bucket has loaded or when it is empty.
		if (adapter == null || photoList == null || photoList.isEmpty()) {
			return;
		}
		int position = viewPager.getCurrentItem();
		PhotoItem item = (PhotoItem) adapter.getItem(position);
		SelectedPhotoManager manager = SelectedPhotoManager.getInstance(this);
		if (manager.isSelected(item)) {
			manager.removeSelection(item);
		} else {
			manager.addSelection(item);
		}
		// Re-reads isSelected instead of inverting the check mark, so the button shows what the
		// manager actually holds after add or remove.
		refreshPageState(position);
	}

	private void showDeleteDialog() {
		final AlertDialogView dialog = new AlertDialogView(this);
		String delete = getString(R.string.bt_confirm);
		String cancel = getString(R.string.bt_cancle);
		dialog.setTitle("删除确认");
		dialog.setMessage("确定删除这张图片吗？", 19);
		dialog.setPositiveButton(delete, new DeleteConfirmListener(this, dialog));
		dialog.setNegativeButton(cancel, new DeleteCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * Removes the current photo from the selection and rebuilds the pager; e.g. deleting index 3
	 * of 4 leaves 3 photos, so index 3 is moved to 2. Deleting the last photo closes the viewer.
	 */
	final void deleteCurrentPhoto() {
		int position = viewPager.getCurrentItem();
		PhotoItem deleted = (PhotoItem) adapter.getItem(position);
		SelectedPhotoManager manager = SelectedPhotoManager.getInstance(this);
		manager.removeSelection(deleted);
		List<PhotoItem> photos = manager.getSelected();
		if (photos.size() > 0) {
			if (position >= photos.size()) {
				position = photos.size() - 1;
			}
			showPhotoAt(position);
		} else {
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the manager calling back into an activity that is no longer in front.
		SelectedPhotoManager.getInstance(this).setSelectionListener(null);
	}

	@Override
	public void refreshSelection(int selecteCount) {
	}

	@Override
	public void showMaxSelectDialog() {
		final AlertDialogView dialog = new AlertDialogView(this);
		dialog.setTitle("提示");
		dialog.setMessage("您最多只能选择6张照片", 19);
		dialog.setPositiveButton("知道了", new AckClickListener(this, dialog));
		dialog.show();
	}

	private void showMenuBar() {
		topBar.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
	}

	private void hideMenuBar() {
		topBar.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
	}
}
