/*
 * Lists photo buckets and passes the chosen one on, either by opening PhotupSelectionActivity or
 * by returning it to the caller. The list loads once, on the first onResume, through BucketLoader,
 * which calls back onBucketsLoaded to install the adapter. The "bucket_from" extra, 3 by default,
 * decides how a tap is handled.
 */
package com.elreza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.elreza.utils.Logger;

import java.util.List;

/**
 * 照片分组列表Activity
 */
public class PhotupBucketActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,
        BucketLoader.BucketLoadListener {
    public static final String TAG = "PhotoBucketActivity";

    /** 分组列表视图 */
    private ListView bucketList;

    /** 分组适配器 */
    private PhotoBucketAdapter bucketAdapter;

    /** 装载项目 */
    private boolean loadPending;

    /** 来源 */
    private int fromMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photup_bucket);

        // Set here and cleared on the first onResume, so coming back to this screen doesn't
        // reload.
        loadPending = true;

        fromMode = 3;
        Intent intent = this.getIntent();
        if (intent != null) {
            // Mode 3 opens the selection screen and mode 4 returns the bucket as a result; any
            // other value makes taps do nothing.
            fromMode = intent.getIntExtra("bucket_from", 3);
        }

        Button cancel = (Button) findViewById(R.id.nav_cancel);
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bucketList = (ListView) findViewById(R.id.bucket);
        bucketList.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 装载照片组
        if (loadPending) {
            loadPending = false;
            loadBuckets();
        }
    }

    /**
     * 装载照片组
     */
    private void loadBuckets() {
        Logger.debug(TAG, "loadBuckets");
        BucketLoader.load(this, this);
    }

    @Override
    public void onBucketsLoaded(List<PhotoBucket> buckets) {
        Logger.debug(TAG, "onBucketsLoaded");
        // A new adapter is built for each load result.
        bucketAdapter = new PhotoBucketAdapter(this, buckets);
        bucketList.setAdapter(bucketAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        PhotoBucket bucket = (PhotoBucket) bucketAdapter.getItem(position);
        if (fromMode == 3) {
            Intent intent = new Intent(this, PhotupSelectionActivity.class);
            Bundle bundle = new Bundle();
            // Both branches put the bucket id and name in a Bundle under the "bundle" extra, the
            // shape PhotupSelectionActivity reads.
            bundle.putString("bucket_id", bucket.getId());
            bundle.putString("bucket_name", bucket.getName());
            intent.putExtra("bundle", bundle);
            this.startActivity(intent);
            this.finish();
        } else if (fromMode == 4) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("bucket_id", bucket.getId());
            bundle.putString("bucket_name", bucket.getName());
            intent.putExtra("bundle", bundle);
            // RESULT_OK with this bundle is what PhotupSelectionActivity's onActivityResult needs
            // to switch buckets.
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }
}
