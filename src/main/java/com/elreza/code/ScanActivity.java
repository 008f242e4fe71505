/*
 * Runs a camera barcode scanner and routes the decoded text. One main-thread DecodeHandler is both
 * the camera manager's preview handler and the decode thread's result handler. Its codes 1005 and
 * 1006 open the camera and start scanning after 100 ms delays, 1001 and 1004 carry frames and
 * frame requests, and 1003 brings a decoded result. The camera opens only after onResume and a
 * non-empty surface from surfaceChanged; onPause undoes this in a fixed order. A result goes back
 * to the caller in invite-code mode, into an ordering flow for rcode links on two listed domains,
 * or to ResultActivity.
 */
package com.elreza.code;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.YouhuiMaidanActivity;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.UpdateSession;

public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback {

	public static final String TODO_SCAN_INVITE_CODE = "todo_scan_invite_code";

	private static final String TAG = ScanActivity.class.getSimpleName();

	static boolean initialized = false;

	private CameraManager cameraManager;

	private DecodeThread decodeThread;

	private SurfaceView previewView;
	private ViewfinderView viewfinder;
	private TextView tipView;

	private LinearLayout bottomLayout;

	private TextView retryView;

	private Handler decodeHandler;

	/**
	 * Set by surfaceChanged for a non-zero size and cleared in surfaceDestroyed; message 1005
	 * opens the camera only while it is true, using the stored preview size.
	 */
	private boolean surfaceReady;
	private int previewWidth;
	private int previewHeight;

	private String todo;

	private ProgressDialog progressDialog;

	/**
	 * The lo extra, passed unchanged to EnterMaidanTask; onCreate replaces the empty default, so
	 * it is null when the extra is missing.
	 */
	String loValue = "";

	CodeInputDialog codeInputDialog = null;

	Handler scanHandler = new ScanHandler(this);

	BroadcastReceiver finishReceiver = new ScanFinishReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan);

		loValue = getIntent().getStringExtra("lo");
		todo = getIntent().getStringExtra("todo");

		((ImageView)findViewById(R.id.back)).setOnClickListener(new ScanBackClickListener(this));

		initialized = false;

		decodeHandler = new DecodeHandler();
		cameraManager = new CameraManager(getApplication());

		// The receiver stays registered from here until onDestroy, so broadcasts with this action
		// reach finishReceiver even while the activity is paused.
		IntentFilter filter = new IntentFilter("com.elreza.alipayclose");
		this.registerReceiver(finishReceiver, filter);

		initViews();

	}

	private void initViews() {

		tipView = (TextView)this.findViewById(R.id.scan_tip);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.progress_message));

		previewView = (SurfaceView)findViewById(R.id.preview_view);
		SurfaceHolder holder = previewView.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		viewfinder = (ViewfinderView)findViewById(R.id.viewfinder);
		viewfinder.setCameraManager(cameraManager);

		bottomLayout = (LinearLayout)findViewById(R.id.bottom_layout);

		retryView = (TextView)findViewById(R.id.retry);
		// Alpha 40 out of 255 makes the retry background mostly transparent.
		retryView.getBackground().setAlpha(40);

		retryView.setOnClickListener(new ScanRetryClickListener(this));

		viewfinder.setBottomLayout(bottomLayout);

		if (TODO_SCAN_INVITE_CODE.equals(todo)) {
			tipView.setText(getString(R.string.scan_invite_code_tip));
			retryView.setVisibility(View.INVISIBLE);
		}

	}

	final void showCodeInputDialog() {

		codeInputDialog = new CodeInputDialog(this);
		// The submit listener goes on the dialog's title view and the cancel listener on its
		// cancel button; each call builds a new dialog and keeps it in codeInputDialog.
		codeInputDialog.getTitleView().setOnClickListener(new ScanSubmitClickListener(this));
		codeInputDialog.getCancelButton().setOnClickListener(new ScanCancelClickListener(this));

		codeInputDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The camera is not opened here directly. A 1005 message is queued, and it opens the
		// camera only if the surface already has a size; otherwise surfaceChanged queues it again
		// later.
		scheduleCameraInit();

		// prepareScan blacks out the viewfinder until startScanning calls showScanLine once the
		// preview runs.
		viewfinder.prepareScan();

		// A new decode thread is made on each resume because onPause quits and drops the old one;
		// decodeHandler receives its results.
		decodeThread = new DecodeThread(cameraManager, null, null, viewfinder);

		decodeThread.setResultHandler(decodeHandler);
		decodeThread.start();

	}

	@Override
	public void onPause() {
		// The decode thread stops before the camera closes. Queued messages are then dropped, so a
		// pending 1005 or 1006 cannot reopen the camera or request frames after the pause.
		stopDecodeThread();
		releaseCamera();

		decodeHandler.removeMessages(1001);
		decodeHandler.removeMessages(1003);
		decodeHandler.removeMessages(1004);
		decodeHandler.removeMessages(1005);
		decodeHandler.removeMessages(1006);

		super.onPause();
	}

	/**
	 * Removing any queued 1005 first merges the calls from onResume and surfaceChanged into one
	 * camera open, 100 ms after the last call.
	 */
	private void scheduleCameraInit() {
		decodeHandler.removeMessages(1005);
		Message message = Message.obtain(decodeHandler, 1005);
		decodeHandler.sendMessageDelayed(message, 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}

	/**
	 * Opens the driver on the surface, registers decodeHandler as the preview handler, starts the
	 * preview and queues a 1006 to begin scanning; any exception is only logged.
	 */
	private void initCamera(SurfaceHolder holder, int width, int height) {
		AppConfig.logInfo(TAG, "init camera");
		try {
			if (cameraManager != null) {
				cameraManager.openDriver(holder, width, height);
				cameraManager.setPreviewHandler(decodeHandler);
				cameraManager.startPreview();

				schedulePreviewStart();
			}
		} catch (Exception e) {
			AppConfig.logInfo(TAG, "init camera failed");
		}

	}

	private void schedulePreviewStart() {
		decodeHandler.removeMessages(1006);
		Message message = Message.obtain(decodeHandler, 1006);
		decodeHandler.sendMessageDelayed(message, 100);
	}

	/**
	 * Requests one preview frame and shows the scan line, which also ends the viewfinder blackout.
	 */
	final void startScanning() {
		cameraManager.requestPreviewFrame();
		viewfinder.showScanLine();
	}

	private void releaseCamera() {
		if (cameraManager != null) {
			cameraManager.stopPreview();
			cameraManager.closeDriver();

			cameraManager.setPreviewHandler(null);
		}
	}

	/**
	 * The result handler is set to null before quitting; join waits at most 500 ms, and an
	 * interrupt simply ends the wait.
	 */
	private void stopDecodeThread() {
		if (decodeThread != null) {
			decodeThread.setResultHandler(null);
			decodeThread.quit();
			try {
				decodeThread.join(500);
			} catch (InterruptedException e) {

			}

			// Clearing the field lets onResume create a fresh thread and turns a second call into
			// a no-op.
			decodeThread = null;

		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Zero-sized changes are ignored; a valid size marks the surface ready, records the size
		// for initCamera and schedules the camera open.
		if (width > 0 && height > 0) {
			surfaceReady = true;
			previewWidth = width;
			previewHeight = height;

			scheduleCameraInit();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}

	/**
	 * Every message is dropped once the activity is finishing, so no frame, result or camera step
	 * runs during shutdown.
	 */
	class DecodeHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			if (ScanActivity.this.isFinishing()) {
				AppConfig.logInfo(TAG, "handleMessage at isFinishing");
				return;
			}

			switch (message.what) {
				// 1001 passes the frame bytes in obj, with arg1 and arg2, to the decode thread;
				// 1003 carries the Result and an optional bitmap under barcode_bitmap; 1004 asks
				// for the next frame.
				case 1001:
					decodeThread.decode((byte[])message.obj, message.arg1, message.arg2);
					break;
				case 1003:
					Bundle barcodeBundle = message.getData();
					Bitmap barcode = barcodeBundle == null ? null : (Bitmap)barcodeBundle.getParcelable("barcode_bitmap");
					handleDecode((Result)message.obj, barcode);
					break;
				case 1004:
					cameraManager.requestPreviewFrame();
					break;
				case 1005:
					// If the surface has no size yet, this 1005 does nothing and a later
					// surfaceChanged schedules another one.
					if (surfaceReady) {
						initCamera(previewView.getHolder(), previewWidth, previewHeight);
					}
					break;
				case 1006:
					startScanning();
					break;
			}
		}
	}

	/**
	 * Turns the raw ZXing Result into a typed result and uses its display text. Invite-code mode
	 * returns that text with RESULT_OK; URI results go to handleUri; every other type opens
	 * ResultActivity as plain text with type 2001.
	 */
	private void handleDecode(Result result, Bitmap barcode) {
		ParsedResult scanResultResult = ResultParser.parseResult(result);
		String text = scanResultResult.getDisplayResult();

		AppConfig.logInfo(TAG, "handleDecode result:" + text);

		if (TODO_SCAN_INVITE_CODE.equals(todo)) {
			Intent data = new Intent();
			data.putExtra("result", text);
			this.setResult(RESULT_OK, data);
			finish();
		} else {
			switch (scanResultResult.getType()) {
			case URI:
				handleUri(text);
				break;

			default:
				Intent intent = new Intent(this, ResultActivity.class);

				// 2001: plain text result
				intent.putExtra("type", 2001);

				intent.putExtra("content", text);

				startActivity(intent);
				finish();
				break;
			}
		}

	}

	/**
	 * Matches the host itself or any subdomain, ignoring the host's case: for domain b.c, hosts
	 * B.C and shop.b.c match, but xb.c does not because a dot is required. The domain is compared
	 * as given, so callers pass it in lower case.
	 */
	private static boolean isHostOf(String host, String domain) {
		String h = host.toLowerCase();
		return h.equals(domain) || h.endsWith("." + domain);
	}

	private void handleUri(String text) {
		Uri uri = Uri.parse(text);

		String action = null;
		String tid = null;
		// Defaults to the browser type 2002; only an open=2 parameter on a listed domain switches
		// to the embedded type 2003.
		boolean startInBrowser = true;

		// Only http and https addresses on the listed domains set action and tid; other schemes
		// and hosts leave both null and go to the result screen.
		if (uri.getScheme().toLowerCase().equals("http") || uri.getScheme().toLowerCase().equals("https")) {
			String host = uri.getHost();

			boolean isHPUri = host != null && (isHostOf(host, "55tuan.com") || isHostOf(host, "55.com"));

			if (isHPUri) {

				String open = uri.getQueryParameter("open");
				if (open != null && open.equals("2")) {
					startInBrowser = false;
				}

				// tid comes from goodsid unless v is present; action comes from t.
				tid = uri.getQueryParameter("goodsid");

				action = uri.getQueryParameter("t");

				// v takes precedence: it replaces the goodsid read above when v is present.
				String v = uri.getQueryParameter("v");
				if (v != null) {
					tid = v;
				}

			}
		} else {
			tid = null;
			action = null;

		}

		// Example: t=rcode with v=shop42 gives tid shop42, so shopId is 42 and
		// YouhuiMaidanActivity opens; with goodsid=123 and no v, EnterMaidanTask runs for 123. An
		// rcode link with no id only shows a message. None of these rcode paths finishes the
		// scanner.
		if (!TextUtils.isEmpty(action) && "rcode".equals(action)) {
			// Records a page view with code 279 for every rcode scan, before the id is checked.
			AppUtils.recordPv(this, "", 279);

			if (!TextUtils.isEmpty(tid)) {
				if (tid.startsWith("shop")) {

					String shopId = tid.substring("shop".length());

					Intent intent = new Intent(this, YouhuiMaidanActivity.class);
					intent.putExtra("shop_id", shopId);
					startActivity(intent);

					UpdateSession.getInstance(this).setStatus(1001);
				} else {
					EnterMaidanTask enterTask = new EnterMaidanTask(ScanActivity.this, tid, loValue, scanHandler, "1");
					enterTask.execute((Void) null);
				}
			} else {
				AppUtils.showMessage(this, getString(R.string.empty_code_message));
			}
		} else {
			// 2002: open in browser, 2003: open embedded
			if (startInBrowser) {
				// Both branches pass the full scanned text as content and finish this screen;
				// ResultActivity keeps the open button for either type.
				Intent intent = new Intent(this, ResultActivity.class);
				intent.putExtra("type", 2002);
				intent.putExtra("content", text);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, ResultActivity.class);
				intent.putExtra("type", 2003);
				intent.putExtra("content", text);
				startActivity(intent);
				finish();
			}
		}
	}
}
