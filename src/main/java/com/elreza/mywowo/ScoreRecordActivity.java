/*
 * Shows the user's score history in a pull-to-refresh list, with ScoreRecordAdapter built over the
 * scoreDetails list. onCreate inflates the layout, and checkSessionTimeout wires the filter, list,
 * scroll and footer listeners. It then builds the loading dialog and starts the first fetch. Each
 * fetch runs LoadRecordsTask on a new thread, and the loading flag keeps at most one fetch started
 * at a time.
 */
package com.elreza.mywowo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.ScoreRecordAdapter;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.entity.ScoreDetail;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分-积分记录
 *
 */
public class ScoreRecordActivity extends BaseActivity {

    protected static final int LOADING_REQUEST = 1;

    private TextView filterText;

    private TextView scoreHint;

    Activity activity = ScoreRecordActivity.this;

    LinearLayout footerLayout;

    TextView totalText;

    CustomListView recordList;

    ScoreRecordAdapter recordAdapter;

    protected boolean refreshing;

    Dialog loadingDialog;

    final public int emptyCode = -1;

    String categoryId = "359";

    /**
     * Starts at 0 before the first fetch.
     */
    private int pageNumber = 0;

    protected long lastLoadTime = 0;

    protected List<ScoreDetail> scoreDetails = new ArrayList<ScoreDetail>();

    protected List<ScoreDetail> pendingDetails = new ArrayList<ScoreDetail>();

    Handler handler = new ScoreRecordHandler(this);

    protected boolean loading = false;

    protected String keyword = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_record);
        checkSessionTimeout();
    }

    private void checkSessionTimeout() {
        filterText = (TextView) findViewById(R.id.filter_text);
        filterText.setOnClickListener(new FilterClickListener(this));

        scoreHint = (TextView) findViewById(R.id.score_hint);
        String totalscore = prefs.getString("score", "");
        // The hint is hidden when no score is stored or the stored score is the string "0".
        if (TextUtils.isEmpty(totalscore) || "0".equals(totalscore)) {
            scoreHint.setVisibility(View.GONE);
        }


        footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
        totalText = (TextView) findViewById(R.id.total_text);
        recordList = (CustomListView) findViewById(R.id.record_list);
        // The footer layout is handed to the list as its footer before the adapter is set.
        recordList.setFooterView(footerLayout);

        recordAdapter = new ScoreRecordAdapter(activity, scoreDetails);
        recordList.setAdapter(recordAdapter);
        recordList.setOnRefreshListener(new RecordListListener(this));
        recordList.setOnScrollListener(new RecordScrollListener(this));

        footerLayout.setOnClickListener(new FooterClickListener(this));

        showLoadingDialog();
        loadRecords(false);
    }


    /**
     * Calls made while loading is true are ignored, including refreshes, so loading must be false
     * again before another fetch can start. refreshing records which kind of fetch is under way.
     */
    final void loadRecords(boolean refresh) {

        if (!loading) {
            loading = true;
            refreshing = refresh;

            Thread fetchThread = new Thread(new LoadRecordsTask(this));
            fetchThread.start();
        }
    }

    final void showLoadingDialog() {
        // A new dialog is built only when none exists or the current one is not showing, so a
        // visible dialog is reused. The key listener is attached to each newly built dialog.
        if (loadingDialog == null || !loadingDialog.isShowing()) {

            loadingDialog = new LoadingDialogBuilder(this,
                    this.getString(R.string.loading)).create();
            loadingDialog.setOnKeyListener(new DialogKeyListener(this));
        }
    }


}
