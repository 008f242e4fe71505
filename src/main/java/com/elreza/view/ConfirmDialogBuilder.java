package com.elreza.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elreza.R;

import java.util.Arrays;

/**
 * 选择类型的提示对话框的内容: 标题、一组单选类型和确定/取消按钮, 由 new ConfirmDialog(context, builder) 建成对话框.
 * 默认样式是报告商家错误的两种类型: "1" 商家已关闭, "2" 商家重复.
 */
public class ConfirmDialogBuilder {
	private final Context context;
	private String title;
	private String[] typeNames;
	private String[] typeCodes;
	private String positiveText;
	private View.OnClickListener positiveListener;
	private String negativeText;
	private View.OnClickListener negativeListener;
	private RadioGroup typeGroup;
	private ConfirmDialog dialog;

	public ConfirmDialogBuilder(Context context) {
		this.context = context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** 报告商家错误的类型 */
	public void setDefaultStyle() {
		typeNames = context.getResources().getStringArray(R.array.vendor_error_type_names);
		typeCodes = context.getResources().getStringArray(R.array.vendor_error_type_codes);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
	}

	/** 选中类型的代码, 没有选中时为第一种 */
	public String getSelectedType() {
		if (typeGroup == null || typeCodes == null || typeCodes.length == 0) {
			return null;
		}
		int checked = typeGroup.getCheckedRadioButtonId();
		for (int i = 0; i < typeGroup.getChildCount(); i++) {
			if (typeGroup.getChildAt(i).getId() == checked) {
				return typeCodes[i];
			}
		}
		return typeCodes[0];
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/** 由 ConfirmDialog 调用, 把内容放进对话框 */
	void apply(ConfirmDialog dialog) {
		this.dialog = dialog;
		dialog.setTitleText(title);
		if (typeNames != null) {
			ViewGroup extra = (ViewGroup) dialog.findViewById(R.id.extra_layout);
			extra.removeAllViews();
			typeGroup = new RadioGroup(context);
			typeGroup.setOrientation(RadioGroup.VERTICAL);
			for (int i = 0; i < typeNames.length; i++) {
				RadioButton button = new RadioButton(context);
				button.setId(View.generateViewId());
				button.setText(typeNames[i]);
				typeGroup.addView(button);
			}
			// 打开对话框的选项用 ConfirmDialog.setText 给出类型, 显示时选中它
			dialog.setOnShowListener(d -> typeGroup.check(
					typeGroup.getChildAt(Math.max(0, Arrays.asList(typeCodes).indexOf(dialog.getText()))).getId()));
			extra.addView(typeGroup);
			dialog.showExtra();
		}
		dialog.setPositiveButton(positiveText, positiveListener);
		dialog.setNegativeButton(negativeText, negativeListener);
	}
}
