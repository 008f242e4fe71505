/*
 * Click handler for a queue row's cancel button. Only rows whose state is "2" start a
 * CancelQueueTask; other rows do nothing.
 */
package com.elreza.createorder;

import android.text.TextUtils;
import android.view.View;

import com.elreza.entity.Queue;

class CancelClickListener implements View.OnClickListener {

	final QueueAdapter queueAdapter;
	final String state;
	final Queue queue;

	CancelClickListener(QueueAdapter queueAdapter, String state, Queue queue) {
		this.queueAdapter = queueAdapter;
		this.state = state;
		this.queue = queue;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(state) && state.equals("2")) {
			// Passes the queue's order id as the task's shopId and its serial id as queueNo,
			// together with the adapter's context and list.
			queueAdapter.new CancelQueueTask(queueAdapter.context,
					queue.getOrderId(), queue.getSerialId(), queueAdapter.listView)
					.execute((Void) null);

		}

	}

}
