/*
 * Mutable holder of a label, a quantity range and a selected index starting at 0. Nothing ties the
 * index to the range or the minimum to the maximum.
 */
package com.elreza.creatorder.util;

public class SelectableItem {
	private String label;
	private int minQuantity;
	private int maxQuantity;
	private int selectedIndex = 0;
	
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	public int getMinQuantity() {
		return minQuantity;
	}
	public void setMinQuantity(int minQuantity) {
		this.minQuantity = minQuantity;
	}
	
	public int getMaxQuantity() {
		return maxQuantity;
	}
	public void setMaxQuantity(int maxQuantity) {
		this.maxQuantity = maxQuantity;
	}
	
	
}
