/*
 * Drives a screen where the user rates an order or shop and writes a comment, then posts it to the
 * server through WowoApi on a background AsyncTask. The integer extra "mode" picks the setup:
 * onCreate continues only for share mode via loadShare, while loadComment and loadReply bind the
 * same layout for editing a comment or replying to one. Each setup stores views in shared fields
 * and attaches listener classes that receive this activity. The submit methods validate input, set
 * the submitting flag, start a task and show a loading dialog. The task's result handler clears
 * the flag, dismisses the dialog, and either finishes or shows the server's error text.
 */
package com.elreza;

import api.WowoApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.entity.Comment;
import com.elreza.response.ActivityForShareResponse;
import com.elreza.response.BaseResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.CRatingBar;
import com.elreza.view.ConfirmDialog;
import com.elreza.view.LinearLayoutForListView;

import java.io.File;

public class SubmitCommentForSJMDActivity extends BaseActivity {
	private static final String TAG = "SubmitCommentForSJMDActivity";
	
	/**
	 * Chooses between one overall star bar and a shop-plus-service pair of bars. loadComment picks
	 * dual when the comment has a non-blank goods URL, and loadShare always picks single.
	 */
	private static final int RATING_TYPE_SINGLE = 1;
	private static final int RATING_TYPE_DUAL = 2;

	/**
	 * Values compared against the "mode" intent extra. Any other value, including the default 0
	 * when the extra is absent, makes onCreate finish the activity.
	 */
	public static final int MODE_EDIT = 1;
	public static final int MODE_REPLY = 2;
	public static final int MODE_SHARE = 3;

	private int mode;
	/**
	 * Text colours read by the hint helpers. Each load method parses them, so they must be set
	 * before any hint is shown.
	 */
	private int colorNormal;
	private int colorError;
	private int colorHint;

	private Button submitButton;

	private GridView photoGrid;
	private File photoFile;

	private int ratingType;

	private CRatingBar starRating;
	private CRatingBar shopRating;
	private CRatingBar serviceRating;
	private LinearLayout ratingLayout;
	private RelativeLayout dualRatingLayout;
	TextView ratingErrorView;
	TextView shopRatingLabel;
	TextView serviceRatingLabel;

	private LinearLayout starLayout;
	private LinearLayoutForListView starListView;

	/**
	 * String flag sent with every comment or rating request. loadComment sets it to "0" when the
	 * comment can still be commented on and "1" otherwise. "1" also prefills the form from the
	 * existing comment and selects the edit wording in the exit dialog.
	 */
	private String anonymousFlag;

	private TextView errorView;
	TextView wordCountView;
	EditText commentInput;

	/**
	 * Copied from the Comment in loadComment and read by CommentTask on its background thread. In
	 * share mode only orderId is set, from the "orderid" extra.
	 */
	private String commentItemId;
	private String orderId;
	private String commentUserId;

	/**
	 * Guards against double submission. It is set right after a task starts and cleared when its
	 * result is handled, so taps in between return early.
	 */
	private boolean submitting;
	private String resultId;
	private String resultScore;
	private Dialog loadingDialog;
	private LoadingDialogBuilder loadingHelper;

	private Comment comment;
	private Comment replyComment;
	private ActivityForShareResponse shareResponse;
	private String shareShopName;
	private String shareCashBack;

