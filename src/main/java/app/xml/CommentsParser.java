/*
 * Parses a review list into a CommentsResponse, building one Comment per cmt with its text,
 * replies, thumbnail images and star ratings. startElement opens the current comment or one of its
 * sub-lists. characters appends trimmed text to a shared buffer. endElement attaches each finished
 * sub-list to currentComment and adds the comment to the list, which goes to the response when
 * cmts closes. Because the sub-lists are fields, each nested element depends on its parent having
 * opened first.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Comment;
import com.elreza.entity.Reply;
import com.elreza.entity.StarItem;
import com.elreza.entity.Thumimg;
import com.elreza.response.CommentsResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 点评列表
 */
public class CommentsParser extends BaseXmlHandler {

	protected List<Comment> comments;
	protected Comment currentComment; // 当前评论解析对象
	protected List<Reply> replies; // 回复列表

	protected List<Thumimg> thumimgs;// 点评图片列表
	protected List<StarItem> starItems;// 评分细节
	/**
	 * Reused across comments and cleared at each cmt start; it stays null until the first cmt, so
	 * text that comes before any comment is dropped.
	 */
	protected StringBuffer commentText; // 用户点评
	private boolean inThumimg;

	public CommentsParser(Context context) {
		super(context);
		response = new CommentsResponse();

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("cmts".equals(localName)) {
			((CommentsResponse) response).parseAttributes(attributes);
			comments = new ArrayList<Comment>();

			for (int i = 0; i < attributes.getLength(); i++) {
				attrName = attributes.getLocalName(i);
				attrValue = attributes.getValue(attrName);
				response.parseField(attrName, attrValue);
			}

		} else if ("cmt".equals(localName)) {
			currentComment = new Comment(attributes);
			if (commentText == null) {
				commentText = new StringBuffer();
			} else {
				commentText.delete(0, commentText.length());
			}

		} else if ("app".equals(localName)) {
			// An app element is kept only after an apps element has created the reply list.
			if (null != replies) {
				replies.add(new Reply(attributes));
			}
		} else if ("apps".equals(localName)) {
			replies = new ArrayList<Reply>();
		} else if ("thumimg".equals(localName)) {
			inThumimg = true;
			thumimgs = new ArrayList<Thumimg>();
		} else if ("img".equals(localName)) {
			// An img element counts only inside thumimg, so an img anywhere else is skipped.
			if (inThumimg) {
				thumimgs.add(new Thumimg(attributes));
			}
		} else if ("staritem".equals(localName)) {
			if (null != starItems) {
				starItems.add(new StarItem(attributes));
			}
		} else if ("staritems".equals(localName)) {
			starItems = new ArrayList<StarItem>();
		}

	}

	@Override
	public void characters(char ch[], int start, int length) throws SAXException {
		super.characters(ch, start, length);
		if (commentText != null) {
			String temp = new String(ch, start, length);
			// Each chunk is trimmed before it is appended, so the chunks "good " and " food" give
			// "goodfood".
			commentText.append(temp.trim());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		if ("cmts".equals(localName)) {
			if (response instanceof CommentsResponse) {
				((CommentsResponse) response).setComments(comments);
			}
		} else if ("cmt".equals(localName)) {
			// Only non-empty text is set as the comment's content.
			if (commentText.length() != 0) {
				currentComment.setContent(commentText.toString());
			}
			comments.add(currentComment);
		} else if ("apps".equals(localName)) {
			currentComment.setReplies(replies);
		} else if ("thumimg".equals(localName)) {
			inThumimg = false;
			currentComment.setThumimgs(thumimgs);
		} else if ("staritems".equals(localName)) {
			currentComment.setStarItems(starItems);
		}
	}

}
