// Stand-in for the AMap (Gaode) search/services SDK: BusRouteResult (the app ignores bus routes).
package com.amap.api.services.route;

public class BusRouteResult {
}
