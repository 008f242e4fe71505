/*
 * Lets the user write or edit a comment on a goods item, scoring it with one CRatingBar or with
 * separate goods and delivery bars. onCreate reads a Comment from the intent and picks the one- or
 * two-score layout by whether the comment carries a score. When its status is not "0", onCreate
 * also pre-fills ratings and text. The submit button leads through validateScores to submit, which
 * runs SubmitTask with a SubmitParams and blocks repeats through submitting until
 * onSubmitResponse. The back button and back key go through confirmExit, which asks before leaving
 * only once hasChanges is set.
 */
package com.elreza.comment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.entity.Comment;
import com.elreza.response.BaseResponse;

import com.elreza.utils.LoadingDialog;
import com.elreza.view.CRatingBar;
import com.elreza.view.SetPasswordDialog;

/**
 * 发表评论
 * 
 */
public class SubmitCommentActivity extends BaseActivity {
	private RelativeLayout scoreLayoutA;// 一维评星视图
	private TextView scoreHintA;// 评分说明
	private CRatingBar ratingA;// 评分控件A

	private RelativeLayout scoreLayoutB;// 两维评星视图
	private TextView goodsScoreHint;// 商品评分说明
	private CRatingBar goodsRating;// 商品评分控件
	private TextView deliverScoreHint;// 配送评分说明
	private CRatingBar deliverRating;// 配送评分控件

	private EditText commentEdit;// 评论编辑控件
	private TextView commentHint;// 评论提示
	private TextView commentWarning;// 评论异常提示
	private Button submitButton;// 提交按钮

	private int from;// 来源
	private String orderId;// 订单 ID
	private String goodsId;// 商品 ID
	private String shopId;// 门店 ID
	/**
	 * String flag: "1" when editing an existing comment, "0" for a new one.
	 */
	private String editMode;// 是否为编辑状态

	/**
	 * 1 binds only the single rating bar, 2 binds the goods and delivery bars; the fields of the
	 * other layout stay null.
	 */
	private int scoreMode;// 评分模式（一维、两维）

	private int colorRed;// 红色
	private int colorOrange;// 淡橙色
	private int colorGray;// 灰色

	private Dialog loadingDialog;// 提交请求对话框
	private boolean submitting;// 是否正在提交评论
	/**
	 * Set only through setHasChanges; while false, leaving needs no confirmation.
	 */
	private boolean hasChanges;// 视图内容是否有变化

	/**
	 * Returns the value just assigned.
	 */
	public static boolean setHasChanges(SubmitCommentActivity activity,
			boolean hasChanges) {
		return activity.hasChanges = hasChanges;
	}

	public static TextView getScoreHintA(SubmitCommentActivity activity) {
		return activity.scoreHintA;
	}

	public static TextView getGoodsScoreHint(SubmitCommentActivity activity) {
		return activity.goodsScoreHint;
	}

	public static TextView getDeliverScoreHint(SubmitCommentActivity activity) {
		return activity.deliverScoreHint;
	}

	public static EditText getCommentEdit(SubmitCommentActivity activity) {
		return activity.commentEdit;
	}

	public static TextView getCommentHint(SubmitCommentActivity activity) {
		return activity.commentHint;
	}

	public static String getEditMode(SubmitCommentActivity activity) {
		return activity.editMode;
	}

	public static int getFrom(SubmitCommentActivity activity) {
		return activity.from;
	}

	public static String getOrderId(SubmitCommentActivity activity) {
		return activity.orderId;
	}

	public static String getGoodsId(SubmitCommentActivity activity) {
		return activity.goodsId;
	}

	public static String getShopId(SubmitCommentActivity activity) {
		return activity.shopId;
	}

	public static void applyScoreDesc(SubmitCommentActivity activity,
			TextView textView, int score) {
		activity.showScoreDesc(textView, score);
	}

	public static void applyHint(SubmitCommentActivity activity,
			TextView textView, int visibility, String text) {
		activity.showNote(textView, visibility, text);
	}

	public static void requestExit(SubmitCommentActivity activity) {
		activity.confirmExit();
	}

	public static void triggerSubmit(SubmitCommentActivity activity) {
		activity.submitIfValid();
	}

	public static void handleSubmitResult(SubmitCommentActivity activity,
			BaseResponse response) {
		activity.onSubmitResponse(response);
	}

