/*
 * Callback that receives the index of the chosen delivery time.
 */
package com.elreza.creatorder.util;

public interface OnDeliveryTimeSelectedListener {
	void onSelected(int index);
}
