/*
 * Adds nothing to CommonParser; the constructor just forwards the context.
 */
package app.xml;

import android.content.Context;

public class ExtendedBaseParser extends CommonParser {
	public ExtendedBaseParser(Context context) {
		super(context);
	}
}
