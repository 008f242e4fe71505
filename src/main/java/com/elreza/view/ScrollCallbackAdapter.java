/*
 * Forwards scroll callbacks to the content view's scroll listener, and does nothing while none is
 * set.
 */
package com.elreza.view;

class ScrollCallbackAdapter implements MyScroll.ScrollListener {
	final ContentView view;

	ScrollCallbackAdapter(ContentView view) {
		this.view = view;
	}

	@Override
	public void onScrolled() {
		if (view.onScrollListener != null) view.onScrollListener.onScroll();
	}
}