	/**
	 * 显示评分对应描述
	 * 
	 * @param textView
	 * @param rating
	 */
	private void showScoreDesc(TextView textView, int rating) {
		// Scores 1 to 5 show their description in orange; any other value, such as 0 from an
		// unscored bar, hides the hint.
		switch (rating) {
		case 1:
			showHint(textView, View.VISIBLE,
					getString(R.string.score_desc_1));
			break;
		case 2:
			showHint(textView, View.VISIBLE,
					getString(R.string.score_desc_2));
			break;
		case 3:
			showHint(textView, View.VISIBLE,
					getString(R.string.score_desc_3));
			break;
		case 4:
			showHint(textView, View.VISIBLE,
					getString(R.string.score_desc_4));
			break;
		case 5:
			showHint(textView, View.VISIBLE,
					getString(R.string.score_desc_5));
			break;
		default:
			showHint(textView, View.INVISIBLE, "");
			break;
		}
	}

	/**
	 * 显示提示内容
	 * 
	 * @param textView
	 * @param visibility
	 * @param text
	 */
	private void showHint(TextView textView, int visibility, String text) {
		// INVISIBLE rather than GONE keeps the view's space, so the layout does not move when the
		// hint toggles.
		if (visibility == View.VISIBLE) {
			textView.setText(text);
			textView.setTextColor(colorOrange);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setText(" ");
			textView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 确认退出
	 */
	private void confirmExit() {
		if (!hasChanges) {// 没有改变则直接退出
			finish();
		} else {
			String title = getString(R.string.consume_dialog_title_n);
			String message = getString(R.string.consume_dialog_msg_n);
			String positive = getString(R.string.btn_giveup);
			String negative = getString(R.string.bt_cancle);

			// In edit mode the dialog uses the editing title, message and confirm text; the
			// negative button keeps the cancel text.
			if (editMode.equals("1")) {
				title = getString(R.string.consume_dialog_title_m);
				message = getString(R.string.consume_dialog_msg_m);
				positive = getString(R.string.bt_confirm);
			}

			SetPasswordDialog dialog = new SetPasswordDialog(this);
			dialog.setTitle(title);
			dialog.setMessage(message, Gravity.LEFT
					| Gravity.CENTER_VERTICAL);
			dialog.setPositiveButton(positive, new ExitConfirmListener(
					this, dialog));
			dialog.setNegativeButton(negative, new ExitCancelListener(
					this, dialog));
			dialog.show();
		}
	}

	/**
	 * 根据评分提交评论
	 */
	private void submitIfValid() {
		if (validateScores()) {
			submit();
		}
	}

	/**
	 * 验证评分是否合法
	 * 
	 * @return
	 */
	private boolean validateScores() {
		boolean valid = true;
		int rating;
		// getRating returns a whole number, so ceil leaves it unchanged and 0 means unscored. In
		// two-score mode both bars are checked without stopping early, so each unscored bar gets
		// its own red warning.
		if (scoreMode == 1) {// 一维评分
			rating = (int) FloatMath.ceil(ratingA.getRating());
			if (rating <= 0) {
				valid = false;
				showWarning(scoreHintA, View.VISIBLE,
						getString(R.string.submit_warning_score));
			}
		} else if (scoreMode == 2) {// 二维评分
			rating = (int) FloatMath.ceil(goodsRating.getRating());
			if (rating <= 0) {
				valid = false;
				showWarning(goodsScoreHint, View.VISIBLE,
						getString(R.string.submit_warning_score));
			}
			rating = (int) FloatMath.ceil(deliverRating.getRating());
			if (rating <= 0) {
				valid = false;
				showWarning(deliverScoreHint, View.VISIBLE,
						getString(R.string.submit_warning_score));
			}
		}
		return valid;
	}

	/**
	 * 显示警告语
	 * 
	 * @param textView
	 * @param visibility
	 * @param text
	 */
	private void showWarning(TextView textView, int visibility, String text) {
		if (visibility == View.VISIBLE) {
			textView.setText(text);
			textView.setTextColor(colorRed);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setText(" ");
			textView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 提交评论
	 */
	private void submit() {
		// Drops clicks while a request is in flight; onSubmitResponse clears the flag.
		if (!submitting) {
			SubmitParams params = new SubmitParams(this);

			// score always carries the single or goods rating; deliverScore is set only in
			// two-score mode.
			if (scoreMode == 1) {// 一维评分参数
				int ratingA = (int) FloatMath.ceil(this.ratingA
						.getRating());
				params.score = String.valueOf(ratingA);
			} else if (scoreMode == 2) {// 两维评分参数
				int ratingB = (int) FloatMath.ceil(goodsRating
						.getRating());
				params.score = String.valueOf(ratingB);
				ratingB = (int) FloatMath
						.ceil(deliverRating.getRating());
				params.deliverScore = String.valueOf(ratingB);
			}
			params.content = commentEdit.getText().toString();

			SubmitTask task = new SubmitTask(this);
			task.execute(params);

			submitting = true;

			// Created after the task starts; onSubmitResponse dismisses it.
			loadingDialog = new LoadingDialog(this,
					getString(R.string.on_consume)).create();
		}
	}

	/**
	 * 显示注释文本
	 * 
	 * @param textView
	 * @param visibility
	 * @param text
	 */
	private void showNote(TextView textView, int visibility, String text) {
		if (visibility == View.VISIBLE) {
			textView.setText(text);
			textView.setTextColor(colorGray);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setText(" ");
			textView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 提交评论回调
	 * 
	 * @param response
	 */
	private void onSubmitResponse(BaseResponse response) {
		// Clearing submitting first allows another attempt after a failure. Success finishes the
		// activity, and an error shows the server text in red under the comment. A null response
		// only closes the dialog.
		submitting = false;

		loadingDialog.dismiss();

		if (response != null) {// 获取到数据
			if (response.getRet().equals("0")) {// 返回 0 表示成功
				finish();
			} else {// 返回失败
				showWarning(commentWarning, View.VISIBLE,
						response.getTxt());
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_comment_submit);

		((ImageView) findViewById(R.id.back))
				.setOnClickListener(new SubmitBackListener(this));

		Intent dataIntent = getIntent();
		from = dataIntent.getIntExtra("from", 0);
		Comment comment = dataIntent.getParcelableExtra("comment");

		// Without a comment there is nothing to score, so the activity finishes before any view is
		// bound.
		if (comment == null) {
			finish();
			return;
		}

		String state = comment.getStatus();// 评论状态
		editMode = "1";
		// Status "0" marks a new comment; any other status opens the form in edit mode.
		if (state.equals("0")) {
			editMode = "0";// 若评论状态为 0，则为提交状态，否则为编辑状态
		}

		orderId = comment.getOrderId();
		goodsId = comment.getGoodsId();
		shopId = comment.getShopId();

		String goodsScore = comment.getScore();
		// A missing or blank score selects the single-score layout; otherwise goods and delivery
		// are scored separately.
		if (goodsScore == null || goodsScore.trim().equals("")) {
			scoreMode = 1;// 一维评分
		} else {
			scoreMode = 2;// 两维评分
		}

		// Parsed before any listener is attached, since showHint, showWarning and showNote read
		// them.
		colorOrange = Color.parseColor("#ff8d12");
		colorRed = Color.parseColor("#ff4200");
		colorGray = Color.parseColor("#a1a3a5");

		if (scoreMode == 1) {// 视图A
			scoreLayoutA = (RelativeLayout) findViewById(R.id.a_score_layout);
			scoreLayoutA.setVisibility(View.VISIBLE);
			scoreHintA = (TextView) findViewById(R.id.a_score_hint);
			ratingA = (CRatingBar) findViewById(R.id.a_ratingBar);
			// The listener is attached before setRating, so pre-filling an edited score already
			// fires it with fromUser false.
			ratingA.setListener(new RatingAListener(this));
			if (editMode.equals("1")) {
				ratingA.setRating((float) comment.getScoreLevel());
			}
		} else if (scoreMode == 2) {// 视图B
			scoreLayoutB = (RelativeLayout) findViewById(R.id.b_score_layout);
			scoreLayoutB.setVisibility(View.VISIBLE);
			goodsScoreHint = (TextView) findViewById(R.id.b_goods_score_hint);
			goodsRating = (CRatingBar) findViewById(R.id.b_goods_ratingBar);
			goodsRating.setListener(new GoodsRatingListener(this));
			deliverScoreHint = (TextView) findViewById(R.id.b_deliver_score_hint);
			deliverRating = (CRatingBar) findViewById(R.id.b_deliver_ratingBar);
			deliverRating.setListener(new DeliverRatingListener(this));
			// Same order as the single-score case: listeners first, then the stored goods and
			// delivery levels.
			if (editMode.equals("1")) {
				goodsRating.setRating((float) comment.getScoreLevel());
				deliverRating.setRating((float) comment.getDeliverLevel());
			}
		}

		commentHint = (TextView) findViewById(R.id.comment_hint);
		commentWarning = (TextView) findViewById(R.id.comment_warning);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		if (editMode.equals("1")) {
			commentEdit.setText(comment.getContent());
		}
		// Added after setText, so pre-filled content does not reach the watcher.
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Back always goes through confirmExit and is reported as handled, so the default back
		// handling never runs for it.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			confirmExit();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
}
