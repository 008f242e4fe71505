/*
 * On click it shares the dialog's link, tagged 9994, to the WeChat timeline as a webpage message
 * with title, description and a resource thumbnail. The share is reported when the request is
 * sent. Older WeChat versions get a toast instead, and the dialog is dismissed either way.
 */
package com.elreza.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.elreza.R;
import com.elreza.weixin.ThumbnailUtil;

class WeChatShareClickListener implements View.OnClickListener {

	final ShareDialog dialog;

	WeChatShareClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// Timeline sharing goes ahead only when WeChat reports an API level of at least
		// 0x21020001.
		if (dialog.wxApi.getWXAppSupportAPI() >= 0x21020001) {
			WXWebpageObject localWXWebpageObject = new WXWebpageObject();
			localWXWebpageObject.webpageUrl = dialog.shareUrl + "9994" +"&type=1";
			WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
			localWXMediaMessage.title = dialog.shareInfo.getTitle();
			localWXMediaMessage.description = dialog.shareInfo.getDescription();

			localWXMediaMessage.thumbData = null;
			Bitmap localBitmap;
			try {
				BitmapFactory.Options localOptions = new BitmapFactory.Options();
				// Decodes the full bitmap rather than just its bounds.
				localOptions.inJustDecodeBounds = false;
				localBitmap = BitmapFactory.decodeResource(dialog.context.getResources(), R.drawable.share_thumb, localOptions);
				localWXMediaMessage.thumbData = ThumbnailUtil.toByteArray(localBitmap, true);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = ShareDialog.buildTransaction(dialog, "webpage");
			req.message = localWXMediaMessage;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;

			// Only a request that WeChat accepts is reported, with the same 9994 code used in the
			// link.
			if (dialog.wxApi.sendReq(req)) {
				dialog.reportShare("9994", false);
			}
		} else {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.wx_timeline_unsupported), Toast.LENGTH_LONG).show();
		}

		dialog.dismiss();
	}
}
