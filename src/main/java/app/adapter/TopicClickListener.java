/*
 * Opens a screen for the topic at a fixed position in the owning page adapter's list. A topic
 * whose type is the string "9" opens AllSortActivity and records a page view. Any other type opens
 * VendorListActivity with the topic id as "tcval" and "lo" set to 301.
 */
package app.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.elreza.AllSortActivity;
import com.elreza.VendorListActivity;
import com.elreza.utils.AppUtils;

class TopicClickListener implements View.OnClickListener {
	final TopicPageAdapter owner;
	final int position;
	
	TopicClickListener(TopicPageAdapter owner, int position){
		this.owner=owner;
		this.position=position;
	}

	@Override
	public void onClick(View view) {
		
		Intent intent=new Intent();
		// The literal comes first, so a null type compares false and takes the vendor-list branch.
		if("9".equals(owner.topics.get(position).getType())){
			intent.setClass(owner.context, AllSortActivity.class);
			
			AppUtils.recordPv(owner.context, "", 259);
			
		}else{
			intent.setClass(owner.context, VendorListActivity.class);
			intent.putExtra("lo", 301);
			intent.putExtra("tcval", owner.topics.get(position).getId());
       	 Log.d("tag",""+owner.topics.get(position).getId());
		}
		
		owner.context.startActivity(intent);
		
		
	}
	
}
