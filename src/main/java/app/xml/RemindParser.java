/*
 * Gathers reminder counts into a RemindResponse from the attributes of certificate, cmt and
 * msgbox, then writes those counts to the shared editor when resp closes.
 */
package app.xml;

import android.content.Context;

import com.elreza.response.RemindResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 提醒
 */
public class RemindParser extends BaseXmlHandler {
	public RemindParser(Context context) {
		super(context);
		response = new RemindResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// 系统提醒
		if ("certificate".equals(localName)) {
			// The attributes of all three elements go into the same response object, in document
			// order.
			response.parseAttributes(attributes);
		} else if ("cmt".equals(localName)) {
			response.parseAttributes(attributes);
		} else if ("msgbox".equals(localName)) {
			response.parseAttributes(attributes);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		// Runs when resp closes, so the stored counts reflect only the elements read up to that
		// point.
		if ("resp".equals(localName)) {
			if (response instanceof RemindResponse) {
				// 过期提醒数
				editor.putString("cerexpireicount", ((RemindResponse) response).getExpireCount());
				// 我的点评
				editor.putString("extra_ncc", ((RemindResponse) response).getCommentCount());
				// 消息盒子数
				editor.putString("tab_msg_count", ((RemindResponse) response).getCount());

				// 个人中心上的消息盒子
				editor.putString("account_msg_count", ((RemindResponse) response).getCount());
			}
		}
	}
}
