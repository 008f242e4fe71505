package com.elreza.entity;

/**
 * 筛选项: a row of the filter pop-up, a label and the index of the entry it stands for.
 */
public class LabelledValue {

	private String label;
	private int count;

	public LabelledValue() {
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
