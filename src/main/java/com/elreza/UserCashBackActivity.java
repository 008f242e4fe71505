/*
 * Shows a paged list of cash-back records under a header that summarises the total and the
 * balance. The first onResume starts a refresh. loadPage checks the network, resets the cursor on
 * a refresh and starts a CashBackInfosTask, which calls the API off the main thread with the
 * cursor and the source tag. The task passes its result to handleResponse on the main thread
 * unless the activity is finishing. A refresh replaces the list and rebuilds the header, and a
 * load-more appends; both store the server's next page value as the cursor through
 * updateLoadMoreState.
 */
package com.elreza;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.CashBackAdapter;
import api.WowoApi;

import com.elreza.entity.CashBackInfo;
import com.elreza.myaccount.MyWalletActivity;
import com.elreza.response.CashBackInfosResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.view.ContentView;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class UserCashBackActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    public static String TAG = UserCashBackActivity.class.getSimpleName();
    /**
     * Values for pageMode: a refresh clears the cursor and replaces the list, and a load-more
     * appends the page that follows the stored cursor.
     */
    private static final int PAGE_REFRESH = 1;
    private static final int PAGE_LOAD_MORE = 2;
    private ContentView contentView;
    private View headerView;
    /**
     * Set by loadPage and read by handleResponse when a result arrives, so it always holds the
     * mode of the most recent loadPage call, not of the task that produced the result.
     */
    private int pageMode;
    TextView tipView;
    /**
     * Cursor sent with every request: empty for a refresh, then the page value of the last
     * successful response, which the next load-more continues from.
     */
    String cursor;
    /**
     * The adapter is built on this same list, so handleResponse changes it in place and then calls
     * notifyDataSetChanged; replacing the list object would detach it from the adapter.
     */
    private List<CashBackInfo> cashBackInfos;
    private CashBackAdapter adapter;
    CustomListView listView;
    private ImageButton refreshButton;
    /**
     * True after onCreate so that only the first onResume loads; later resumes keep the list that
     * is already shown.
     */
    private boolean shouldLoad;
    boolean loading;
    private String hasMoreFlag;
    Context context;
    private String sourceTag = "";

    private View headerActionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_back);
        context = this;
        // getStringExtra returns null when the "lo" extra is absent, so the empty-string
        // initializer is replaced and the API may receive null.
        sourceTag = this.getIntent().getStringExtra("lo");
        ImageView closeBtn = (ImageView) this.findViewById(R.id.backButton);
        closeBtn.setOnClickListener(new CashBackCloseListener(this));
        refreshButton = (ImageButton) this.findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(new HelpClickListener(this));
        contentView = (ContentView) this.findViewById(R.id.contentView);
        contentView.setRetryListener(new ContentViewRetryListener(this));
        listView = (CustomListView) this.findViewById(R.id.listView);
        listView.setOnRefreshListener(new CashBackRefreshListener(this));
        listView.setOnLoadMoreListener(new CashBackLoadMoreListener(this));
        tipView = (TextView) this.findViewById(R.id.tipView);
        tipView.setOnClickListener(new ScanClickListener(this));

        listView.setOnItemClickListener(this);
        cashBackInfos = new ArrayList<CashBackInfo>();
        // The adapter receives the same list instance that handleResponse fills and clears.
        adapter = new CashBackAdapter((Activity) context, cashBackInfos);
        listView.setAdapter(adapter);
        shouldLoad = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the load starts, so returning from another screen does not
        // refresh again.
        if (shouldLoad) {
            contentView.showLoading();
            loadPage(PAGE_REFRESH);
            shouldLoad = false;
        }
    }

    /**
     * Inflates the header once and reuses it on later refreshes. It renders the currency symbol at
     * 20dip and the amount at 40dip, and stores the balance text for MyWalletActivity. isEmpty is
     * true when the refresh returned no records, and it shows the arrow view.
     */
    private void updateHeaderView(String amount, String balanceText,
            boolean isEmpty) {
        if (headerView == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            headerView = inflater.inflate(R.layout.cash_back_header, listView,
                    false);
        }
        TextView amountView = (TextView) headerView
                .findViewById(R.id.amountView);
        // A missing total is shown as "0", which also selects the fixed colour below.
        if (TextUtils.isEmpty(amount)) {
            amount = "0";
        }
        String typeString = context.getString(R.string.currencySymbol);
        String amountString = typeString + amount;
        SpannableString ssb = new SpannableString(amountString);
        // The size is in dip because the second argument is true. Example: with a one-character
        // symbol and amount "12.5", characters 0..1 get 20dip and characters 1..5 get 40dip.
        ssb.setSpan(new AbsoluteSizeSpan(20, true), 0, typeString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(amount)) {
            ssb.setSpan(new AbsoluteSizeSpan(40, true), typeString.length(),
                    amountString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        amountView.setText(ssb);
        if (amount.equals("0")) {
            amountView.setTextColor(0xffa5a5a5);
        }
        TextView titleView = (TextView) headerView
                .findViewById(R.id.titleView);
        // The balance goes into a static field of MyWalletActivity, so that screen reads the value
        // from the last header update. An empty balance becomes "0".
        MyWalletActivity.emptyText = TextUtils.isEmpty(balanceText) ? "0"
                : balanceText;
        titleView.setText(context.getResources().getString(
                R.string.balancePrefix)
                + context.getString(R.string.currencySymbol)
                + MyWalletActivity.emptyText);
        View arrowView = headerView.findViewById(R.id.arrowView);
        TextView subtitleView = (TextView) headerView
                .findViewById(R.id.subtitleView);
        if (isEmpty) {
            arrowView.setVisibility(View.VISIBLE);
            subtitleView.setText("");
        } else {
            arrowView.setVisibility(View.GONE);
            subtitleView.setText("");
        }

        headerActionView = headerView.findViewById(R.id.headerActionView);
        headerActionView.setOnClickListener(new HomeClickListener(this));

        // The same view object is reused, so removing it before adding it keeps a single copy of
        // the header after repeated refreshes.
        listView.removeHeaderView(headerView);
        listView.addHeaderView(headerView);
    }

    /**
     * After a successful refresh calls contentView.showEmpty(), isEmptyState is true and messages
     * appear as toasts over the list. Before that, they replace the loading view inside
     * contentView.
     */
    private void showMessage(String message) {
        if (contentView.isEmptyState()) {
            AppConfig.logInfo(TAG, "show msg on toast: " + message);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } else {
            AppConfig.logInfo(TAG, "show msg on view: " + message);
            contentView.showMessage(message);
        }
    }

    protected void showContentMessage(String message) {
        contentView.showMessage(message);
    }

    /**
     * When offline, this ends the pull-to-refresh indicator and hides the load-more footer,
     * because no task will run to do it. loading is set to true only when a task actually starts.
     */
    void loadPage(int mode) {
        if (!AppUtils.isNetworkConnected(context)) {
            listView.onRefreshComplete();
            this.listView.setLoadMoreVisibility(View.GONE);
            showMessage(this.getString(R.string.networkError));
        } else {
            if (mode == PAGE_REFRESH) {
                cursor = "";
            }
            this.pageMode = mode;
            new CashBackInfosTask().execute((Void) null);
            loading = true;
        }
    }

    /**
     * A ret of "0" counts as success. On a refresh, every other outcome shows a message: the
     * server text, or the network error when that text is empty or the result is null. On a
     * load-more, a null result or an empty error text changes nothing except hiding the footer.
     */
    private void handleResponse(CashBackInfosResponse result) {
        AppConfig.logInfo(TAG, "handleResponse");
        loading = false;
        if (pageMode == PAGE_REFRESH) {
            listView.onRefreshComplete();
            if (result != null) {
                if (result.getRet().equals("0")) {
                    // The old records are cleared only after a successful response, so a failed
                    // refresh keeps the previous list.
                    cashBackInfos.clear();
                    List<CashBackInfo> listIn = result.getCashBackInfos();
                    boolean isEmpty = false;
                    if (listIn != null && listIn.size() > 0) {
                        cashBackInfos.addAll(listIn);
                    } else {
                        isEmpty = true;
                    }
                    updateHeaderView(result.getCashBackTotal(), result.getCashBack(), isEmpty);
                    // Switches contentView out of its loading or message state. From now on
                    // showMessage uses toasts.
                    contentView.showEmpty();
                    adapter.notifyDataSetChanged();
                    // Runs even when the page is empty, so a blank or "0" page value hides the
                    // load-more footer.
                    updateLoadMoreState(result);
                } else {
                    String errorMsg = result.getTxt();
                    showMessage(TextUtils.isEmpty(errorMsg) ? getString(R.string.networkError) : errorMsg);
                }
            } else {
                showMessage(this.getString(R.string.networkError));
            }
        } else if (pageMode == PAGE_LOAD_MORE) {
            // The footer is hidden before the outcome is checked, and updateLoadMoreState shows it
            // again only when a further page exists.
            listView.setLoadMoreVisibility(View.GONE);
            if (result != null) {
                if (result.getRet().equals("0")) {
                    List<CashBackInfo> listIn = result.getCashBackInfos();
                    if (listIn != null && listIn.size() > 0) {
                        cashBackInfos.addAll(listIn);
                        adapter.notifyDataSetChanged();
                    }
                    updateLoadMoreState(result);
                } else {
                    String errorMsg = result.getTxt();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showMessage(errorMsg);
                    }
                }
            }
        }
    }

    /**
     * Example: page "3" stores "3" as the cursor, sets hasMoreFlag to "1" and shows the footer. A
     * page of "" or "0" sets it to "0" and hides the footer.
     */
    private void updateLoadMoreState(CashBackInfosResponse result) {
        cursor = result.getPage();
        if (TextUtils.isEmpty(cursor) || cursor.equals("0")) {
            hasMoreFlag = "0";
            this.listView.setLoadMoreVisibility(View.GONE);
        } else {
            hasMoreFlag = "1";
            this.listView.setLoadMoreVisibility(View.VISIBLE);
        }
        listView.onLoadMoreComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

    class CashBackInfosTask extends
            AsyncTask<Void, Void, CashBackInfosResponse> {

        @Override
        protected CashBackInfosResponse doInBackground(Void... params) {
            WowoApi api = WowoApi.getInstance();
            CashBackInfosResponse result = null;
            try {
                // Runs on the background thread and reads the cursor field at that moment. Any
                // exception becomes a null result, which handleResponse treats as a network error
                // on a refresh.
                result = api.getCashBack(context, cursor, sourceTag);
            } catch (Exception e) {
                AppConfig.logInfo(TAG, "AsyncRequest doInBackground:Exception");
                result = null;
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(CashBackInfosResponse result) {
            deliverResponse(result);
        }

        protected void deliverResponse(CashBackInfosResponse result) {
            // Skips UI work once the activity is finishing, because its views are being torn down.
            if (!UserCashBackActivity.this.isFinishing()) {
                handleResponse(result);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back finishes the activity and consumes the key by returning true.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
