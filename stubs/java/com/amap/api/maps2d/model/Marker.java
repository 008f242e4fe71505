// Stand-in for the AMap (Gaode) 2D map SDK: Marker, one marker kept by the map. The map owns the
// list; remove() takes the marker off it.
package com.amap.api.maps2d.model;

import java.util.List;

public final class Marker {
	private final String id;
	private final List<Marker> owner;
	private LatLng position;
	private String title;
	private BitmapDescriptor icon;

	public Marker(String id, MarkerOptions options, List<Marker> owner) {
		this.id = id;
		this.owner = owner;
		this.position = options.getPosition();
		this.title = options.getTitle();
		this.icon = options.getIcon();
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public void remove() {
		owner.remove(this);
	}
}
