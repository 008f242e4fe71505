package com.elreza.response;

import com.elreza.entity.Comment;

import java.util.List;

/**
 * 点评列表: a comment list reply. The <cmts> attributes give the cursor of the next page (empty
 * when there is none), the average rating and the comment count; the <cmt> children are the
 * comments.
 */
public class CommentsResponse extends BaseResponse {

	private String cursor;		// 下一页游标
	private String rating;		// 平均评分
	private String count;		// 点评数
	private List<Comment> comments;

	public CommentsResponse() {
		super();
	}

	@Override
	public void parseField(String field, String value) {
		super.parseField(field, value);
		if ("cursor".equals(field)) {
			cursor = value;
		} else if ("rating".equals(field)) {
			rating = value;
		} else if ("count".equals(field)) {
			count = value;
		}
	}

	public String getCursor() {
		return cursor == null ? "" : cursor.trim();
	}

	public String getRating() {
		return rating == null ? "" : rating.trim();
	}

	public String getCount() {
		return count == null ? "" : count.trim();
	}

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}
}
