/*
 * Parses exactly as ChoiceVendorsParser does, adding only a Context constructor.
 */
package app.xml;

import android.content.Context;

public class RecommendVendorsParser extends ChoiceVendorsParser {

	public RecommendVendorsParser(Context context) {
		super(context);
	}
}
