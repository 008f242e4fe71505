/*
 * Parses exactly as BaseListParser does, adding only a Context constructor.
 */
package app.xml;

import android.content.Context;

public class ProductListParser extends BaseListParser {

	public ProductListParser(Context context) {
		super(context);
	}
}
