/*
 * Turns the detail page's load results into views on the thread that created the handler, choosing
 * the action by message code. 200001 rebuilds the header from the loaded detail's info groups.
 * 200002 and 200003 put bodyLayout in the header. 200004 and 200005 show a toast and end the
 * pull-to-refresh. For each info group one block is inflated, and each of its items adds a row
 * with title, content and an optional thumbnail grid whose taps open the photo.
 */
package com.elreza.mywowo;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Thumimg;
import com.elreza.entity.TwolvlInfo;
import com.elreza.entity.TwolvlInfoItem;
import com.elreza.utils.AppConfig;
import com.elreza.pay.quick.MyGridView;

import java.util.List;

class MoreDetailHandler extends Handler
{
	final MoreDetailActivity activity;
	
	MoreDetailHandler(final MoreDetailActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg)
	{
		// Messages are dropped while the handling thread is interrupted.
		if (!Thread.currentThread().isInterrupted())
		{
		    switch (msg.what)
		    {
			    // detailResponse must be set before this code is sent. A null detail leaves the
			    // header untouched but still hides the spinner below.
			    case 200001:
			    	
			    	activity.detail = activity.detailResponse.getDetail();
			    	if (activity.detail != null)
			    	{
			    		activity.infoList = activity.detail.getInfoList();
			    		// Old blocks are removed first, so a pull-to-refresh reload does not
			    		// append a second copy.
			    		activity.headerLayout.removeAllViews();
			    		if (activity.infoList != null && activity.infoList.size() > 0)
			    		{
			    			for(int i=0;i<activity.infoList.size();i++)
			    			{
			    				final TwolvlInfo info = activity.infoList.get(i);
			    				// It is inflated with a null parent, so layout_ attributes on the
			    				// block's root are ignored.
			    				LinearLayout headerInfoLayout = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.twolvl_info, null);
			    				LinearLayout headerNameLayout = (LinearLayout)headerInfoLayout.findViewById(R.id.info_name_layout);
			    				TextView headerNameText = (TextView)headerInfoLayout.findViewById(R.id.info_name);
			    				TextView headerDescText = (TextView)headerInfoLayout.findViewById(R.id.info_desc);
			    				LinearLayout headerItemsLayout = (LinearLayout)headerInfoLayout.findViewById(R.id.info_items);
			    				String nameText = info.getType();
			    				// A null or empty type hides the whole name row rather than
			    				// showing a blank title.
			    				if(nameText==null || "".equals(nameText))
			    				{
			    					headerNameLayout.setVisibility(View.GONE);
			    				}
			    				else
			    				{
			    					headerNameText.setText(info.getType());
			    					headerNameLayout.setVisibility(View.VISIBLE);
			    				}
			    				String descText = info.getDesc();
			    				if(descText==null || "".equals(descText))
			    				{
			    					headerDescText.setVisibility(View.GONE);
			    				}
			    				else
			    				{
			    					headerDescText.setText(info.getDesc());
			    					headerDescText.setVisibility(View.VISIBLE);
			    				}
			    				
			    				List<TwolvlInfoItem> items = info.getItems();
			    				if(items!=null && items.size()>0)
			    				{
			    					for(int j=0;j<items.size();j++)
			    					{
			    						LinearLayout headerInfoItemLayout = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.twolvl_info_item, null);
			    	    				TextView itemAddrText = (TextView)headerInfoItemLayout.findViewById(R.id.item_addr);
			    	    				TextView itemNameText = (TextView)headerInfoItemLayout.findViewById(R.id.item_name);
			    	    				MyGridView itemThumbs = (MyGridView)headerInfoItemLayout.findViewById(R.id.item_thumbs);
			    	    				// The title goes to item_name and the content to
			    	    				// item_addr, and each is hidden when null or empty.
			    	    				String temp = items.get(j).getTitle();
			    	    				String addr = items.get(j).getContent();
			    	    				final List<Thumimg> thumimgs = items.get(j).getThumbs();
			    	    				if(temp==null || "".equals(temp))
			    	    				{
			    	    					itemNameText.setVisibility(View.GONE);
			    	    				}
			    	    				else
			    	    				{
			    	    					itemNameText.setText(temp);
			    	    					itemNameText.setVisibility(View.VISIBLE);
			    	    				}
			    	    				
			    	    				if(addr==null || "".equals(addr))
										{
											itemAddrText.setVisibility(View.GONE);
										}
			    	    				else
			    	    				{
			    	    					itemAddrText.setText(addr);
			    	    					itemAddrText.setVisibility(View.VISIBLE);
			    	    				}
			    	    				
			    	    				// The grid is shown only for a non-empty list. The click
			    	    				// listener gets this handler and the same list, so a tap
			    	    				// at position p opens the p-th thumbnail.
			    	    				if(thumimgs!=null && thumimgs.size()>0)
			    	    				{
			    	    					itemThumbs.setVisibility(View.VISIBLE);
			    	    					itemThumbs.setAdapter(new app.adapter.ThumbnailAdapter(activity, thumimgs));
			    	    					itemThumbs.setOnItemClickListener(new ThumbItemClickListener(this, thumimgs));
					    			    }
			    	    				else
			    	    				{
			    	    					itemThumbs.setVisibility(View.GONE);
			    	    				}
			    	    				// Rows are added in item order, and the block joins the
			    	    				// header only after all its rows are in.
			    	    				headerItemsLayout.addView(headerInfoItemLayout);
			    					}
			    				}
			    				activity.headerLayout.addView(headerInfoLayout);
			    			}
			    		}
			    	}
			    	
			    	// This runs whether or not detail was present, so the spinner is always hidden
			    	// after a 200001.
			    	activity.progressBar.setVisibility(View.GONE);
					activity.scrollView.setVisibility(View.VISIBLE);
			    	activity.scrollView.refreshComplete();
			    	
			    	AppConfig.logInfo("dev", "twolvldetail" + activity.detail + "......");
		    		break;
		    		
			    // Here the header holds only bodyLayout. Unlike 200001, this branch does not call
			    // refreshComplete.
			    case 200002:
			    	
			    	activity.headerLayout.removeAllViews();
			    	activity.headerLayout.addView(activity.bodyLayout);
			    	
			    	activity.progressBar.setVisibility(View.GONE);
					activity.scrollView.setVisibility(View.VISIBLE);
			    	break;
			    	
			    case 200003:
			    	
			    	activity.headerLayout.removeAllViews();
			    	activity.headerLayout.addView(activity.bodyLayout);
			    	
			    	activity.progressBar.setVisibility(View.GONE);
					activity.scrollView.setVisibility(View.VISIBLE);
			    	break;
		    		
			    // The error codes only toast and end the refresh. Progress bar and scroll view
			    // visibility stay as they were.
			    case 200004:
			    	
			    	activity.showToast("服务器连接正忙");
			    	activity.scrollView.refreshComplete();
			    	break;
			    	
		        case 200005:
		        	
		        	activity.showToast("网络连接失败");
		        	activity.scrollView.refreshComplete();
		        	break;
		    }
		    super.handleMessage(msg);
		}
	}
}
