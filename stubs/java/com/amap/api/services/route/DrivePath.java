// Stand-in for the AMap (Gaode) search/services SDK: DrivePath, one driving route of a result.
// The stand-in search finds no routes, so none is ever built.
package com.amap.api.services.route;

public class DrivePath {
}
