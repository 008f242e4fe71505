package app.xml;

import android.content.Context;

import com.elreza.entity.RefundNode;
import com.elreza.response.RefundNodesResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the refund progress of an order: <resp refundnum refundamount desc helpurl><node .../>...</resp>.
 */
public class RefundNodesParser extends BaseXmlHandler {

	private List<RefundNode> items;

	public RefundNodesParser(Context context) {
		super(context);
		response = new RefundNodesResponse();
		items = new ArrayList<RefundNode>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("node".equals(localName)) {
			items.add(new RefundNode(attributes));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			((RefundNodesResponse) response).setRefundNodes(items);
		}
	}
}
