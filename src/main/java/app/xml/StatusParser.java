/*
 * Adds nothing to BaseXmlHandler; the constructor just forwards the context.
 */
package app.xml;

import android.content.Context;

/***
 * 查询订单的状态
 * 
 */
public class StatusParser extends BaseXmlHandler {

	public StatusParser(Context context) {
		super(context);
	}

}
