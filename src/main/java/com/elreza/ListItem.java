package com.elreza;

/**
 * A row of the second list of OtherPositionActivity: its text and its index among the children.
 */
public class ListItem {

	private String text;
	private int index;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
