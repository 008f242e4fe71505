/*
 * Shows the user's invite code and QR image. onCreate wires the close button and the retry
 * listener, then calls checkSessionTimeout, which starts InviteInfoTask only when a network is
 * available. The task calls WowoApi.getInviteInfo off the main thread and returns null on any
 * exception. onPostExecute hands the result to showInviteInfo unless the activity is finishing.
 * Failures go through showMessage, which picks a toast or the content view depending on the
 * content view's state.
 */
package com.elreza;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import api.WowoApi;
import com.elreza.json.response.GetinviteinfoResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;
import com.elreza.view.ContentView;

/**
 * 邀请好友
 */
public class InviteinfoActivity extends BaseActivity {
	private ImageView closeButton;
	private TextView inviteCodeView;
	private AsyncImageView qrCodeView;
	private Context context;
	private ContentView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_info);
		context = this;
		closeButton = (ImageView) findViewById(R.id.close_button);
		closeButton.setOnClickListener(new InviteCloseClickListener(this));

		contentView = (ContentView) findViewById(R.id.content_view);
		contentView.setRetryListener(new InviteRetryListener(this));
		inviteCodeView = (TextView) findViewById(R.id.right_view);
		qrCodeView = (AsyncImageView) findViewById(R.id.qr_code_view);

		checkSessionTimeout();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** 有网络时加载邀请信息 */
	final void checkSessionTimeout() {
		// With no network nothing happens, and the content view keeps its current state.
		if (AppUtils.isNetworkConnected(context)) {
			contentView.showLoading();
			// 获取邀请信息
			new InviteInfoTask().execute((Void) null);
		}
	}


	/** 处理邀请信息结果 */
	private void showInviteInfo(GetinviteinfoResponse response) {
		if (response != null) {
			// Success needs ret equal to "0" and a non-null business part; anything else is
			// treated as an error.
			boolean success = response.getRet().equals("0");
			if (success && response.getBusiness() != null) {
				// showEmpty is called before filling the code and image. After that,
				// shouldShowToast returns true for any later message.
				contentView.showEmpty();
				inviteCodeView.setText(response.getBusiness()
						.getInvitecode());
				qrCodeView.setImageUrl(response.getBusiness()
						.getQrcode());
			} else {
				String msg = response.getTxt();
				// A null or empty server text falls back to the load_failed string.
				if (TextUtils.isEmpty(msg)) {
					msg = getString(R.string.load_failed);
				}
				showMessage(msg);
			}
		} else {
			showMessage(getString(R.string.load_failed));
		}
	}

	private void showMessage(String msg) {
		if (shouldShowToast()) {
			AppConfig.logInfo("lisi", "show msg on toast: " + msg);
			Toast.makeText(InviteinfoActivity.this, msg,
					Toast.LENGTH_LONG).show();
		} else {
			AppConfig.logInfo("lisi", "show msg on view: " + msg);
			contentView.showMessage(msg);
		}
	}

	/**
	 * 返回true表示应该使用Toast弹出消息，否则从ContentView中显示消息
	 */
	private boolean shouldShowToast() {
		// True once showEmpty has put the view in its empty state, as on a successful load. Until
		// then, messages replace the loading display inside the content view.
		return contentView.isEmptyState();
	}

	class InviteInfoTask extends
			AsyncTask<Void, Void, GetinviteinfoResponse> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected GetinviteinfoResponse doInBackground(Void... params) {
			WowoApi wowoApi = WowoApi.getInstance();
			GetinviteinfoResponse response = null;
			try {
				int requestId = 357;
				response = wowoApi.getInviteInfo(InviteinfoActivity.this,
						String.valueOf(requestId));
			} catch (Exception e) {
				AppConfig.logInfo("lisi",
						"AsyncRequest doInBackground:Exception");
			}
			return response;
		}

		@Override
		protected void onPostExecute(GetinviteinfoResponse response) {
			// A finishing activity skips showInviteInfo, so its views are not updated while it
			// closes.
			if (!InviteinfoActivity.this.isFinishing()) {
				showInviteInfo(response);
			}
		}
	}
}
