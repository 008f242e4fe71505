/*
 * Reuses the NearbyParamHandler parsing with a ChoiceParamResponse and ChoiceParamDao as builder.
 * When resp closes with ret "0", it also puts the response timestamp into editor under
 * localchoicestamp.
 */
package app.xml;

import android.content.Context;

import com.elreza.response.ChoiceParamResponse;

import api.BaseDao.ChoiceParamDao;

import org.xml.sax.SAXException;

public class ChoiceParamParser extends NearbyParamHandler {

	public ChoiceParamParser(Context context) {
		super(context);
		response = new ChoiceParamResponse();
		builder = ChoiceParamDao.getInstance();
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);

		if ("resp".equals(localName) && "0".equals(response.getRet())) {
			editor.putString("localchoicestamp", ((ChoiceParamResponse) response).getTimestamp());
		}
	}
}
