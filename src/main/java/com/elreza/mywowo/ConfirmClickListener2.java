/*
 * Builds an SMS body from the checked certificate and vendor rows of the filter page and opens an
 * SMS compose screen with it. Certificate text comes first, then vendor text, with fields joined
 * and no separator.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 *发送短信筛选确认按钮监听器
 */
class ConfirmClickListener2 implements View.OnClickListener
{
	/** 发送短信筛选页面*/
	final Send2Msg activity;
	
	ConfirmClickListener2(final Send2Msg activity)
	{
		super();
		this.activity = activity;
	}
	
	/**
	 * 把选中的内容作为短信正文发送
	 * @param	view	被点击的控件
	 */
	@Override
	public void onClick(final View view)
	{
		// A new builder on each click keeps text from an earlier send from carrying over.
		activity.selectedText = new StringBuilder();
		if (activity.certificates != null && activity.certificates.size() > 0)
		{
			for (int i=0;i<activity.certificates.size();i++)
		    {
		        // Flags are read by list index, so certificateChecked needs an entry for every
		        // certificate.
		        if (activity.certificateChecked.get(i))
		        {
		        	activity.selectedText.append(activity.certificates.get(i).getCodeName()).append(activity.certificates.get(i).getCode()).append(activity.certificates.get(i).getDcode())
		        	                     .append(activity.certificates.get(i).getDeadline());
		        }
		    }
		}
        if (activity.vendors != null && activity.vendors.size() > 0)
        {
            for (int j=0;j<activity.vendors.size();j++)
            {
                if (activity.vendorChecked.get(j))
                {
                	// A phone label goes before the number: name A, address B and tel 123 give
                	// "AB电话：123".
                	activity.selectedText.append(activity.vendors.get(j).getName()).append(activity.vendors.get(j).getAddress()).append("电话："+activity.vendors.get(j).getTel());
                }
            }
        }
        
		//短信
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		// With nothing checked the body stays empty and no SMS screen is started.
		if(activity.selectedText.length()>0)
		{
			sendIntent.putExtra("sms_body", activity.selectedText.toString());
	        activity.startActivity(sendIntent);
		}
	}
}
