/*
 * Opens a banner ad by its ad type and records a page view for it. Each type's string picks a
 * target screen, either a channel list, the lucky screen, a group-buy detail, a movie vendor, the
 * in-app browser or an external viewer. For most types the ad's getCityName value carries the id
 * or URL that the target needs. The screen and its ad list come from the constructor, and only
 * lastClickTime changes between taps.
 */
package com.elreza;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.elreza.entity.Advertisement;
import com.elreza.entity.Channel;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Vendor;
import com.elreza.movie.MovieShowActivity;
import com.elreza.utils.AppUtils;

import java.util.List;

/**
 * A banner ad of the channel list or of home: the screen and its ads are handed in; a second tap
 * on the same ad within a second is ignored.
 */
class AdClickListener implements View.OnClickListener {
  /**
   * Starts at 0, so the first tap always passes the time check. It is updated before dispatch, so
   * a tap whose dispatch fails still starts a new one-second window.
   */
  long lastClickTime;
  final int position;
  final BaseActivity activity;
  final List<Advertisement> advertisements;

  AdClickListener(TuanListActivity activity, int position) {
    this(activity, activity.advertisements, position);
  }

  AdClickListener(BaseActivity activity, List<Advertisement> advertisements, int position) {
    this.activity = activity;
    this.advertisements = advertisements;
    this.position = position;
  }
  public void onClick(View v) {
    // Math.abs also lets a tap through if the clock has moved back more than a second since the
    // last one.
    if (Math.abs(System.currentTimeMillis()-lastClickTime)>1000) {
      lastClickTime = System.currentTimeMillis();
      // A null or empty list does nothing, not even the page-view record. Otherwise position must
      // be a valid index, or get throws.
      if(advertisements != null && advertisements.size() > 0) {
        Advertisement ad = advertisements.get(position);
        String type = ad.getAdType();
        // Built for every tap, but only types "1", "2" and "7" fill and send it.
        Channel channel = new Channel();
        
        if("1".equals(type)) {
          channel.setType("activity");
          // getCityName serves as the channel id here. For types 5, 6 and 11 it is the URL, for 4
          // the group id and for 8 the vendor id.
          channel.setId(ad.getCityName());
          channel.setName(ad.getTitle());
          Intent intent = new Intent(activity,TuanListActivity.class);
          // The "lo" value is position plus 36100, so position 2 sends 36102. The same number goes
          // to recordPv at the end.
          intent.putExtra("lo", position + 36100);
          intent.putExtra("channel", channel);
          activity.startActivity(intent);
        } else if ("2".equals(type)) {
          channel.setType("2");
          channel.setId(ad.getCityName());
          Intent intent = new Intent(activity,TuanListActivity.class);
          intent.putExtra("lo", position + 36100);
          intent.putExtra("channel", channel);
          activity.startActivity(intent);
        } else if ("3".equals(type)) {
          Intent intent = new Intent(activity,LuckyActivity.class);
          intent.putExtra("info", ad);
          activity.startActivity(intent);
        } else if ("4".equals(type)) {
          Intent intent = new Intent(activity,GroupbuyDetailActivity.class);
          GroupBuyDetail detail = ad.getGroupBuyDetail();
          // An ad with no attached detail still opens the detail screen, using a fresh object that
          // holds only the group id.
          if(detail == null) {
            detail = new GroupBuyDetail();
          }
          detail.setGroupId(ad.getCityName());
          detail.setGroupId(ad.getCityName());
          // The city comes from the stored "cityname" preference, or an empty string if it was
          // never saved.
          intent.putExtra("city", activity.prefs.getString("cityname", ""));
          intent.putExtra("info", detail);
          intent.putExtra("pv_type", position + 36100);
          // SINGLE_TOP reuses a detail screen already on top of the stack instead of stacking a
          // second one.
          intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          activity.startActivity(intent);
        } else if ("5".equals(type)) {
          //浏览器
          String url = ad.getCityName();
          if(!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, InerBrowserActivity.class);
            intent.putExtra("url", url);
            // An empty title falls back to a fixed literal title.
            intent.putExtra("title", TextUtils.isEmpty(ad.getTitle()) ? "活动" : ad.getTitle());
            activity.startActivity(intent);
          }  
        } else if ("6".equals(type)) {
          //浏览器
          String url = ad.getCityName();
          String sessionId = activity.prefs.getString("sessionid", "");
          // The stored session id, empty if none, and the URL are passed to AppUtils.appendWwsid.
          // The result opens in another app through ACTION_VIEW rather than the in-app browser.
          final String finalUrl = AppUtils.appendWwsid(sessionId,url);
          if(!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);  
            intent.setData(Uri.parse(finalUrl));
            activity.startActivity(intent);
          } 
        } else if ("7".equals(type)) {
          // Ad type "7" opens the channel list with channel type "3".
          channel.setType("3");
          channel.setId(ad.getCityName());
          Intent intent = new Intent(activity,TuanListActivity.class);
          intent.putExtra("lo", position + 36100);
          intent.putExtra("channel", channel);
          activity.startActivity(intent);
        } else if ("8".equals(type)) {
          // 电影
          Intent intent = new Intent(activity, MovieShowActivity.class);
          Vendor vendor = new Vendor();
          vendor.setVendorId(ad.getCityName());
          intent.putExtra("lo", position + 36100);
          intent.putExtra("vendor", vendor);
          activity.startActivity(intent);
        } else if ("11".equals(type)) {
          //浏览器
          String url = ad.getCityName();
          String title = ad.getTitle();
          if(!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, InerBrowserActivity.class);
            intent.putExtra("url", url);
            if(!TextUtils.isEmpty(title)) {
              intent.putExtra("title", title);
            } else {
              // Unlike type 5, an empty title falls back to the string resource R.string.f.
              intent.putExtra("title", activity.getString(R.string.f));
            }
            
            activity.startActivity(intent);
          }  
        } 
        // Runs for every type, including unknown types and URL types that skipped their launch
        // because the URL was empty.
        AppUtils.recordPv(activity, ad.getCityName(), position + 36100);
      }
    }
  }
}
