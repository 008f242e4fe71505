package com.elreza.entity;

/**
 * 温馨提示: one paragraph of a deal's reminders. GroupBuyDetail.getReminders builds it from the
 * stored text "color<->href<->text<item>", putting the three parts in title, content and note.
 * The screens show the paragraph text in the colour.
 */
public class Reminder {

	private String title;	// 颜色
	private String content;	// 链接
	private String note;	// 提示文字

	public Reminder() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getColor() {
		return title == null ? "" : title;
	}

	/**
	 * The paragraph text, as getText.
	 */
	public String getContent() {
		return note == null ? "" : note;
	}

	public String getText() {
		return note == null ? "" : note;
	}

	public String getHref() {
		return content == null ? "" : content;
	}
}
