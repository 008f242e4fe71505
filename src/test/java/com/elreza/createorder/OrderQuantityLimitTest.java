package com.elreza.createorder;

import static org.junit.Assert.assertEquals;

import com.elreza.creatorder.util.OrderConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The order form's quantity picker for a chosen model runs up to the model's stock, limited by the
 * deal's maximum per order, and never above 999 (OrderConstants.parseLimit(stock, maxCount), as
 * ProduceOrderActivity calls it).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderQuantityLimitTest {

	@Test
	public void pickerMaximumIsStockLimitedByTheDealMaximum() {
		assertEquals(3, OrderConstants.parseLimit("3", "5"));
		assertEquals(5, OrderConstants.parseLimit("20", "5"));
		// a sold-out model cannot be bought
		assertEquals(0, OrderConstants.parseLimit("0", "5"));
		// no usable maximum per order ("0", "-1", blank): only the stock limits
		assertEquals(20, OrderConstants.parseLimit("20", "0"));
		assertEquals(20, OrderConstants.parseLimit("20", "-1"));
		assertEquals(20, OrderConstants.parseLimit("20", ""));
		// unknown or negative stock: only the deal maximum limits, and 999 caps everything
		assertEquals(5, OrderConstants.parseLimit(null, "5"));
		assertEquals(5, OrderConstants.parseLimit("-2", "5"));
		assertEquals(999, OrderConstants.parseLimit("5000", null));
	}
}
