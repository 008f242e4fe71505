/*
 * Shows a decoded text result. For types other than plain text, a button opens the text as an
 * address in EmbedWebActivity. The type and content extras drive the screen, and openEmbedPage
 * replaces this screen with the web one.
 */
package com.elreza.code;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;

public class ResultActivity extends BaseActivity {

	static final String TAG = ResultActivity.class.getSimpleName();

	private TextView contentView;

	private Button actionButton;

	int type;

	String content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);

		((ImageView)findViewById(R.id.back)).setOnClickListener(new ResultBackClickListener(this));

		contentView = (TextView)findViewById(R.id.content);

		actionButton = (Button)findViewById(R.id.open_button);
		actionButton.setOnClickListener(new ResultOpenClickListener(this));

		Intent intent = this.getIntent();

		// 2001: plain text result
		type = intent.getIntExtra("type", 2001);

		// A missing type extra defaults to 2001, which hides the open button; any other type, such
		// as 2002 or 2003 sent by ScanActivity, keeps it visible.
		if (type == 2001) {
			actionButton.setVisibility(View.GONE);
		}

		content = intent.getStringExtra("content");

		contentView.setText(content);

	}

	/**
	 * Passes the content as the url and a string resource as the title, then finishes, so pressing
	 * back on the web page skips this screen.
	 */
	final void openEmbedPage() {
		Intent intent = new Intent(this, EmbedWebActivity.class);
		intent.putExtra("title", getString(R.string.result_web_title));
		intent.putExtra("url", content);
		startActivity(intent);
		finish();
	}

}
