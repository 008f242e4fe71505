/*
 * Parses exactly as BaseNewsParser does, adding only a Context constructor.
 */
package app.xml;

import android.content.Context;

public class NewsListParser extends BaseNewsParser {

	public NewsListParser(Context context) {
		super(context);
	}
}
