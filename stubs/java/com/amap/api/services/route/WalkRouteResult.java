// Stand-in for the AMap (Gaode) search/services SDK: WalkRouteResult (the app ignores walk routes).
package com.amap.api.services.route;

public class WalkRouteResult {
}
