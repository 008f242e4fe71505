package com.elreza.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elreza.R;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.response.BaseResponse;
import com.elreza.wxapi.WXApiHolder;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

/**
 * 分享团购的对话框: 分享到微信朋友圈或QQ空间. 分享后向服务器记一次分享(saveShareLog),
 * 服务器返回获得积分时提示.
 */
public class ShareDialog extends Dialog {

	/** 分享的内容 */
	public static class ShareInfo {
		private final String id;
		private final String title;
		private final String description;

		public ShareInfo(String id, String title, String description) {
			this.id = id;
			this.title = title;
			this.description = description;
		}

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getDescription() {
			return description;
		}
	}

	public Context context;
	public ShareInfo shareInfo;
	/** 分享地址, 后面接渠道代码 */
	public String shareUrl;
	public BaseResponse shareResult;
	public IWXAPI wxApi;
	public Tencent tencent;
	public Handler handler = new ShareHandler(this);
	private final String downloadUrl;

	public ShareDialog(Activity activity, GroupBuyDetail detail, String url) {
		super(activity, R.style.dialog);
		this.context = activity;
		this.downloadUrl = url;
		wxApi = WXApiHolder.getApi(activity);
		setGroupBuyDetail(detail);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(0xFFFFFFFF);
		Button timeline = new Button(activity);
		timeline.setId(R.id.share_wx_timeline);
		timeline.setText(R.string.share_wx_timeline);
		timeline.setOnClickListener(new WeChatShareClickListener(this));
		layout.addView(timeline, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Button qzone = new Button(activity);
		qzone.setId(R.id.share_qzone);
		qzone.setText(R.string.share_qzone);
		qzone.setOnClickListener(new QzoneShareClickListener(this));
		layout.addView(qzone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}

	/** 按团购设置分享内容和地址 */
	public void setGroupBuyDetail(GroupBuyDetail detail) {
		if (detail == null) {
			return;
		}
		String description = detail.getSubTitle();
		if (description == null || description.length() == 0) {
			description = detail.getLongTitle();
		}
		shareInfo = new ShareInfo(detail.getGroupId(), detail.getTitle(), description);
		String url = downloadUrl != null ? downloadUrl : detail.getUrl();
		if (url == null) {
			url = "";
		}
		shareUrl = url + (url.indexOf('?') >= 0 ? "&" : "?") + "from=";
	}

	public void setDetail(GroupBuyDetail detail) {
		setGroupBuyDetail(detail);
	}

	public static String buildTransaction(ShareDialog dialog, String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/** 向服务器记录一次分享; notify 时获得积分后提示 */
	public void reportShare(String code, boolean notify) {
		new Thread(new ShareReportTask(this, code, notify)).start();
	}

	/** QQ分享的返回结果交给 Tencent */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		handleActivityResult(requestCode, resultCode, data);
	}

	/** 消息 0: 分享获得积分 */
	static class ShareHandler extends Handler {
		final ShareDialog dialog;

		ShareHandler(ShareDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 && dialog.shareResult != null) {
				Toast.makeText(dialog.context,
						dialog.context.getString(R.string.share_score_toast, dialog.shareResult.getScore()),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
