/*
 * Help page list screen: onCreate shows a progress bar, wires the list and back button, and then
 * starts a background thread running a load task built from this activity. The handler is also
 * built from this activity. The list, adapter, response and progress bar fields are
 * package-private so that these helper classes can reach them.
 */
package com.elreza.more;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.entity.Help;
import com.elreza.response.HelpPageListResponse;

import app.adapter.HelpAdapter;

import java.util.List;

public class HelpActivity extends BaseActivity
{
    List<Help> helpList;
    HelpAdapter helpAdapter;
    ListView listView;
    private ImageView backButton;
    ProgressBar loadingBar;

    HelpPageListResponse response = null;

    private static final int MSG_LOAD_OK = 100001;
    private static final int MSG_LOAD_EMPTY = 100002;
    private static final int MSG_LOAD_FAILED = 100003;

    Handler handler = new HelpHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // initViews must run before loading starts, so the views that the task or handler touch
        // already exist when results arrive.
        initViews();
        loadHelpPages();
    }

    private void initViews()
    {
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        loadingBar.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new HelpItemClickListener(this));
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new HelpBackListener(this));
    }

    private void loadHelpPages()
    {
        new Thread(new HelpLoadTask(this)).start();
    }
}
