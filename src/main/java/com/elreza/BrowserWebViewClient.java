package com.elreza;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elreza.entity.Channel;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Movie;
import com.elreza.utils.AppConfig;
import com.elreza.utils.StringUtils;

/**
 * 内置浏览器的WebViewClient
 */
class BrowserWebViewClient extends WebViewClient {
    final InerBrowserActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */

    BrowserWebViewClient(InerBrowserActivity activity) {
	this.activity = activity;
    }

    /**
     * Always returns true, so the WebView never loads a URL by itself: plain URLs go through
     * activity.loadUrl and a null URL is dropped.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	if (url != null) {
	    AppConfig.logInfo("tester", " shouldOverrideUrlLoading:: url=" + url);
	    // Special links are matched when the URL contains the extend address anywhere, not only as
	    // a prefix.
	    if (url.contains("http://m.dealsite.example/extendurl.aspx")) {
		new Channel();

		// redirect is everything after the last "redirect=", so "...&redirect=42" gives "42"; if
		// it is absent, lastIndexOf gives -1 and the substring starts at index 8.
		String redirect = url.substring(url.lastIndexOf("redirect=") + "redirect=".length(), url.length());
		String handleType = StringUtils.substringBetween(url, "handletype=", "&");

		// Types not listed in this chain get no handling, and the click does nothing.
		if ("1".equals(handleType) || "2".equals(handleType) || "3".equals(handleType) || "4".equals(handleType)) {
		    // 这些类型不做处理
		} else if ("7".equals(handleType)) {
		    Intent intent = new Intent(activity, LuckyActivity.class);
		    GroupBuyDetail detail = new GroupBuyDetail();
		    detail.setGroupId(redirect);
		    intent.putExtra("info", detail);

		    activity.startActivity(intent);
		} else if ("9".equals(handleType)) {
		    Intent intent = new Intent(activity, MovieDetail.class);
		    Movie movie = new Movie();
		    movie.setId(redirect);
		    intent.putExtra("movie", movie);
		    intent.putExtra("lo", "");

		    activity.startActivity(intent);
		} else if ("10".equals(handleType)) {
		    // Unlike redirect above, this value is cut with substringBetween and kept in reloadUrl
		    // before login opens with request code 1.
		    activity.reloadUrl = StringUtils.substringBetween(url, "redirect=", "&");
		    Intent intent = new Intent(activity, LoginRegActivity.class);
		    activity.startActivityForResult(intent, 1);
		} else if ("11".equals(handleType)) {
		    Intent intent = new Intent(activity, VendorListActivity.class);
		    intent.putExtra("lo", "374");
		    activity.startActivity(intent);
		}
	    } else {
		activity.loadUrl(url);
	    }
	}

	return true;
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
	super.onPageFinished(view, url);
	// The progress bar is hidden after every finished page load.
	activity.progressBar.setVisibility(View.GONE);
    }
}
