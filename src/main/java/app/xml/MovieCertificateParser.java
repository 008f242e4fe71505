/*
 * Parses one movie certificate. The cert element creates the MovieCertificate and sets it on the
 * response. Each vendor is saved through VendorDao with the certificate id as foreign key, and
 * each code is both listed and appended to a delimited text. When cert closes, the codes, the text
 * and the constructor's certId as order id are set and the certificate is saved through
 * MovieCertificateDao. When resp closes, the last vendor seen is attached.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Code;
import com.elreza.entity.MovieCertificate;
import com.elreza.entity.Vendor;
import com.elreza.response.MovieCertificateDetailResponse;

import api.BaseDao.MovieCertificateDao;
import api.BaseDao.VendorDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MovieCertificateParser extends BaseXmlHandler {

	private MovieCertificate certificate;
	private Vendor currentVendor;
	private List<Code> codes;
	private StringBuffer codeText;
	private String certId;

	public MovieCertificateParser(Context context, String certId) {
		super(context);
		response = new MovieCertificateDetailResponse();
		this.certId = certId;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);

		if ("cert".equals(localName)) {
			certificate = new MovieCertificate(attributes);
			if (response instanceof MovieCertificateDetailResponse) {
				((MovieCertificateDetailResponse) response)
						.setCertificate(certificate);
			}
			codes = new ArrayList<Code>();
			codeText = new StringBuffer();

		} else if ("vendor".equals(localName)) {
			currentVendor = new Vendor(attributes);
			// A vendor must come after cert, since it reads the certificate id.
			currentVendor.setForeignKey(certificate.getId());
			VendorDao.getInstance().saveEntity(currentVendor);
		} else if ("code".equals(localName)) {
			Code code = new Code(attributes);
			// Example: codes titled A with id 1 and B with id 2 give "A<->1<item>B<->2<item>",
			// with a separator after the last code too.
			codeText.append(code.getTitle()).append("<->")
					.append(code.getCodeId()).append("<item>");
			codes.add(code);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		if ("resp".equals(localName)) {
			if (certificate != null) {
				// This happens after the certificate was saved at cert's end, so the vendor is set
				// after that save call.
				certificate.setVendor(currentVendor);
			}
		} else if ("cert".equals(localName)) {
			certificate.setCodeList(codes);
			certificate.setCodeStr(codeText.toString());
			certificate.setOrderId(certId);
			MovieCertificateDao.getInstance().saveEntity(certificate);
		}
	}
}
