/*
 * Focusable popup holding a list of two type names, shown under an anchor view. The constructor
 * inflates select_type_popup and wires the list's item clicks; each showBelow call binds a fresh
 * SelectiveItemAdapter and places the popup at the anchor's left edge just below it. The handler
 * and typeNames are kept in package-visible fields for other classes in the package.
 */
package com.elreza.selective;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elreza.R;

public class SelectTypePopupWindow extends PopupWindow {
	private Rect anchorRect = new Rect();
	public Handler handler;
	Context context;
	private final int[] location = new int[2];
	private int screenWidth;
	private ListView listView;
	String[] typeNames = new String[] { "团购", "商家" };

	public SelectTypePopupWindow(Context context, int w, int h, Handler handler) {
		this.context = context;
		this.handler = handler;

		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;

		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		setWidth(w);
		setHeight(h);

		// A non-null background together with setOutsideTouchable lets touches outside the popup
		// dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(LayoutInflater.from(this.context).inflate(
				R.layout.select_type_popup, null));
		initListView();
	}

	/**
	 * Sizes the popup to its content and leaves handler null.
	 */
	public SelectTypePopupWindow(Context context) {
		this(context, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, null);
	}

	private void initListView() {
		listView = (ListView) getContentView().findViewById(R.id.gk_sort_lv);
		listView.setOnItemClickListener(new ItemClickTypeListener(this));
	}

	/**
	 * Shows the popup window below the specified anchor view.
	 * 
	 * @param anchor
	 *            The view for which the popup window must be displayed
	 */
	public void showBelow(View anchor) {
		anchor.getLocationOnScreen(location);
		// Only the bottom of this rect is read: the screen y of the anchor's lower edge, e.g. an
		// anchor at y 200 with height 48 puts the popup at 248.
		anchorRect.set(location[0], location[1], screenWidth - location[0] - anchor.getWidth(),
				location[1] + anchor.getHeight());
		bindAdapter();
		showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], anchorRect.bottom);
	}

	/**
	 * 将数据绑定到adapter
	 */
	private void bindAdapter() {
		listView.setAdapter(new SelectiveItemAdapter(this));
	}
}
