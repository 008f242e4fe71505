/*
 * Shows a detail page in a scrollable header and a WebView body, loading either from a URL or from
 * a detail id passed in the intent. Views are bound first, then onCreate picks the source: a
 * non-empty "url" extra wins, a non-empty "id" is used otherwise, and if both are empty nothing
 * loads. Both loads run on background threads, each given a fresh Message, and report to
 * detailHandler or urlHandler. checkUrlStatus makes a blocking HEAD request for those threads, and
 * openPhoto starts the photo viewer and records a view.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.PhotosActivity;
import com.elreza.entity.TwolvlInfo;
import com.elreza.entity.Twolvldetail;
import com.elreza.response.TwolvldetailResponse;
import com.elreza.utils.AppUtils;
import com.elreza.view.MyScroll;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class MoreDetailActivity extends BaseActivity {
	TwolvldetailResponse detailResponse;
	Twolvldetail detail;
	List<TwolvlInfo> infoList;

	LinearLayout headerLayout;
	LinearLayout bodyLayout;
	WebView webView;
	TextView emptyText;

	MyScroll scrollView;

	private Toast toast;

	ProgressBar progressBar;

	FrameLayout rootLayout;

	ImageView closeButton;

	Handler detailHandler = new MoreDetailHandler(this);
	Handler urlHandler = new MoreDetailUrlHandler(this);

	String detailUrl;
	String detailId;
	String extraText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.more_detail);
		// Must run after setContentView because it binds views with findViewById.
		this.checkSessionTimeout();

		Intent intent = getIntent();

		detailUrl = intent.getStringExtra("url");
		detailId = intent.getStringExtra("id");
		if (detailUrl == null || "".equals(detailUrl)) {
			if (detailId != null && !"".equals(detailId)) {
				loadDetail(false);
			}
		} else {
			loadFromUrl();
		}
	}

	private void checkSessionTimeout() {

		rootLayout = (FrameLayout) findViewById(R.id.root_layout);

		// The header is inflated without a parent and handed to the custom scroll view as its
		// content.
		headerLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.more_detail_header, null);

		scrollView = (MyScroll) findViewById(R.id.detail_scroll);

		scrollView.setContentLayout(headerLayout);

		bodyLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.more_detail_body, null);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		// The body is sized to the full screen width and the screen height minus 70 dp.
		int height = display.getHeight() - AppUtils.dpToPx(70f);

		bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));

		closeButton = (ImageView) findViewById(R.id.close_button);
		closeButton.setOnClickListener(new MoreDetailCloseListener(this));

		scrollView.setOnScrollListener(new MoreDetailScrollListener(this));

		emptyText = (TextView) findViewById(R.id.empty_text);
		emptyText.setOnClickListener(new MoreDetailRetryListener(this));

		webView = (WebView) findViewById(R.id.detail_web_view);

		webView.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each page load come from the network rather than the WebView cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new MoreDetailWebViewClient(this));
	}

	/**
	 * The force flag is only passed on to the load runnable.
	 */
	void loadDetail(boolean force) {
		final Message msg = new Message();
		new Thread(new MoreDetailLoadRunnable(this, msg, force)).start();
	}

	final void openPhoto(String imgUrl, String tip, int index) {
		Intent intent;
		intent = new Intent(this, PhotosActivity.class);
		intent.putExtra("id", detailId);
		intent.putExtra("imgurl", imgUrl);
		intent.putExtra("t", tip);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		// The view is recorded with the detail id and the tapped image index after the photo
		// screen starts.
		AppUtils.recordPv(MoreDetailActivity.this, detailId, index);
	}

	/**
	 * 设置提示
	 * 
	 * @param text
	 */
	public void showToast(String text) {
		// One Toast is reused, so quick calls replace the shown text instead of queueing several
		// toasts.
		if (toast == null)
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	final void loadFromUrl() {
		// Only the progress bar stays visible while the URL load runs.
		progressBar.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);

		final Message msg = new Message();

		new Thread(new MoreDetailUrlRunnable(this, msg)).start();
	}

	// returns the HTTP status of a HEAD request, or -1 on failure
	final int checkUrlStatus(String url) {
		int status = -1;

		try {
			// Runs a network call and blocks, so it must be called off the main thread. Any
			// exception, such as a malformed URL or no connection, gives -1, while a reached
			// server returns its code, for example 404.
			HttpClient client = new DefaultHttpClient();
			HttpHead headMethod = new HttpHead(url);
			HttpResponse response = client.execute(headMethod);
			status = response.getStatusLine().getStatusCode();
		} catch (Exception e) {
			status = -1;
		}

		return status;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the activity before the default handling runs.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
