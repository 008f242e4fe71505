/*
 * Handler side of the film certificate load. FilmJuanLoader stores activity.detailResponse and
 * posts a code, and this handler updates the activity's views for it: 100001 means ret was "0",
 * 100002/100003 show the load-failed view, and 200002/200003 (failures while refreshing) only
 * toast a server-busy message and stop the scroll.
 */
package com.elreza.mywowo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * <p/>
 * Name: FilmJuanHandler
 * <p/>
 * Description:  电影券详情页面的校验页面Handler
 */
class FilmJuanHandler extends Handler {
	
	final WoWoFilmJuanActivity activity;

	FilmJuanHandler(WoWoFilmJuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		
		// Messages are dropped if the current thread's interrupt flag is set.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		
		switch (message.what) {
		
		case 100001: {
			
			// The certificate is reassigned on every success, so a null certificate skips binding
			// and leaves the code layout unrevealed; the progress bar is hidden either way.
			activity.certificate = activity.detailResponse.getCertificate();
			if (null != activity.certificate) {
				
				activity.bindFilmData();
				activity.codeLayout.setVisibility(View.VISIBLE);
			}
			
			activity.progressBar.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.GONE);
			
		}
		
		//停止滚动
		activity.scrollView.stopScroll();
		
		break;
		
		case 100002: {
			activity.showLoadFailed();
		}
		break;
		
		case 100003: {
			activity.showLoadFailed();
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
