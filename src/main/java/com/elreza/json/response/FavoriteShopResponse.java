/*
 * Adds no fields, so only the common cmd, ret, rcode and txt values are read.
 */
package com.elreza.json.response;

public class FavoriteShopResponse extends JsonResponse {

}