	/**
	 * When false, confirmExit finishes at once instead of asking for confirmation.
	 */
	boolean edited;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_comment_for_sjmd);

		ImageView leftBtn = (ImageView) findViewById(R.id.back_button);
		leftBtn.setOnClickListener(new SubmitCommentSubmitClickListener(this));

		Intent intent = getIntent();
		// Gives 0 when the extra is missing, and 0 matches no mode constant.
		this.mode = intent.getIntExtra("mode", 0);

		// Only share mode is set up here; every other mode closes the screen immediately.
		if (this.isShareMode()) {
			this.loadShare(intent);
		} else {
			this.finish();
		}
	}

	protected void loadComment(Intent intent) {
		this.comment = intent.getParcelableExtra("comment");

		// Without a comment there is nothing to edit, so the screen closes before any view is
		// bound.
		if (this.comment == null) {
			this.finish();
			return;
		}

		anonymousFlag = "1";
		if (this.comment.isCanComment()) {
			anonymousFlag = "0";
		}
		this.commentItemId = this.comment.getGoodsId();
		this.orderId = this.comment.getOrderId();
		this.commentUserId = this.comment.getId();

		// 判断评论类型
		String strGoodsUrl = this.comment.getGoodsUrl();
		// Whitespace-only counts as absent, so a URL of "  " gives a single rating bar.
		if (null != strGoodsUrl && !strGoodsUrl.trim().equals("")) {
			this.ratingType = RATING_TYPE_DUAL;
		} else {
			this.ratingType = RATING_TYPE_SINGLE;
		}

		this.prepareComment(this.comment);
		
		colorNormal = Color.parseColor("#ff8d12");
		colorError = Color.parseColor("#ff4200");
		colorHint = Color.parseColor("#a1a3a5");
		
		if (this.ratingType == RATING_TYPE_SINGLE) {
			this.ratingLayout = (LinearLayout) findViewById(R.id.single_rating_layout);
			this.ratingLayout.setVisibility(View.VISIBLE);
			this.starLayout = (LinearLayout) findViewById(R.id.star_item_layout);
			this.starListView = (LinearLayoutForListView) findViewById(R.id.star_item_list);
			
		 // Star items are initialised only when the comment carries at least one star item. Their
		 // layout is shown only in the "1" case.
		 if(this.checkSessionTimeout()){
			 
				this.initStarRating();	
				 if ("1".equals(anonymousFlag)) {
					this.showStarLayout();
				 }
		 }
			
			this.ratingErrorView = (TextView) findViewById(R.id.single_rating_hint);
			this.starRating = (CRatingBar) findViewById(R.id.single_rating_bar);
			this.starRating.setListener(new SubmitCommentOverallRatingListener(this));
			// Prefills the previous overall score so the user edits it instead of starting from
			// zero.
			if (anonymousFlag.equals("1")) {
				this.starRating.setRating(this.comment.getScoreLevel());
			}
		} else if (this.ratingType == RATING_TYPE_DUAL) {
			this.dualRatingLayout = (RelativeLayout) findViewById(R.id.dual_rating_layout);
			this.dualRatingLayout.setVisibility(View.VISIBLE);
			this.shopRatingLabel = (TextView) findViewById(R.id.shop_rating_hint);
			this.shopRating = (CRatingBar) findViewById(R.id.shop_rating_bar);
			this.shopRating.setListener(new SubmitCommentServiceRatingListener(this));
			this.serviceRatingLabel = (TextView) findViewById(R.id.service_rating_hint);
			this.serviceRating = (CRatingBar) findViewById(R.id.service_rating_bar);
			this.serviceRating.setListener(new SubmitCommentAttitudeRatingListener(this));
			// In dual mode the shop bar takes the score level and the service bar takes the
			// deliver level.
			if (anonymousFlag.equals("1")) {
				this.shopRating.setRating(this.comment.getScoreLevel());
				this.serviceRating.setRating(this.comment.getDeliverLevel());
			}
		}

		this.wordCountView = (TextView) findViewById(R.id.word_count);
		this.errorView = (TextView) findViewById(R.id.error_hint);
		this.commentInput = (EditText) findViewById(R.id.comment_input);
		this.commentInput.addTextChangedListener(new SubmitCommentLengthCounter(this));
		if (anonymousFlag.equals("1")) {
			this.commentInput.setText(this.comment.getContent());
		}

		this.submitButton = (Button) findViewById(R.id.submit_button);
		this.submitButton.setOnClickListener(new SubmitCommentSecondaryClickListener(this));

		this.photoGrid = (GridView) findViewById(R.id.photo_grid);
		this.photoGrid.setVisibility(View.VISIBLE);
	}

	protected void loadReply(Intent intent) {
		this.replyComment = intent.getParcelableExtra("reply");

		if (this.replyComment == null) {
			this.finish();
			return;
		}

		// Replies carry no rating, so the whole rating container is hidden and only the text input
		// and submit button are bound.
		LinearLayout commentLayout = (LinearLayout) findViewById(R.id.rating_container);
		commentLayout.setVisibility(View.GONE);

		colorNormal = Color.parseColor("#ff8d12");
		colorError = Color.parseColor("#ff4200");
		colorHint = Color.parseColor("#a1a3a5");

		this.wordCountView = (TextView) findViewById(R.id.word_count);
		this.errorView = (TextView) findViewById(R.id.error_hint);
		this.commentInput = (EditText) findViewById(R.id.comment_input);
		this.commentInput.addTextChangedListener(new SubmitCommentLengthMonitor(this));

		// Only a modifiable reply is prefilled; otherwise the input starts empty.
		if (replyComment.isCanModify()) {
			// strip the prefix up to the first colon
			String replyString = this.replyComment.getContent();
			int colonIndex = replyString.indexOf(":");
			
			// When there is no colon (-1) or it sits at index 0, the whole text is kept. Only the
			// first colon counts: "Re:thanks" becomes "thanks", and "a:b:c" becomes "b:c".
			if(colonIndex > 0){
				replyString = replyString.substring(colonIndex + 1);
			}
			this.commentInput.setText(replyString );
		}
		else{
			this.commentInput.setText("");
		}

		this.submitButton = (Button) findViewById(R.id.submit_button);
		this.submitButton.setOnClickListener(new SubmitCommentTertiaryClickListener(this));
	}

	protected void loadShare(Intent intent) {
		// Without an order id nothing can be rated, so the screen closes.
		this.orderId = intent.getStringExtra("orderid");

		if (TextUtils.isEmpty(this.orderId)) {
			this.finish();
			return;
		}
		// Share mode always uses the single star bar, which is the bar validateRatings and
		// submitRating read.
		this.ratingType = RATING_TYPE_SINGLE;

		// These extras are only held here and then forwarded to the success screen in
		// onRatingResponse.
		this.shareResponse = intent.getParcelableExtra("shareresponse");
		this.shareShopName = intent.getStringExtra("share_shop_name");
		this.shareCashBack = intent.getStringExtra("share_cash_back");
		
		
		colorNormal = Color.parseColor("#ff8d12");
		colorError = Color.parseColor("#ff4200");
		colorHint = Color.parseColor("#a1a3a5");
		

		// Binds the same views as the single-rating branch of loadComment, but with no star-item
		// setup and no prefill. The submit button gets its own click listener class.
		this.ratingLayout = (LinearLayout) findViewById(R.id.single_rating_layout);
		this.ratingLayout.setVisibility(View.VISIBLE);
		this.starLayout = (LinearLayout) findViewById(R.id.star_item_layout);
		this.starListView = (LinearLayoutForListView) findViewById(R.id.star_item_list);
		
		this.ratingErrorView = (TextView) findViewById(R.id.single_rating_hint);
		this.starRating = (CRatingBar) findViewById(R.id.single_rating_bar);
		this.starRating.setListener(new SubmitCommentQualityRatingListener(this));
		this.wordCountView = (TextView) findViewById(R.id.word_count);
		this.errorView = (TextView) findViewById(R.id.error_hint);
		this.commentInput = (EditText) findViewById(R.id.comment_input);
		this.commentInput.addTextChangedListener(new SubmitCommentLengthWatcher(this));
		this.submitButton = (Button) findViewById(R.id.submit_button);
		this.submitButton.setOnClickListener(new SubmitCommentPrimaryClickListener(this));
	}
	
	/**
	 * True only when a comment is loaded and has at least one star item. Callers use it to decide
	 * whether star items are shown and sent.
	 */
	final boolean checkSessionTimeout(){
		if(comment == null || comment.getStarItems() == null ||  comment.getStarItems().size() == 0 ){
			return false;
		}
		return true;
	}

	/**
	 * Requires starLayout to be bound, which happens only in the single-rating setups.
	 */
	final boolean isStarLayoutVisible() {
		return this.starLayout.getVisibility() == View.VISIBLE;
	}

	private void initStarRating() {
	}

	/**
	 * Does nothing when there are no star items, so the layout keeps the visibility the layout
	 * file gives it.
	 */
	final void showStarLayout() {
		if(!this.checkSessionTimeout()){
			return;
		}
		this.starLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only edit mode refreshes on resume; reply and share screens keep their state.
		if (MODE_EDIT == this.mode) {
			this.refreshMode();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private boolean isEditMode() {
		return this.mode == MODE_EDIT;
	}

	private boolean isReplyMode() {
		return this.mode == MODE_REPLY;
	}

	private boolean isShareMode() {
		return this.mode == MODE_SHARE;
	}

	/**
	 * Maps a whole-star score from 1 to 5 to its label and shows it in the normal colour. Any
	 * other value, including 0, hides the hint.
	 */
	final void showRatingHint(TextView textView, int score) {
		switch (score) {
		case 1:
			this.showNormalHint(textView, View.VISIBLE, this.getString(R.string.rating_level_1));
			break;
		case 2:
			this.showNormalHint(textView, View.VISIBLE, this.getString(R.string.rating_level_2));
			break;
		case 3:
			this.showNormalHint(textView, View.VISIBLE, this.getString(R.string.rating_level_3));
			break;
		case 4:
			this.showNormalHint(textView, View.VISIBLE, this.getString(R.string.rating_level_4));
			break;
		case 5:
			this.showNormalHint(textView, View.VISIBLE, this.getString(R.string.rating_level_5));
			break;
		default:
			this.showNormalHint(textView, View.INVISIBLE, "");
			break;
		}
	}

	/**
	 * The three hint helpers differ only in colour. Hiding writes a single space and uses
	 * INVISIBLE, so the view keeps its space in the layout.
	 */
	private void showNormalHint(TextView textView, int visibility, String text) {
		if (visibility == View.VISIBLE) {
			textView.setText(text);
			textView.setTextColor(this.colorNormal);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setText(" ");
			textView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Error-colour variant, used for validation errors and server messages.
	 */
	private void showErrorHint(TextView textView, int visibility, String text) {
		if (visibility == View.VISIBLE) {
			textView.setText(text);
			textView.setTextColor(this.colorError);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setText(" ");
			textView.setVisibility(View.INVISIBLE);
		}
	}

	final void showMutedHint(TextView textView, int visibility, String text) {
		if (visibility == View.VISIBLE) {
			textView.setText(text);
			textView.setTextColor(this.colorHint);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setText(" ");
			textView.setVisibility(View.INVISIBLE);
		}
	}

	private void refreshMode() {
	}

	private void prepareComment(Comment comment) {
	}

	/**
	 * Ratings are rounded up before checking, so any partial star counts: 0.5 becomes 1 and
	 * passes, and only 0 fails. In dual mode a missing shop score is recorded but the service bar
	 * is still checked, so both can show errors.
	 */
	private boolean validateRatings() {
		boolean valid = true;
		if (this.ratingType == RATING_TYPE_SINGLE) {
			int rating = (int) FloatMath.ceil(this.starRating.getRating());
			if (rating <= 0) {
				this.showErrorHint(this.ratingErrorView, View.VISIBLE, this.getString(R.string.rating_required));
				return false;
			}

			if (this.isEditMode() && this.checkSessionTimeout()) {
				// star items are not checked here
			}
		} else if (this.ratingType == RATING_TYPE_DUAL) {
			int shopRatingScore = (int) FloatMath.ceil(this.shopRating.getRating());
			if (shopRatingScore <= 0) {
				this.showErrorHint(this.shopRatingLabel, View.VISIBLE, this.getString(R.string.rating_required));
				valid = false;
			}

			int serviceRatingScore = (int) FloatMath.ceil(this.serviceRating.getRating());
			if (serviceRatingScore <= 0) {
				this.showErrorHint(this.serviceRatingLabel, View.VISIBLE, this.getString(R.string.rating_required));
				return false;
			}
		}
		return valid;
	}

	/**
	 * Strips one trailing comma: "a,b," has its last comma at index 3, so substring(0, 3) gives
	 * "a,b".
	 */
	private String joinStarItemIds() {
		String ids = new StringBuilder().toString();
		if (ids.endsWith(",")) {
			ids = ids.substring(0, ids.lastIndexOf(","));
		}

		return ids;
	}

	/**
	 * Only an empty string fails; whitespace-only text passes because it is not trimmed. A pass
	 * also clears any earlier error hint.
	 */
	private boolean validateContent() {
		if (this.commentInput.getText().toString().length() == 0) {
			this.showErrorHint(this.errorView, View.VISIBLE, this.getString(R.string.content_required));
			return false;
		} else {
			this.showErrorHint(this.errorView, View.INVISIBLE, "");
		}
		return true;
	}

	/**
	 * Validates ratings, builds the payload for the current rating type, then starts CommentTask.
	 * The text is not checked here, so an empty comment is sent as it is.
	 */
	final void submitComment() {
		if (this.submitting)
			return;

		if (!this.validateRatings()) {
			return;
		}

		CommentPayload payload = new CommentPayload();

		if (ratingType == RATING_TYPE_SINGLE) {
			// Partial stars round up, e.g. a rating of 3.5 is sent as "4".
			payload.score = String.valueOf((int) FloatMath.ceil(this.starRating.getRating()));

			// Star item ids are attached only when the comment has star items; otherwise the field
			// stays null.
			if (this.checkSessionTimeout()) {
				payload.starItemIds = this.joinStarItemIds();
				AppConfig.logInfo(TAG, "starItems: " + payload.starItemIds);
				
			
			}

		} else if (ratingType == RATING_TYPE_DUAL) {
			payload.score = String.valueOf((int) FloatMath.ceil(this.shopRating.getRating()));
			payload.serviceScore = String.valueOf((int) FloatMath.ceil(this.serviceRating.getRating()));
		}

		payload.content = this.commentInput.getText().toString();

		CommentTask task = new CommentTask();
		task.execute(payload);

		// Setting the flag after execute is still in time, because AsyncTask delivers its result
		// later on this same main thread.
		this.submitting = true;

		this.loadingHelper = new LoadingDialogBuilder(this, getString(R.string.submitting_comment));
		// Stored so the result handler can dismiss it.
		this.loadingDialog = this.loadingHelper.showDialog(false);
	}

	/**
	 * A null response means the request threw. A ret of "0" is success: the score and code are
	 * kept and the screen finishes. On failure the flag is cleared and the dialog dismissed so the
	 * user can try again.
	 */
	private void onCommentResponse(BaseResponse response) {
		boolean valid = true;
		if (response != null) {
			String errorCode = response.getRet();
			if (errorCode.equals("0")) {
				this.resultScore = response.getScore();
				this.resultId = response.getRcode();

				valid = true;
			} else {
				valid = false;
				this.showErrorHint(this.errorView, View.VISIBLE, response.getTxt());
			}
		} else {
			valid = false;
			this.showErrorHint(this.errorView, View.VISIBLE, this.getString(R.string.request_failed));
		}

		if (valid) {

			this.finishSubmission();
		} else {
			this.submitting = false;
			this.loadingDialog.dismiss();
		}
	}

	/**
	 * Dismisses the dialog before finish so it does not remain attached to a closing activity.
	 */
	private void finishSubmission() {
		this.submitting = false;
		this.loadingDialog.dismiss();
		this.finish();
	}

	/**
	 * Replies skip the rating checks and only require non-empty text.
	 */
	final void submitReply() {
		if (this.submitting)
			return;

		if (!this.validateContent()) {
			return;
		}

		String content = this.commentInput.getText().toString();

		ReplyTask task = new ReplyTask();
		task.execute(content);

		this.submitting = true;

		this.loadingDialog = new LoadingDialogBuilder(this, this.getString(R.string.submitting_reply)).show();
	}

	/**
	 * Unlike onCommentResponse, this resets the flag and dialog before looking at the response,
	 * and a null response shows no error.
	 */
	private void onReplyResponse(BaseResponse response) {
		this.submitting = false;
		this.loadingDialog.dismiss();

		if (response != null) {
			String errorCode = response.getRet();
			if (errorCode.equals("0")) {
				this.finish();
			} else {
				this.showErrorHint(this.errorView, View.VISIBLE, response.getTxt());
			}
		}
	}

	/**
	 * Always reads the single star bar and sends the score and text through RatingTask.
	 */
	final void submitRating() {
		if (this.submitting)
			return;

		if (!this.validateRatings()) {
			return;
		}

		CommentPayload payload = new CommentPayload();
		payload.score = String.valueOf((int) FloatMath.ceil(this.starRating.getRating()));
		payload.content = this.commentInput.getText().toString();

		RatingTask task = new RatingTask();
		task.execute(payload);

		this.submitting = true;

		this.loadingHelper = new LoadingDialogBuilder(this, getString(R.string.submitting_comment));
		this.loadingDialog = this.loadingHelper.showDialog(false);
	}

	/**
	 * On success, opens the success screen with the score and the share extras received in
	 * loadShare, then finishes. A blank server message falls back to the generic failure text.
	 */
	private void onRatingResponse(BaseResponse response) {
		this.submitting = false;
		this.loadingDialog.dismiss();

		if (response != null) {
			String errorCode = response.getRet();
			if (errorCode.equals("0")) {
				Intent intent = new Intent(this, CommentSuccessForSJMDActivity.class);
				// This is the submitted score, which RatingTask.onRatingResult copies onto the
				// response.
				intent.putExtra("score", response.getScore());
				intent.putExtra("title", this.shareShopName);
				intent.putExtra("shareresponse", this.shareResponse);
				intent.putExtra("share_shop_name", this.shareShopName);
				intent.putExtra("share_cash_back", this.shareCashBack);
				this.startActivity(intent);
				this.finish();
			} else {
				String errorMessage = response.getTxt();
				if (TextUtils.isEmpty(errorMessage)) {
					errorMessage = this.getString(R.string.request_failed);
				}
				this.showErrorHint(this.errorView, View.VISIBLE, errorMessage);
			}
		} else {
			this.showErrorHint(this.errorView, View.VISIBLE, this.getString(R.string.request_failed));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so that handleBack decides what happens, instead of the default
		// finish.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			this.handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void handleBack() {
		// Edit mode may ask for confirmation; reply and share modes just close.
		if (this.isEditMode()) {
			this.confirmExit();
		} else if (this.isReplyMode()) {
			this.closeEdit();
		} else if (this.isShareMode()) {
			this.closeReply();
		}
	}

	private void confirmExit() {
		// With nothing edited there is no prompt. Otherwise the dialog uses the new-comment
		// wording, switching to the edit wording when anonymousFlag is "1".
		if (!this.edited) {
			this.finish();
			return;
		}

		String title = this.getString(R.string.exit_new_title);
		String message = this.getString(R.string.exit_new_message);
		String positiveButton = this.getString(R.string.exit_new_confirm);
		String negativeButton = this.getString(R.string.exit_cancel);
		if (this.anonymousFlag.equals("1")) {
			title = this.getString(R.string.exit_edit_title);
			message = this.getString(R.string.exit_edit_message);
			positiveButton = this.getString(R.string.exit_edit_confirm);
		}
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitleText(title);
		dialog.setMessageWithGravity(message, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		dialog.setPositiveButton(positiveButton, new SubmitCommentDialogConfirmListener(this, dialog));
		dialog.setNegativeButton(negativeButton, new SubmitCommentDialogDismissListener(this, dialog));
		dialog.show();
	}

	private void closeEdit() {
		this.finish();
	}

	private void closeReply() {
		this.finish();
	}

	/**
	 * Async tasks
	 * */

	class CommentTask extends AsyncTask<CommentPayload, Void, BaseResponse> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected BaseResponse doInBackground(CommentPayload... payloads) {
			// Runs off the main thread and uses only the first payload. Any exception becomes a
			// null result, which onCommentResponse reports as a failed request.
			WowoApi client = WowoApi.getInstance();
			BaseResponse response = null;
			try {
				CommentPayload payload = payloads[0];
				String type = String.valueOf(310);
				response = client.postComment(SubmitCommentForSJMDActivity.this, commentItemId, payload.score,
						payload.serviceScore, orderId, anonymousFlag, commentUserId, payload.content, type,
						payload.starItemIds);
			} catch (Exception e) {
				AppConfig.logInfo(TAG, "AsyncRequest doInBackground:Exception");
				response = null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(BaseResponse result) {
			this.onCommentResult(result);
		}

		protected void onCommentResult(BaseResponse result) {
			// A result that arrives after the activity began finishing is dropped, so no views or
			// dialog of a closing screen are touched.
			if (SubmitCommentForSJMDActivity.this.isFinishing()) {
				return;
			}

			SubmitCommentForSJMDActivity.this.onCommentResponse(result);
		}
	}

	/**
	 * Values are kept as strings because the API takes them that way. serviceScore and starItemIds
	 * stay null when the rating type does not use them.
	 */
	class CommentPayload {
		String score;
		String serviceScore;
		String content;
		String starItemIds;
	}

	class ScoreHolder {
		String firstValue;
		String secondValue;
	}

	class RatingTask extends AsyncTask<CommentPayload, Void, BaseResponse> {
		/**
		 * Kept from doInBackground so the result handler can put the submitted score on the
		 * response.
		 */
		CommentPayload params;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected BaseResponse doInBackground(CommentPayload... payloads) {
			WowoApi client = WowoApi.getInstance();
			BaseResponse response = null;
			try {
				params = payloads[0];
				// Share ratings send only the score, order id, flag and text, with an empty final
				// argument.
				response = client.postShopRating(SubmitCommentForSJMDActivity.this, params.score, orderId, anonymousFlag,
						params.content, "");
			} catch (Exception e) {
				AppConfig.logInfo(TAG, "AsyncRequest doInBackground:Exception");
				response = null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(BaseResponse result) {
			this.onRatingResult(result);
		}

		protected void onRatingResult(BaseResponse result) {
			if (SubmitCommentForSJMDActivity.this.isFinishing()) {
				return;
			}

			// A null result is passed on unchanged, and onRatingResponse reports it as a failed
			// request.
			if (result != null) {
				result.setScore(params.score);
			}
			SubmitCommentForSJMDActivity.this.onRatingResponse(result);
		}
	}

	class ReplyTask extends AsyncTask<String, Void, BaseResponse> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected BaseResponse doInBackground(String... search) {
			WowoApi client = WowoApi.getInstance();
			BaseResponse response = null;
			try {
				String content = search[0];
				// prefs is not declared in this class, so it comes from the superclass. The city
				// name defaults to an empty string.
				String cityname = prefs.getString("cityname", "");
				String cmtType = "";
				
				// For a modifiable reply, comment type "0" maps to "3" and "2" maps to "4"; any
				// other type sends an empty string. A non-modifiable reply sends its handle value
				// as the type.
				if (replyComment.isCanModify()) {
					if ("0".equals(replyComment.getCmtType())) {
						cmtType = "3";
					} else if ("2".equals(replyComment.getCmtType())) {
						cmtType = "4";
					}
					
				}
				else{
					cmtType = replyComment.getHandle();
				}
				// The reply's encrypted string is passed as the handle argument of postReply.
				String handle = replyComment.getEncryptStr();
				response = client.postReply(SubmitCommentForSJMDActivity.this,cityname,
						cmtType, content, handle, "");
			} catch (Exception e) {
				AppConfig.logInfo(TAG, "AsyncRequest doInBackground:Exception");
				response = null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(BaseResponse result) {
			this.onReplyResult(result);
		}

		protected void onReplyResult(BaseResponse result) {
			// Same rule as the other tasks: a result for a finishing activity is ignored.
			if (SubmitCommentForSJMDActivity.this.isFinishing()) {
				return;
			}
			SubmitCommentForSJMDActivity.this.onReplyResponse(result);
		}
	}
}
