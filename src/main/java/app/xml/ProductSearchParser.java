/*
 * Parses exactly as BaseListParser does, adding only a Context constructor.
 */
package app.xml;

import android.content.Context;

public class ProductSearchParser extends BaseListParser {

	public ProductSearchParser(Context context) {
		super(context);
	}

}
