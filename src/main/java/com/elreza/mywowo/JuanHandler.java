/*
 * Handles the codes JuanLoader posts after fetching a group-buy voucher. On 100001 it takes the
 * order from certificateResponse, shows it when present, and hides the progress and empty views;
 * 100002/100003 show the empty state; 200002/200003 come from refreshes and only toast a
 * server-busy message and stop the scroll.
 */
package com.elreza.mywowo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * <p/>
 * Name: JuanHandler
 * <p/>
 * Description: 团购券 校验页面，Handler
 */
class JuanHandler extends Handler {
	
	final WoWoJuanActivity activity;

	JuanHandler(WoWoJuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		
		switch (message.what) {
		
		case 100001: {
			
			// A successful response with no order skips showOrder but still hides the progress bar
			// and empty layout.
			activity.order = activity.certificateResponse.getOrder();
			if (activity.order != null) {
				
				activity.showOrder();
				activity.loadingLayout.setVisibility(View.VISIBLE);
				
			}
			activity.progressBar.setVisibility(View.GONE);
			
			activity.emptyLayout.setVisibility(View.GONE);
		}
		
		//停止滚动
		activity.scrollView.stopScroll();
		
		break;
		
		case 100002: {
			activity.showEmptyState();
		}
		break;
		
		case 100003: {
			activity.showEmptyState();
		}
		break;
		
		case 200002: {
			activity.showToast("服务器连接正忙");
			//停止滚动
			activity.scrollView.stopScroll();
		}
		break;
		
		case 200003: {
			activity.showToast("服务器连接正忙");
			//停止滚动
			activity.scrollView.stopScroll();
		}
		break;
		
		default:
			break;
		}
	}
}
