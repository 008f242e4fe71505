/*
 * Shows one bucket's photos in a grid and keeps the complete button's count in step with the
 * shared SelectedPhotoManager selection. The bucket comes from the "bundle" extra on create, or
 * from PhotupBucketActivity after back is pressed. loadBucket hands it to BucketPhotoLoader, whose
 * onLoadFinished installs a new grid adapter. The selection listener is set in onResume and
 * cleared in onPause, the EventBus registration lasts from onCreate to onDestroy, and a
 * PhotoSelectionEvent reloads the current bucket.
 */
package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.utils.Logger;
import com.elreza.view.AlertDialogView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 图片选择Activity
 */
public class PhotupSelectionActivity extends BaseActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        BucketPhotoLoader.BucketLoadListener,
        SelectedPhotoManager.SelectionListener {

    public static final String TAG = "PhotoSelectionActivity";

    /** 照片分组Key */
    private String bucketId;

    /** 头部标题栏 */
    private TextView titleView;

    /** 图片列表视图 */
    private GridView photoGrid;

    /** 图片列表适配器 */
    PhotoGridAdapter photoAdapter;

    /** 预览按钮 */
    private Button previewButton;

    /** 完成按钮 */
    private Button completeButton;

    /** 是否第一次装载照片 */
    private boolean firstResume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photup_selection);

        // 事件总线
        EventBus.getDefault().register(this);

        // The first onResume loads the bucket, after onCreate has read bucketId from the extras.
        firstResume = true;

        ImageView backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        photoGrid = (GridView) findViewById(R.id.photo);

        titleView = (TextView) findViewById(R.id.nav_title);

        previewButton = (Button) findViewById(R.id.preview);
        completeButton = (Button) findViewById(R.id.complete);

        // 初始化图片列表适配器
        photoAdapter = new PhotoGridAdapter(this, null);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(this);

        previewButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        updateCompleteButton();

        // bucketId stays null when no bundle with "bucket_id" was passed, and that null is what
        // the first load uses.
        bucketId = null;
        final Bundle bundle = this.getIntent() != null ? this.getIntent()
                .getBundleExtra("bundle") : null;
        if (bundle != null && bundle.containsKey("bucket_id")) {
            bucketId = bundle.getString("bucket_id");
            showTitle(bundle.getString("bucket_name"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume because onPause clears it, so selection callbacks arrive only
        // while this screen is in front.
        SelectedPhotoManager.getInstance(this).setSelectionListener(this);
        // 首次装载相册
        if (firstResume) {
            firstResume = false;
            loadBucket(bucketId);
        }
    }

    // 装载照片
    private void loadBucket(String bucketId) {
        Logger.debug(TAG, "loadBucketId " + bucketId);
        // Records the id so openViewer and later event reloads use the same bucket.
        this.bucketId = bucketId;
        BucketPhotoLoader.load(this, this.bucketId, this);
    }

    // 显示标题
    private void showTitle(String name) {
        titleView.setText(name);
    }

    /**
     * 更新完成按钮文本提示
     */
    final void updateCompleteButton() {
        SelectedPhotoManager manager = SelectedPhotoManager.getInstance(this);

        String name = getString(R.string.complete);
        int p = manager.getSelected().size();
        // Appends the count only when it is non-zero, e.g. three selected photos give the complete
        // text followed by "(3)".
        if (p > 0) {
            // 当已选照片大于0时,更新完成按钮文本
            name += "(" + p + ")";
        }
        completeButton.setText(name);
    }

    @Override
    public void onLoadFinished(List<PhotoItem> phones) {
        Logger.debug(TAG, "onLoadFinished");
        photoAdapter = new PhotoGridAdapter(this, phones);
        photoGrid.setAdapter(photoAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        openViewer(position);
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        // Preview opens only when at least one photo is selected; complete just finishes, leaving
        // the selection in the manager.
        if (previewButton == v) {
            // 点击预览按钮
            if (SelectedPhotoManager.getInstance(this).getSelected().size() > 0) {
                openPreview();
            }
        } else if (completeButton == v) {
            // 点击完成按钮,关闭
            this.finish();
        }
    }

    @Override
    public void refreshSelection(int type) {
        // Posts the button and grid updates to the UI thread; the type argument is not used.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateCompleteButton();
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showMaxSelectDialog() {
        // One-button notice; the button only dismisses it.
        final AlertDialogView dialog = new AlertDialogView(this);
        dialog.setTitleText("提示");
        dialog.setMessageText("您最多只能选择6张照片", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.addButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        SelectedPhotoManager.getInstance(this).setSelectionListener(null);
    }

    /**
     * 打开相册浏览
     */
    final void openBucketPicker() {
        // Mode 4 makes PhotupBucketActivity return its choice; request code 1 is matched in
        // onActivityResult.
        startActivityForResult(new Intent(this, PhotupBucketActivity.class).putExtra("bucket_from", 4), 1);
    }

    /** 查看大图 */
    private void openViewer(int position) {
        Intent intent = new Intent(this, PhotupViewerActivity.class);
        // Type 1 views the bucket's photos starting at position; bucket_id is added only when
        // known.
        intent.putExtra("preview_type", 1);
        if (bucketId != null) {
            intent.putExtra("bucket_id", bucketId);
        }
        intent.putExtra("position", position);
        this.startActivity(intent);
    }

    /** 当选中图片后，点击预览按钮，预览已选中的图片的大图 */
    private void openPreview() {
        Intent intent = new Intent(this, PhotupViewerActivity.class);
        // Type 2 shows the selected photos; no position or bucket is passed.
        intent.putExtra("preview_type", 2);
        this.startActivity(intent);
    }

    /** 事件总线事件 */
    public void onEvent(PhotoSelectionEvent event) {
        Logger.debug("Photup", "onEvent");
        // Posts to the UI thread, then loads the current bucket again.
        this.runOnUiThread(new Runnable() {
            public void run() {
                loadBucket(bucketId);
            }
        });
    }

    /** 根据按键 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back doesn't close this screen directly; it opens the bucket picker and returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击回退,打开选择相册
            openBucketPicker();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 活动返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1:
                // 从分组列表选择返回结果
                if (RESULT_OK == resultCode) {
                    Bundle bundle = null;
                    if (data != null) {
                        bundle = data.getBundleExtra("bundle");
                    }
                    if (bundle != null && bundle.containsKey("bucket_id")) {
                        String id = bundle.getString("bucket_id");
                        showTitle(bundle.getString("bucket_name"));
                        loadBucket(id);
                    }
                } else {
                    this.finish();
                }
                break;
            default:
                break;
        }
        // Called after handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
