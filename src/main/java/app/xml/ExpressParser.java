package app.xml;

import android.content.Context;

import com.elreza.entity.Express;
import com.elreza.entity.Trace;
import com.elreza.response.ExpressResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the delivery of an order: <resp><express number company><trace time message/>...</express></resp>.
 */
public class ExpressParser extends BaseXmlHandler {

	private Express express;
	private List<Trace> traces;

	public ExpressParser(Context context) {
		super(context);
		response = new ExpressResponse();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("express".equals(localName)) {
			express = new Express(attributes);
			traces = new ArrayList<Trace>();
			express.setTraces(traces);
			((ExpressResponse) response).setExpress(express);
		} else if ("trace".equals(localName) && traces != null) {
			traces.add(new Trace(attributes));
		}
	}
}
