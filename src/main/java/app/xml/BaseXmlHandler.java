/*
 * Serves as the base SAX handler for server replies. It wraps a whole parse in one BaseDao
 * transaction, copies every attribute of each resp element into response through parseField, and
 * commits pending preference edits when the document ends. Subclasses swap response for a typed
 * response in their constructors and call super in each callback, so these steps still run.
 */
package app.xml;

import android.content.Context;
import android.content.SharedPreferences;

import api.BaseDao;

import com.elreza.response.BaseResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * xml解析基类
 *
 */
public class BaseXmlHandler extends DefaultHandler {

	protected SharedPreferences prefs;
	/** 上下文 */
	protected Context context;
	protected BaseResponse response;
	/**
	 * One editor is shared by subclasses; values they put stay pending until endDocument commits
	 * them.
	 */
	protected SharedPreferences.Editor editor;

	protected String attrName;

	protected String attrValue;

	public BaseXmlHandler(Context context) {
		super();
		this.context = context;
		prefs = context.getSharedPreferences("wowoPrefs",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		response = new BaseResponse();
	}

	public BaseResponse getResponse() {
		return response;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// BaseDao is initialised before the transaction begins, so DAO writes made by subclasses
		// during parsing fall inside it.
		BaseDao.init(context);
		BaseDao.beginTransaction();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		final String elementName_resp = "resp";
		if (elementName_resp.equals(localName)) {
			for (int ii = 0; ii < attributes.getLength(); ii++) {
				attrName = attributes.getLocalName(ii);
				attrValue = attributes.getValue(attrName);
				response.parseField(attrName, attrValue);
			}
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// Preferences are committed before the database transaction, once the whole document has
		// been read.
		editor.commit();
		BaseDao.commitTransaction();

	}
}
