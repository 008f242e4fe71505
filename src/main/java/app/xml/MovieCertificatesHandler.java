/*
 * Parses movie certificates with their codes. Each certificate is saved through BaseDao when its
 * element closes, and the whole list goes to a MovieCertificatesResponse when resp closes. Unless
 * keepLocal is set, the first certs element deletes every stored movie certificate. Each
 * certificate's codes are kept both as a list and flattened into one string.
 */
package app.xml;

import android.content.Context;

import api.BaseDao;

import com.elreza.entity.Code;
import com.elreza.entity.MovieCertificate;
import com.elreza.response.MovieCertificatesResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MovieCertificatesHandler extends BaseXmlHandler {

	private List<MovieCertificate> certificates;
	private MovieCertificate certificate;
	private List<Code> codes;
	private boolean inCerts;

	private boolean cleared;
	/** 是否保持本地不变 */
	private boolean keepLocal;
	/**
	 * Holds the current certificate's codes in flattened form, rebuilt for each cert.
	 */
	private StringBuffer codeBuffer;

	public MovieCertificatesHandler(Context context, boolean keepLocal) {
		super(context);
		this.response = new MovieCertificatesResponse();
		this.keepLocal = keepLocal;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("certs".equals(localName)) {
			certificates = new ArrayList<MovieCertificate>();
			inCerts = true;
			// The wipe runs only for the first certs element of a parse and only when keepLocal is
			// false.
			if (!cleared && !keepLocal) {
				cleared = cleared ? false : true;
				BaseDao.MovieCertificateDao.getInstance().deleteAll();
			}
		} else if ("cert".equals(localName)) {
			// Code list and buffer are reset per cert; a cert outside certs starts nothing new.
			if (inCerts) {
				certificate = new MovieCertificate(attributes);
				codes = new ArrayList<Code>();
				codeBuffer = new StringBuffer();
			}
		} else if ("code".equals(localName)) {
			Code code = new Code(attributes);
			// Codes titled A with id 1 and B with id 2 give "A<->1<item>B<->2<item>".
			codeBuffer.append(code.getTitle()).append("<->").append(code.getCodeId())
					.append("<item>");
			codes.add(code);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			if (response instanceof MovieCertificatesResponse) {
				((MovieCertificatesResponse) response)
						.setCertificates(certificates);
			}
		} else if ("certs".equals(localName)) {
			inCerts = false;
		} else if ("cert".equals(localName)) {
			// Saving waits for the cert to close so that every code is included.
			certificate.setCodeList(codes);
			certificate.setCodeStr(codeBuffer.toString());
			BaseDao.MovieCertificateDao.getInstance().saveEntity(certificate);
			certificates.add(certificate);
		}
	}

}
