/*
 * Parses exactly as BaseNewsParser does, adding only a Context constructor.
 */
package app.xml;

import android.content.Context;

public class NewsDetailParser extends BaseNewsParser {
	

	public NewsDetailParser(Context context) {
		super(context);
	}
}
