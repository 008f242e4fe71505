/*
 * Three check states, each keeping a string label.
 */
package com.elreza.creatorder.util;

public enum CheckState {
	CHECKED("isChecked"), UNCHECKED("unChecked"), ASHED("ashed");
	
	private final String stateLabel;
	private CheckState(String label){
		this.stateLabel = label;
	}
}
