package com.elreza.code;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.elreza.R;

/**
 * Dialog to type a shop code by hand. Its title view is the submit button.
 */
final class CodeInputDialog extends Dialog {

	private final EditText codeEdit;
	private final TextView titleView;
	private final TextView cancelButton;

	CodeInputDialog(ScanActivity activity) {
		super(activity);
		setContentView(R.layout.scan_code_input);
		codeEdit = (EditText)findViewById(R.id.scan_code_edit);
		titleView = (TextView)findViewById(R.id.scan_code_submit);
		cancelButton = (TextView)findViewById(R.id.scan_code_cancel);
	}

	TextView getTitleView() {
		return titleView;
	}

	TextView getCancelButton() {
		return cancelButton;
	}

	String getCode() {
		return codeEdit.getText().toString().trim();
	}

}
