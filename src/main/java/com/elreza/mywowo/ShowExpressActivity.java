/*
 * Displays shipment tracking for the order id passed in the intent under "orderid". onCreate looks
 * up the views, then starts a background query through ShowExpressQueryTask, but only when the id
 * is present. showExpress fills the courier name, waybill number and trace list from express, then
 * hides the loading panel and shows the content scroll. showError hides the content, shows the
 * loading panel again, and replaces the spinner with a message. ShowExpressHandler is built with
 * this activity.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.entity.Express;
import com.elreza.entity.Trace;
import com.elreza.response.ExpressResponse;
import com.elreza.view.LinearLayoutForListView;

import java.util.List;

/**
 * 物流详情页面
 *
 */
public class ShowExpressActivity extends BaseActivity {

    private ImageView backButton;

    private TextView companyText;

    private TextView numberText;

    private LinearLayout loadingLayout;

    private ProgressBar progressBar;

    private TextView emptyText;

    private LinearLayoutForListView traceList;

    /**
     * Distinct message codes for the three outcomes of a query.
     */
    private static final int MSG_EXPRESS_LOADED = 100001;

    private static final int MSG_LOAD_FAILED = 100002;

    private static final int MSG_NO_DATA = 100003;

    String orderId;

    ExpressResponse response;

    Express express;

    TraceAdapter traceAdapter;

    private List<Trace> traces;

    Handler handler = new ShowExpressHandler(this);

    private ScrollView contentScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_express);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderid");

        checkSessionTimeout();
        // With no id no query starts, so the loading panel stays in place.
        if (orderId != null) {
            loadExpress();
        }
    }

    private void checkSessionTimeout() {
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new ShowExpressBackClickListener(this));

        traceList = (LinearLayoutForListView) findViewById(R.id.trace_list);
        progressBar = (ProgressBar) findViewById(R.id.express_progress);
        emptyText = (TextView) findViewById(R.id.empty_text);

        companyText = (TextView) findViewById(R.id.company_text);
        numberText = (TextView) findViewById(R.id.number_text);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        contentScroll = (ScrollView) findViewById(R.id.content_scroll);

    }

    /**
     * A fresh Message is handed to the task, which runs on its own thread instead of the main
     * thread.
     */
    private void loadExpress() {
        Message msg = new Message();
        Thread expressThread = new Thread(new ShowExpressQueryTask(this, msg));

        expressThread.start();
    }

    /**
     * express must be set before this runs. Each value is wrapped in a font tag that gives it a
     * dark color, while its label keeps the default color. With no traces the list gets no adapter
     * and stays empty.
     */
    final void showExpress() {
        traces = express.getTraces();

        companyText.setText(Html.fromHtml("物流公司："
                + "<font color=\"#313335\">" + express.getCompany() + "</font>"));
        numberText.setText(Html.fromHtml("运单号码："
                + "<font color=\"#313335\">" + express.getNumber() + "</font>"));

        if (traces != null && traces.size() > 0) {
            traceAdapter = new TraceAdapter(this, traces);
            traceList.setAdapter(traceAdapter);
        }

        loadingLayout.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * status must be non-null. The value "server" selects the no-data text, and any other value
     * selects the load-failure text.
     */
    final void showError(String status) {
        contentScroll.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        emptyText.setVisibility(View.VISIBLE);
        if (status.equals("server")) {
            emptyText.setText("暂无物流信息");
        } else {
            emptyText.setText("加载失败");
        }

    }

}
