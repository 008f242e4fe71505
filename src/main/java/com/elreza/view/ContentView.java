/*
 * FrameLayout that inflates an overlay and a scroll container into itself and switches among
 * loading, message and empty displays by changing their visibility. A separate message layout with
 * an icon and a text is inflated and placed inside the scroll container. Children from index 2
 * onward are shown only in the empty state and hidden in every other state. Each state change also
 * calls refreshComplete on the scroll container. The field state starts at 0, which is
 * STATE_CONTENT, and that state is handled the same way as loading.
 */
package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.R;

public class ContentView extends FrameLayout {
	
	private static final int STATE_CONTENT = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_MESSAGE = 2;
	private static final int STATE_EMPTY = 3;
	
	private LinearLayout overlayLayout;
	private MyScroll scrollView;
	private ImageView messageIcon;
	private TextView messageText;
	ContentViewRetryListener retryListener;
	/** 内容滚动时通知 */
	OnScrollListener onScrollListener;
	
	private int state;

	public ContentView(Context context) {
		super(context);
		initView(context, null);
	}

	public ContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	private void initView(Context context, AttributeSet attrs) {
		// Lets this ViewGroup draw, since FrameLayout skips onDraw by default.
		setWillNotDraw(false);
		// In the layout editor nothing is inflated and the fields stay null, so the show methods
		// cannot be used there.
		if (isInEditMode()) {
            return;
        }
		LayoutInflater inflate = LayoutInflater.from(context);
		inflate.inflate(R.layout.contentView, this);
		
		overlayLayout = (LinearLayout)findViewById(R.id.overlayLayout);
		
		scrollView = (MyScroll)findViewById(R.id.scrollView);
		// Scroll callbacks go through an adapter that holds this view.
		scrollView.setScrollListener(new ScrollCallbackAdapter(this));
		
		View messageLayout = inflate.inflate(R.layout.contentMessage, null);
		messageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		messageIcon = (ImageView)messageLayout.findViewById(R.id.messageIcon);
		messageText = (TextView)messageLayout.findViewById(R.id.messageText);
		
		// Because the message sits inside the scroll container, showing a message means making
		// that container visible.
		scrollView.addContentView(messageLayout);
	}
	
	public void setRetryListener(ContentViewRetryListener retryListener) {
		this.retryListener = retryListener;
	}
	
	private void setState(int state) {
		applyState(state, false);
	}
	
	private void applyState(int state, boolean force) {
		// A call for the current state is skipped unless forced; the message methods force it so
		// every new message reapplies visibility.
		if (this.state == state && !force)
            return;
		switch (state) {
		case STATE_CONTENT:
		case STATE_LOADING:
			overlayLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.INVISIBLE);
			scrollView.refreshComplete();
			// Children at index 2 and above are hidden here; only the empty state shows them.
			for (int i = 2; i < getChildCount(); i++)
				getChildAt(i).setVisibility(View.INVISIBLE);
			break;
		case STATE_MESSAGE:
			scrollView.setVisibility(View.VISIBLE);
			scrollView.refreshComplete();
			overlayLayout.setVisibility(View.INVISIBLE);
			for (int i=2; i < getChildCount(); i++)
				getChildAt(i).setVisibility(View.INVISIBLE);
			break;
		case STATE_EMPTY:
			for (int i=2; i < getChildCount(); i++)
				getChildAt(i).setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.INVISIBLE);
			scrollView.refreshComplete();
			overlayLayout.setVisibility(View.INVISIBLE);
			break;
		}
		this.state = state;
	}
	
	public void showLoading() {
		setState(STATE_LOADING);
	}
	
	public void showMessage(String message) {
		applyState(STATE_MESSAGE, true);
		messageText.setText(message);
	}
	
	public void showMessageWithIcon(String message, int resId) {
		applyState(STATE_MESSAGE, true);
		messageText.setText(message);
		// Centers the icon both ways inside its parent.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		messageIcon.setLayoutParams(lp);
		messageIcon.setImageResource(resId);
	}
	
	public void showMessageWithIconTop(String message, int resId) {
		applyState(STATE_MESSAGE, true);
		messageText.setText(message);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centers the icon only horizontally, so it keeps the top position within its parent.
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		messageIcon.setLayoutParams(lp);
		messageIcon.setImageResource(resId);
	}
	
	public void showEmpty() {
		setState(STATE_EMPTY);
	}
	
	public boolean isEmptyState() {
		return state == STATE_EMPTY;
	}
	
	public static interface ContentViewRetryListener {
		public void onRetry();
	}

	public static interface OnScrollListener {
		public void onScroll();
	}

}
