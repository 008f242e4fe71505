/*
 * Handles an error reply using only the behaviour inherited from BaseXmlHandler.
 */
package app.xml;

import android.content.Context;

/**
 * 返回错误信息
 */
public class ErrorParser extends BaseXmlHandler {
	public ErrorParser(Context context) {
		super(context);
	}
}
