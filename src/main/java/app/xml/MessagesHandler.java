/*
 * Gathers message elements into a list that becomes part of the MessagesResponse, and stores the
 * response stamp under a key chosen by the command and the box type. The list is created when the
 * messages element opens, so message elements before it are ignored. When messages closes, the
 * list is handed to the response.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Message;
import com.elreza.response.MessagesResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MessagesHandler extends BaseXmlHandler {
	private List<Message> messages;
	private String boxType;

	/**
	 * boxType "0" stores the stamp under the broadcast key; any other value, null included, uses
	 * the user-message key.
	 */
	public MessagesHandler(Context context, String boxType) {
		super(context);
		this.response = new MessagesResponse();
		this.boxType = boxType;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if ("messages".equals(localName)) {
			messages = new ArrayList<Message>();
			// The messages element's own attributes are also parsed onto the response.
			response.parseAttributes(attributes);
		} else if ("message".equals(localName) && messages != null) {
			Message message = new Message(attributes);
			messages.add(message);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		if ("resp".equals(localName)) {
			// Commands other than messageboxradio and getnotices store no stamp.
			if ("messageboxradio".equals(((MessagesResponse) response).getCmd())) {
				if ("0".equals(boxType)) {
					editor.putString("messagebox_broadcast_stamp", ((MessagesResponse) response).getStamp());
				} else {
					editor.putString("messagebox_usermsg_stamp", ((MessagesResponse) response).getStamp());
				}
			} else if ("getnotices".equals(((MessagesResponse) response).getCmd())) {
				editor.putString("noticestamp", ((MessagesResponse) response).getStamp());
			}
		} else if ("messages".equals(localName)) {
			if (response instanceof MessagesResponse) {
				((MessagesResponse)response).setMessages(messages);
			}
		}
	}

}
