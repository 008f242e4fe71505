/*
 * Opens the queue detail screen for a tapped row once the list is ready.
 */
package com.elreza.createorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.Queue;
import com.elreza.paihao.QueueDetailActivity;

class QueueItemClickListener implements AdapterView.OnItemClickListener {
    final MyWaitingActivity activity;

	QueueItemClickListener(MyWaitingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Accepts only positions at or after the header rows, before the last list row and within
		// the queue count. Position p maps to queues index p - 1; for example, position 1 opens
		// queues[0].
		if (activity.listView.ready && arg2 >= activity.listView.getHeaderViewsCount() && arg2 < activity.listView.getCount() - 1 && arg2 <= activity.adapter.queues.size()) {
            Queue queue = activity.adapter.queues.get(arg2 - 1);
            Intent intent = new Intent(activity.context, QueueDetailActivity.class);
            // SINGLE_TOP reuses the detail activity if it is already on top instead of stacking
            // another copy. Only the shop id is passed.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("shopid", queue.getShopId());
            activity.startActivity(intent);
        }
		
	}

}
