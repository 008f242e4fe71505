package com.elreza.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * 银行卡信息表格的一行: 左边标签, 右边输入框. 标签文字和输入类型由调用方设置; type 为行的序号.
 */
public class BankInputRow {
	private final TableRow row;
	private final TextView label;
	private final EditText input;

	public BankInputRow(Context context, String type) {
		row = new TableRow(context);
		row.setTag(type);
		label = new TextView(context);
		input = new EditText(context);
		input.setSingleLine(true);
		row.addView(label);
		row.addView(input, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
	}

	public TableRow getRow() {
		return row;
	}

	public TextView getLabel() {
		return label;
	}

	public EditText getInput() {
		return input;
	}
}
