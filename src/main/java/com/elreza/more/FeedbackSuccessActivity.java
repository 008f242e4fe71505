/*
 * Inflates the feedback_success layout and wires its back button and consulting-phone row to two
 * separate listener classes. Each listener is constructed with this activity, so it can act on the
 * screen that owns it.
 */
package com.elreza.more;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.view.AlertDialogView;

public class FeedbackSuccessActivity extends BaseActivity
{
    private RelativeLayout consultingTelLayout;
    private ImageButton backButton;

    AlertDialogView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_success);
        initViews();
    }

    private void initViews()
    {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new SuccessBackListener(this));
        consultingTelLayout = (RelativeLayout) findViewById(R.id.consulting_tel);
        consultingTelLayout.setOnClickListener(new TelClickListener(this));
    }

}
