// Stand-in for the older AMap MapAPI SDK (com.amap.mapapi): MapView. A plain view with no tiles:
// it keeps its centre, zoom level and overlays, draws the overlays, offers taps to them and moves
// its centre when dragged. Child views are laid out like a FrameLayout.
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ZoomButtonsController;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(39908700, 116397500);
	private int zoom = 12;
	private boolean builtInZoomControls;
	private boolean doubleClickZooming = true;
	private ZoomButtonsController zoomButtonsController;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public int getZoomLevel() {
		return zoom;
	}

	int setZoom(int level) {
		zoom = Math.max(3, Math.min(19, level));
		postInvalidate();
		return zoom;
	}

	void setCenter(GeoPoint point) {
		if (point != null) {
			center = point;
			postInvalidate();
		}
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	/** The latitude span of the view, in microdegrees. */
	public int getLatitudeSpan() {
		Projection projection = getProjection();
		GeoPoint top = projection.fromPixels(0, 0);
		GeoPoint bottom = projection.fromPixels(0, getHeight());
		return Math.abs(top.getLatitudeE6() - bottom.getLatitudeE6());
	}

	public Projection getProjection() {
		return new Projection(center, zoom, getWidth(), getHeight());
	}

	public void setBuiltInZoomControls(boolean on) {
		this.builtInZoomControls = on;
	}

	public void setDoubleClickZooming(boolean on) {
		this.doubleClickZooming = on;
	}

	public ZoomButtonsController getZoomButtonsController() {
		if (zoomButtonsController == null) {
			zoomButtonsController = new ZoomButtonsController(this);
		}
		return zoomButtonsController;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xE6));
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float slop = 10 * getResources().getDisplayMetrics().density;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
				dragging = true;
			}
			if (dragging) {
				center = getProjection().fromPixels((int) (getWidth() / 2f - (event.getX() - lastX)),
						(int) (getHeight() / 2f - (event.getY() - lastY)));
				lastX = event.getX();
				lastY = event.getY();
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				GeoPoint point = getProjection().fromPixels((int) event.getX(), (int) event.getY());
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onTap(point, this)) {
						return true;
					}
				}
				performClick();
			}
			dragging = false;
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Layout parameters of a child view pinned to a map point; the stand-in places it in the view
	 * by its alignment (a Gravity), like a FrameLayout child.
	 */
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height, alignment);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
