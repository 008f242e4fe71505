/*
 * Reacts to payment-state broadcasts for the detail activity by reading the "state" string extra
 * and choosing one action per value.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;

class PaymentStateReceiver extends BroadcastReceiver {
	
	final GroupbuyDetailActivity activity;
	
	PaymentStateReceiver(GroupbuyDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra("state");
        // "close" replays a back-key press on the activity, and a missing or unknown state does
        // nothing.
        if("close".equals(state)){       
            activity.onKeyDown(4, new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
        }else if("success".equals(state)){
        	//调到订单页
        	Message msg = new Message();
 			// Code 2 is left to detailHandler to act on; sendMessage queues it rather than running
 			// it inline.
 			msg.what = 2;
 			activity.detailHandler.sendMessage(msg);
        }
	}

}
