// Stand-in for the AMap (Gaode) 2D map SDK: MapView. A plain view with no tiles: it draws its
// markers at their projected places on a plain background, reports "map loaded" once it is on
// screen, moves the camera when dragged and clicks the marker under a tap.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean loadedReported;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		super(context);
		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		setClickable(true);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle bundle) {
		if (bundle != null && bundle.containsKey("stub_map_zoom")) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(bundle.getDouble("stub_map_lat"),
					bundle.getDouble("stub_map_lon")), bundle.getFloat("stub_map_zoom")));
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
		CameraPosition camera = map.getCameraPosition();
		outState.putDouble("stub_map_lat", camera.target.latitude);
		outState.putDouble("stub_map_lon", camera.target.longitude);
		outState.putFloat("stub_map_zoom", camera.zoom);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!loadedReported) {
			post(new Runnable() {
				@Override
				public void run() {
					if (!loadedReported) {
						loadedReported = true;
						map.loaded();
					}
				}
			});
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xE6));
		Projection projection = map.getProjection();
		for (Marker marker : map.markers()) {
			if (marker.getPosition() == null) {
				continue;
			}
			Point p = projection.toScreenLocation(marker.getPosition());
			Bitmap icon = iconOf(marker.getIcon());
			if (icon != null) {
				canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), paint);
			} else {
				paint.setColor(Color.RED);
				canvas.drawCircle(p.x, p.y, 8, paint);
			}
		}
	}

	private Bitmap iconOf(BitmapDescriptor descriptor) {
		if (descriptor == null) {
			return null;
		}
		if (descriptor.getBitmap() != null) {
			return descriptor.getBitmap();
		}
		if (descriptor.getResId() != 0) {
			return BitmapFactory.decodeResource(getResources(), descriptor.getResId());
		}
		return null;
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
				map.dragBy(event.getX() - lastX, event.getY() - lastY, false);
				lastX = event.getX();
				lastY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				map.dragBy(event.getX() - lastX, event.getY() - lastY, true);
			} else if (!map.tap(event.getX(), event.getY(), 20 * getResources().getDisplayMetrics().density)) {
				performClick();
			}
			dragging = false;
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
