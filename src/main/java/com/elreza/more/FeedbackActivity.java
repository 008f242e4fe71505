/*
 * Feedback form screen: it reads the preselected category label and id from the launching Intent,
 * wires each tappable area to one shared click listener, and watches the content and phone fields
 * for edits. Choosing a category opens a full-screen grid popup. The remaining-characters hint
 * uses a weighted length in which ASCII characters count as half. Submission runs on a background
 * thread with a task built from this activity, and the handler built from this activity lets
 * helper classes report back on the UI thread.
 */
package com.elreza.more;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.view.AlertDialogView;
import com.elreza.view.MyScrollForEditText;

import app.adapter.FeedbackTypeAdapter;

public class FeedbackActivity extends BaseActivity
{
    private static final int MSG_LOADING = 100001;
    private static final int MSG_COMMIT_OK = 100002;
    private static final int MSG_COMMIT_FAILED = 100003;

    String typeId;
    /**
     * Eight category labels, kept as display text for the feedback type choice.
     */
    String[] typeNames = { "购买相关", "退款相关", "物流相关", "商品质量", "商户合作", "功能建议", "反馈BUG", "其他" };
    String feedbackType;
    String contact;

    RelativeLayout consultingTelLayout;
    RelativeLayout normalHelpLayout;
    ImageButton backButton;
    Button commitButton;

    EditText phoneEditText;
    private MyScrollForEditText scrollView;
    EditText contentEditText;
    long lastClickTime = 0;
    private static final int MAX_CONTENT_LENGTH = 500;
    private TextView limitNumberView;
    PopupWindow typePopup;
    RelativeLayout feedbackTypeLayout;
    TextView typeTextView;
    AlertDialogView loadingView;
    private GridView typeGridView;
    LinearLayout loadingLayout;

    /**
     * The watchers, click listener and handler are field initializers built from this activity, so
     * they exist before onCreate runs. The same listener instance serves every clickable view.
     */
    TextWatcher contentWatcher = new ContentTextWatcher(this);

    private View.OnClickListener clickListener = new FeedbackClickListener(this);

    Handler handler = new FeedbackHandler(this);

    private TextWatcher phoneWatcher = new PhoneTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        initViews();
    }

    private void initViews()
    {
        Intent intent = getIntent();
        String type = intent.getStringExtra("fb_type");
        // The label goes straight into the type view and the id is kept in typeId. When an extra
        // is absent, typeId stays null and the label shows as empty.
        typeId = intent.getStringExtra("fb_typeid");
        typeTextView = (TextView) findViewById(R.id.type);
        typeTextView.setText(type);
        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickListener);
        commitButton = (Button) findViewById(R.id.commit);
        commitButton.setOnClickListener(clickListener);
        // This must come after setOnClickListener, because attaching a click listener makes a view
        // clickable again. In the other order the button would start out tappable.
        commitButton.setClickable(false);
        contentEditText = (EditText) findViewById(R.id.edit_content);
        contentEditText.addTextChangedListener(contentWatcher);
        phoneEditText = (EditText) findViewById(R.id.edit_phone);
        phoneEditText.addTextChangedListener(phoneWatcher);
        consultingTelLayout = (RelativeLayout) findViewById(R.id.consulting_tel);
        consultingTelLayout.setOnClickListener(clickListener);
        limitNumberView = (TextView) findViewById(R.id.limit_number);
        normalHelpLayout = (RelativeLayout) findViewById(R.id.normal_help_layout);
        normalHelpLayout.setOnClickListener(clickListener);
        feedbackTypeLayout = (RelativeLayout) findViewById(R.id.fb_type_layout);
        feedbackTypeLayout.setOnClickListener(clickListener);
        scrollView = (MyScrollForEditText) findViewById(R.id.sv);
        scrollView.setOnTouchListener(new ScrollTouchListener(this));
    }

    /**
     * Each call builds a new grid and PopupWindow and overwrites typePopup, so any earlier popup
     * reference is lost. The popup fills the screen and takes focus, so the grid's key listener
     * receives key events.
     */
    final void showTypePopup()
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup typeView = (ViewGroup) inflater.inflate(R.layout.fb_type_gridview, null, true);
        typeGridView = (GridView) typeView.findViewById(R.id.gridview);
        typeGridView.setAdapter(new FeedbackTypeAdapter(FeedbackActivity.this));
        typeGridView.requestFocus();
        typeGridView.setOnItemClickListener(new TypeItemClickListener(this));
        typeGridView.setOnKeyListener(new TypeKeyListener(this));
        typePopup = new PopupWindow(typeView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        // A non-null background lets the popup react to outside touches and the Back key on older
        // platform versions, which ignore them when the background is null.
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        typePopup.showAtLocation(findViewById(R.id.parent), Gravity.CENTER, 0, 0);
        typePopup.update();
    }

    /**
     * Characters 1 to 126 count as half a unit and every other char, including 0 and 127, counts
     * as one, and the total is rounded half up. For example, "ab中" gives 0.5+0.5+1 = 2, and "abc"
     * gives 1.5, which rounds to 2.
     */
    final long getWeightedLength(CharSequence s)
    {
        double length = 0;
        for (int j = 0; j < s.length(); j++)
        {
            char c = s.charAt(j);
            if (c > 0 && c < 127)
            {
                length += 0.5;
            }
            else
            {
                length += 1;
            }

        }
        return (long) Math.round(length);
    }

    final void updateLimitHint()
    {
        // Shows 500 minus the weighted content length, followed by the unit character. The number
        // turns negative once the text weighs more than 500.
        limitNumberView.setText(String.valueOf(MAX_CONTENT_LENGTH - getContentLength()) + "字");
    }

    private long getContentLength()
    {
        return getWeightedLength(contentEditText.getText().toString());
    }

    final void submitFeedback(String content, String contact)
    {
        // Each call starts a new thread running a task constructed with this activity, so the UI
        // thread stays responsive while it runs.
        new Thread(new SubmitTask(this)).start();
    }
}
