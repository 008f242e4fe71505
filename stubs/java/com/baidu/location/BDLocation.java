// Stand-in for the Baidu location SDK (locSDK): BDLocation, one location result with its address.
// LocationClient fills it from the location setting; the app may also build one itself.
package com.baidu.location;

public class BDLocation {
	private double latitude = Double.MIN_VALUE;
	private double longitude = Double.MIN_VALUE;
	private String addrStr;
	private String city;

	/**
	 * @param addrStr the address text of the location (may be empty)
	 */
	public BDLocation(String addrStr) {
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	void setCity(String city) {
		this.city = city;
	}
}
