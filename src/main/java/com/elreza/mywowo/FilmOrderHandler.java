/*
 * Handles the codes FilmOrderLoader posts after fetching the film order detail. On 100001 it takes
 * the order from orderDetailResponse and, when present, shows it and reveals the content layout;
 * 100002/100003 show the empty state; 200002/200003 toast a server-busy message and hide the
 * progress bar.
 */
package com.elreza.mywowo;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * <p/>
 * Name: FilmOrderHandler
 * <p/>
 * Description: 电影订单详情Handler
 */
class FilmOrderHandler extends Handler {
	
	final WoWoFilmOrderActivity activity;

	FilmOrderHandler(WoWoFilmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		
		if (Thread.currentThread().isInterrupted()) {
			return;
		}

		switch (message.what) {
		
		case 100001: {
			
			// order is overwritten here, so a successful response carrying no order replaces the
			// previous one; the progress bar is hidden either way.
			activity.order = activity.orderDetailResponse.getOrder();
			if (activity.order != null) {
				
				activity.showOrder();
				activity.contentLayout.setVisibility(View.VISIBLE);
				
			}
			
			activity.progressBar.setVisibility(View.GONE);
		}
		break;
		
		case 100002: {
			activity.showEmptyState();
		}
		break;
		
		case 100003: {
			activity.showEmptyState();
		}
		break;
		
		case 200002:
		case 200003: {
			Toast.makeText(activity, "服务器连接正忙", Toast.LENGTH_SHORT).show();
			activity.progressBar.setVisibility(View.GONE);
		}
		break;
		
		default:
			break;
		}
	}

}
