package app.adapter;

import android.content.Context;

/**
 * 旧"更多"页意见反馈的类型网格, 与 TypeGridAdapter 相同的反馈类型.
 */
public class FeedbackTypeAdapter extends TypeGridAdapter {

	public FeedbackTypeAdapter(Context context) {
		super(context);
	}
}
