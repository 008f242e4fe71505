// Stand-in for the AMap (Gaode) 2D map SDK: AMap, the map controller of a MapView. It keeps the
// camera, the markers and the listeners; camera moves are reported to the camera listener on the
// main thread, as the SDK does after it has redrawn. Nothing is fetched: there are no tiles.
package com.amap.api.maps2d;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
	private final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10f);
	private int markerCount;
	private OnCameraChangeListener cameraChangeListener;
	private OnMapLoadedListener mapLoadedListener;
	private OnMarkerClickListener markerClickListener;
	private LocationSource locationSource;
	private MyLocationStyle myLocationStyle;
	private boolean myLocationEnabled;
	private Location myLocation;

	AMap(MapView view) {
		this.view = view;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.applyTo(camera);
		view.postInvalidate();
		final CameraPosition moved = camera;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (cameraChangeListener != null) {
					cameraChangeListener.onCameraChange(moved);
					cameraChangeListener.onCameraChangeFinish(moved);
				}
			}
		});
	}

	public Marker addMarker(MarkerOptions options) {
		markerCount++;
		Marker marker = new Marker("Marker" + markerCount, options, markers);
		markers.add(marker);
		view.postInvalidate();
		return marker;
	}

	public void clear() {
		markers.clear();
		view.postInvalidate();
	}

	public Projection getProjection() {
		return new Projection(camera, view.getWidth(), view.getHeight());
	}

	/** Metres per screen pixel at the camera centre. */
	public float getScalePerPixel() {
		return (float) (40075016.686 * Math.cos(Math.toRadians(camera.target.latitude))
				/ Projection.worldSize(camera.zoom));
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void postInvalidate() {
		view.postInvalidate();
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		this.cameraChangeListener = listener;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		this.mapLoadedListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.markerClickListener = listener;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		this.myLocationStyle = style;
	}

	public void setLocationSource(LocationSource source) {
		this.locationSource = source;
	}

	/** true activates the location source, false deactivates it if it was active. */
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					myLocation = location;
					view.postInvalidate();
				}
			});
		} else {
			locationSource.deactivate();
		}
	}

	List<Marker> markers() {
		return markers;
	}

	void loaded() {
		if (mapLoadedListener != null) {
			mapLoadedListener.onMapLoaded();
		}
	}

	/** A finger drag: the camera follows, the listener hears the move and, on release, its end. */
	void dragBy(float dx, float dy, boolean finished) {
		Projection projection = getProjection();
		android.graphics.Point centre = new android.graphics.Point(
				(int) (view.getWidth() / 2f - dx), (int) (view.getHeight() / 2f - dy));
		camera = new CameraPosition(projection.fromScreenLocation(centre), camera.zoom);
		view.invalidate();
		if (cameraChangeListener != null) {
			if (finished) {
				cameraChangeListener.onCameraChangeFinish(camera);
			} else {
				cameraChangeListener.onCameraChange(camera);
			}
		}
	}

	/** A tap: the nearest marker within the given pixel radius is clicked. */
	boolean tap(float x, float y, float radius) {
		if (markerClickListener == null) {
			return false;
		}
		Projection projection = getProjection();
		Marker hit = null;
		double best = radius * radius;
		for (Marker marker : new ArrayList<Marker>(markers)) {
			if (marker.getPosition() == null) {
				continue;
			}
			android.graphics.Point p = projection.toScreenLocation(marker.getPosition());
			double d = (p.x - x) * (p.x - x) + (p.y - y) * (p.y - y);
			if (d <= best) {
				best = d;
				hit = marker;
			}
		}
		return hit != null && markerClickListener.onMarkerClick(hit);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
