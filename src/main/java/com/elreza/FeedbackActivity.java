/*
 * Shows the feedback form: the category label and id come from the launching intent, and each view
 * is wired to a helper listener that receives this activity. The content length shown to the user
 * is a weighted count from calcTextLength, over a fixed maximum. The category grid opens in a
 * full-screen popup built fresh on each call. Submitting starts FeedbackSubmitTask on a new
 * thread, and handler receives messages on the thread that constructed the activity.
 */
package com.elreza;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.TypeGridAdapter;
import com.elreza.utils.LoadingDialog;
import com.elreza.view.MyScrollForEditText;
import com.elreza.view.ProgressView;
import com.elreza.R;

/**
 * 用户反馈的输入界面
 */
public class FeedbackActivity extends BaseActivity {
	ImageButton backButton;
	Button submitButton;
	TextView typeText;
    Dialog progressDialog;
	PopupWindow sortPopup;
	RelativeLayout typeLayout;
	RelativeLayout contactLayout;
	RelativeLayout sortLayout;
	ProgressView imageGridView;
    private MyScrollForEditText contentScroll;
	
	EditText contentInput, contactInput;
	private TextView countText;
	private GridView typeGrid;
	/**
	 * Time of the last accepted click, kept for the helper listeners that hold this activity.
	 */
	long lastClickTime = 0;
	
	/**
	 * Only used here as the denominator of the counter text, for example "12/500".
	 */
	private static final int MAX_CONTENT_LENGTH = 500;
	
	String content;
	String contact;
	String typeId;
	
	String[] feedbackTypes = {"购买相关", "退款相关", "物流相关", "商品质量", "商户合作", "功能建议", "反馈BUG", "其他"};
	
	private static final int MSG_LOAD_TYPES = 100001;
	private static final int MSG_SUBMIT_SUCCESS = 100002;
	private static final int MSG_LOAD_DIALOG = 100003;
	private static final int MSG_SUBMIT_FAILED = 100004;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i_feedback_2);
		initViews();
	}
	
	/**
	 * Built during field initialization, before onCreate, so it is bound to the looper of the
	 * thread that constructs the activity, and messages sent to it are handled there.
	 */
	Handler handler = new FeedbackHandler(this);
	
	private void initViews() {
		// Both extras may be absent, leaving typeId null and the label text empty.
		String type = getIntent().getStringExtra("fb_type");
		typeId = getIntent().getStringExtra("fb_typeid");
		
		typeText = (TextView) findViewById(R.id.feedback_type_text);
		typeText.setText(type);
		
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(clickListener);
		
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(clickListener);
		// setOnClickListener on the line above makes a view clickable, so this call must come
		// after it for the button to start out disabled.
		submitButton.setClickable(false);
		contentInput = (EditText) findViewById(R.id.content_input);
		contentInput.addTextChangedListener(contentWatcher);
		contactInput = (EditText) findViewById(R.id.contact_input);
		contactInput.addTextChangedListener(contactWatcher);
		
		typeLayout = (RelativeLayout) findViewById(R.id.type_layout);
		typeLayout.setOnClickListener(clickListener);
		countText = (TextView) findViewById(R.id.count_text);
		contactLayout = (RelativeLayout) findViewById(R.id.contact_layout);
		contactLayout.setOnClickListener(clickListener);
        sortLayout = (RelativeLayout) findViewById(R.id.feedback_sort_layout);
		sortLayout.setOnClickListener(clickListener);
        contentScroll = (MyScrollForEditText)findViewById(R.id.content_scroll);
        // Touches on the content scroll area go to a separate listener instead of being handled
        // only by the scroll view.
        contentScroll.setOnTouchListener(new ContentScrollTouchListener(this));
	}
	
    /**
     * These listeners are field initializers, so they already exist when initViews attaches them
     * during onCreate.
     */
    private View.OnClickListener clickListener = new FeedbackClickListener(this);
    
    TextWatcher contentWatcher = new ContentTextWatcher(this);

    private TextWatcher contactWatcher = new ContactTextWatcher(this);

    /**
     * Inflates a new layout, adapter and PopupWindow on every call, and replaces any earlier popup
     * reference in sortPopup.
     */
    final void showTypePopup() {
        ViewGroup contentView = (ViewGroup) ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.j_sort, null, true);
        typeGrid = (GridView) contentView.findViewById(R.id.type_grid);
        typeGrid.setAdapter(new TypeGridAdapter(this));
        typeGrid.requestFocus();
        typeGrid.setOnItemClickListener(new FeedbackTypeItemClickListener(this));
        typeGrid.setOnKeyListener(new FeedbackTypeKeyListener(this));
        // The last argument makes the popup focusable, so the grid can take the key events its key
        // listener handles.
        sortPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        // Anchored on the root view, centred with no offset, and filling the parent in both
        // directions.
        sortPopup.showAtLocation((View) findViewById(R.id.feedback_root), Gravity.CENTER, 0, 0);
        //刷新界面
        sortPopup.update(); 
    }

    /**
     * Counts characters 1 to 126 as half a unit and every other character, including 0 and 127 and
     * above, as one unit. For example, "abc" gives 1.5 and "ab" plus one CJK character gives 2.
     */
    final long calcTextLength(CharSequence text) {
        double count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > 0 && c < 127) {
                count += 0.5;
            } else {
                count += 1;
            }
        }
        // Rounds half up, so a single ASCII letter counts as 1. Empty text gives 0.
        long round = Math.round(count);
        return round;
    }

    
    final void updateCountText() {
        countText.setText(String.valueOf(getContentLength()) + "/" + MAX_CONTENT_LENGTH);
    }

    
    private long getContentLength() {
        // Measures the live text of the content field on every call, so the counter reflects the
        // current input.
        return calcTextLength(contentInput.getText().toString());
    }

    /**
     * Returns at once. The work runs on a new thread, and the task receives only the activity.
     */
    final void submitFeedback(String text, String contact) {
		Thread submitThread = new Thread(new FeedbackSubmitTask(this));
		submitThread.start();
	}
    
    final void showProgressDialog() {
        // A new LoadingDialog is created only when there is none or the current one is not
        // showing, so a visible dialog is never replaced.
        if(progressDialog == null || !progressDialog.isShowing()){
        	progressDialog = new LoadingDialog(FeedbackActivity.this, getString(R.string.loading_data)).create();
            progressDialog.setOnKeyListener(new LoadingDialogKeyListener(this));
		}
    }
}
