package app.xml;

import android.content.Context;

import com.elreza.entity.Cmt;
import com.elreza.response.CommentSummaryResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the comment summary of a deal: <resp><cmt .../></resp>.
 */
public class CommentSummaryParser extends BaseXmlHandler {

	public CommentSummaryParser(Context context) {
		super(context);
		response = new CommentSummaryResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("cmt".equals(localName)) {
			((CommentSummaryResponse) response).setComment(new Cmt(attributes));
		}
	}
}
