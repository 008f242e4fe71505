// Stand-in for the Baidu Cloud Push SDK: PushManager's tag calls. The tags live in this process;
// each call answers the way the SDK does, with a broadcast
// "com.baidu.android.pushservice.action.RECEIVE" to the app's own package carrying "method",
// "error_msg" (0) and, for listTags, the tags in "tags_list". Nothing else is ever pushed.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushManager {
	private static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	private static final Set<String> tags = new LinkedHashSet<String>();

	public static void setTags(Context context, List<String> newTags) {
		ArrayList<String> changed = new ArrayList<String>();
		synchronized (tags) {
			for (String tag : newTags) {
				if (tags.add(tag)) {
					changed.add(tag);
				}
			}
		}
		answer(context, "method_set_tags", changed);
	}

	public static void delTags(Context context, List<String> oldTags) {
		ArrayList<String> changed = new ArrayList<String>();
		synchronized (tags) {
			for (String tag : oldTags) {
				if (tags.remove(tag)) {
					changed.add(tag);
				}
			}
		}
		answer(context, "method_del_tags", changed);
	}

	public static void listTags(Context context) {
		ArrayList<String> all;
		synchronized (tags) {
			all = new ArrayList<String>(tags);
		}
		answer(context, "method_listtags", all);
	}

	private static void answer(Context context, String method, ArrayList<String> list) {
		Intent intent = new Intent(ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", method);
		intent.putExtra("error_msg", 0);
		intent.putStringArrayListExtra("tags_list", list);
		context.sendBroadcast(intent);
	}
}
