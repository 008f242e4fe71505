/*
 * Parses a group-buy detail reply into one Twolvldetail holding TwolvlInfo sections, each with
 * TwolvlInfoItem entries that may carry thumbnail images. Text inside c is collected in a buffer
 * and written as an HTML file named after pageName when c closes. startElement opens objects and
 * sets the inInfo, inImgs and inComment flags, and characters drops chunks that are only
 * whitespace. endElement links each finished list to its parent, so the code assumes the nesting
 * gb, info, item, imgs.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Thumimg;
import com.elreza.entity.TwolvlInfo;
import com.elreza.entity.TwolvlInfoItem;
import com.elreza.entity.Twolvldetail;
import com.elreza.response.TwolvldetailResponse;
import com.elreza.utils.StorageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/***
 * 团购详情解析
 * 
 */
public class TwolvldetailParser extends BaseXmlHandler {

	private Twolvldetail detail;
	private boolean inInfo;
	private boolean inImgs;

	private List<TwolvlInfo> infos;
	private TwolvlInfo info;

	private List<TwolvlInfoItem> items;
	private TwolvlInfoItem item;

	private List<Thumimg> imgs;
	private StringBuffer commentBuffer;
	private boolean inComment;

	private String pageName;

	public TwolvldetailParser(Context context, String pageName) {
		super(context);
		response = new TwolvldetailResponse();
		this.pageName = pageName;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("c".equals(localName)) {
			inComment = true;
			commentBuffer = new StringBuffer();
		} else if ("gb".equals(localName)) {
			detail = new Twolvldetail();
			infos = new ArrayList<TwolvlInfo>();
		} else if ("info".equals(localName)) {
			info = new TwolvlInfo(attributes);
			inInfo = true;
			items = new ArrayList<TwolvlInfoItem>();
		} else if ("item".equals(localName)) {
			if (inInfo) {
				item = new TwolvlInfoItem(attributes);
			}
		} else if ("imgs".equals(localName)) {
			inImgs = true;
			imgs = new ArrayList<Thumimg>();
		} else if ("img".equals(localName)) {
			if (inImgs) {
				imgs.add(new Thumimg(attributes));
			}
		}
	}

	@Override
	public void characters(char ch[], int start, int length) throws SAXException {
		String temp = new String(ch, start, length);
		// Chunks that are only whitespace reach neither the comment buffer nor the base handler;
		// other chunks are kept whole, spaces included.
		if (!removeWhitespace(temp).equals("")) {
			if (inComment) {
				commentBuffer.append(temp);
			}
			super.characters(ch, start, length);
		}
	}

	private String removeWhitespace(String source) {
		// Removes every whitespace character, not just those at the ends, so "a b" becomes "ab";
		// only whether the result is empty is used.
		Pattern pattern = Pattern.compile("\\s|\\r|\\n|\\t");
		Matcher matcher = pattern.matcher(source);
		return matcher.replaceAll("").trim();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if ("resp".equals(localName)) {
			if (response instanceof TwolvldetailResponse) {
				((TwolvldetailResponse) response).setDetail(detail);
			}
		} else if ("c".equals(localName)) {
			inComment = false;
			// Any failure while writing the file is swallowed, so parsing goes on without the
			// saved page.
			try {
				// 将c节点内容保存为html文件
				StorageHelper.getInstance().saveBytes(context, ".img", pageName + ".html",
						commentBuffer.toString().getBytes("utf-8"));
			} catch (Exception e) {
			}

		} else if ("info".equals(localName)) {
			inInfo = false;
			info.setItems(items);
			infos.add(info);

		} else if ("imgs".equals(localName)) {
			inImgs = false;
			// The images are attached to the item that is currently open, so imgs is expected to
			// sit inside an item.
			item.setThumbs(imgs);

		} else if ("item".equals(localName)) {
			items.add(item);

		} else if ("gb".equals(localName)) {
			detail.setInfos(infos);
		}

	}
}
