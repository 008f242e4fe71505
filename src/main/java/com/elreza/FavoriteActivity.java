/*
 * Shows the user's saved favorites in two tabs, goods and vendors. Each tab is a list filled by
 * paged background requests, and a radio group switches between them. In edit mode, rows are
 * marked through the shared SelectionHolder singleton; the select-all box and the delete button
 * act on that selection, and this activity listens to it so button states follow each change.
 * Deleting sends one background request for the selected items of the checked tab, then leaves
 * edit mode and reloads that tab. Tabs must be initialised after the layout is set and before the
 * first tab switch.
 */
package com.elreza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.adapter.GroupBuyArrayAdapter;
import app.adapter.SelectableAdapter;
import app.adapter.VendorAdapter3;
import api.WowoApi;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Vendor;
import com.elreza.mywowo.NoGbidActivity;
import com.elreza.response.BaseResponse;
import com.elreza.response.FavoriteGoodsResponse;
import com.elreza.response.FavoriteVendorsResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.utils.SelectionHolder;
import com.elreza.view.ContentView;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the edit, select-all and delete controls and as the change
 * listener of the shared selection, so every selection change reaches refreshButtons.
 */
public class FavoriteActivity extends BaseActivity implements View.OnClickListener,
        SelectionHolder.ChangeListener {
    /**
     * Log tag passed to AppConfig.logInfo by the activity and by both tabs.
     */
    public static String tag = FavoriteActivity.class.getSimpleName();

    /**
     * Tab identifiers compared against currentTab; that field starts at 0, which matches neither,
     * so the first switchTab call always runs.
     */
    private final static int TAB_GOODS = 1;
    private final static int TAB_VENDOR = 2;


    private GoodsTab goodsTab;
    private VendorTab vendorTab;
    private LoadingDialogBuilder progressHelper;
    private Dialog progressDialog;
    private RelativeLayout editBar;
    private CheckBox selectAllBox;
    private Button deleteButton;
    private Button editButton;
    private RadioGroup tabGroup;
    /**
     * Last tab applied by switchTab; it is written only at the end of that method, after the tabs
     * have been shown and hidden.
     */
    private int currentTab;
    /**
     * True while rows are selectable; when it becomes false the selection is cleared and the tabs
     * leave select mode.
     */
    private boolean editMode = false;
    /**
     * Set when a batch delete starts and reset on entering edit mode; setEditMode(false) reads it
     * to decide whether the checked tab must reload to drop the deleted rows.
     */
    private boolean deleting = false;
    RadioButton tuanRadio;
    RadioButton vendorRadio;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set first, because both tabs' init and the lookups below find their
        // views in it.
        setContentView(R.layout.n);
        ImageView closeButton = (ImageView) findViewById(R.id.ad);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Tabs are built and initialised before switchTab runs, because switchTab calls their
        // onShow and onHide, which use the views and adapters set up in init.
        goodsTab = new GoodsTab(this);
        goodsTab.init();
        vendorTab = new VendorTab(this);
        vendorTab.init();

        editButton = (Button) findViewById(R.id.oB);
        editBar = (RelativeLayout) findViewById(R.id.fl);
        selectAllBox = (CheckBox) findViewById(R.id.tV);
        deleteButton = (Button) findViewById(R.id.eG);
        tabGroup = (RadioGroup) findViewById(R.id.rY);
        tuanRadio = (RadioButton) findViewById(R.id.rZ);
        vendorRadio = (RadioButton) findViewById(R.id.sa);
        editButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Checking a radio button routes to switchTab, which ignores a repeat of the current tab.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rZ:
                        switchTab(TAB_GOODS);
                        break;
                    case R.id.sa:
                        switchTab(TAB_VENDOR);
                        break;
                }

            }
        });
        // Starts on the vendor tab; this first onShow triggers that tab's initial load.
        switchTab(TAB_VENDOR);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-runs onShow for the current tab. After the first load, this refetches only when the
        // preference flag fav_changed is true.
        switch (currentTab) {
            case TAB_GOODS:
                goodsTab.onShow();
                break;
            case TAB_VENDOR:
                vendorTab.onShow();
                break;
        }
        // Registers for selection changes each time the screen resumes; onDestroy removes this
        // registration.
        SelectionHolder.getInstance().setListener(this);
    }

    /**
     * Makes tab the visible one. Edit mode is dropped first so a selection built on one tab is
     * cleared before the other appears. Then the radios, the tab visibility and the edit button
     * color are updated.
     */
    void switchTab(int tab) {
        if (currentTab == tab) {
            return;
        }
        if (editMode) {
            editMode = false;
            SelectionHolder.getInstance().clear();
            editButton.setText(getString(R.string.cz));
            editBar.setVisibility(View.GONE);
            goodsTab.setSelectMode(editMode);
            vendorTab.setSelectMode(editMode);
        }
        switch (tab) {
            case TAB_GOODS:
                AppConfig.logInfo(tag, "change tab to tuan");
                // Both radios are set by hand so the checked state matches tab even when the
                // switch did not come from a tap.
                tuanRadio.setChecked(true);
                vendorRadio.setChecked(false);
                goodsTab.onShow();
                vendorTab.onHide();
                break;
            case TAB_VENDOR:
                AppConfig.logInfo(tag, "change tab to vendor");
                vendorRadio.setChecked(true);
                tuanRadio.setChecked(false);
                vendorTab.onShow();
                goodsTab.onHide();
                break;
        }
        // Recolors the edit button for the newly checked tab, reading the radio state set just
        // above.
        refreshButtons();
        currentTab = tab;
    }

    /**
     * Turns edit mode on or off for the checked tab. Turning it on is refused unless that tab is
     * in its content state with at least one item, the same test refreshButtons uses; turning it
     * off always proceeds. For example, with the goods radio checked and goodsList empty,
     * setEditMode(true) returns at once and nothing changes.
     */
    private void setEditMode(boolean newMode) {
        boolean canEdit = true;
        if (tuanRadio.isChecked()) {
            if (!goodsTab.isContentVisible() || goodsTab.goodsList.size() <= 0) {
                canEdit = false;
            }
        } else if (!vendorRadio.isChecked() || !vendorTab.isContentVisible()
                || vendorTab.vendors.size() <= 0) {
            canEdit = false;
        }
        if (newMode && !canEdit) {
            return;
        }

        editMode = newMode;
        // Entering edit mode starts with an empty selection, an unchecked select-all box and
        // deleting reset, so leaving again without deleting does not reload.
        if (editMode) {
            deleting = false;
            SelectionHolder.getInstance().clear();
            editButton.setText(getString(R.string.Y));
            editBar.setVisibility(View.VISIBLE);
            selectAllBox.setChecked(false);
            selectAllBox.setText(getString(R.string.kr));
            selectAllBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.gG), null, null, null);
        } else {
            // Leaving also clears the selection, so old items are not sent by a later delete.
            SelectionHolder.getInstance().clear();
            editButton.setText(getString(R.string.cz));
            editBar.setVisibility(View.GONE);
        }
        // Only the checked tab changes select mode; switchTab turns select mode off on both tabs
        // when it leaves edit mode.
        if (tuanRadio.isChecked()) {
            goodsTab.setSelectMode(editMode);
        } else if (vendorRadio.isChecked()) {
            vendorTab.setSelectMode(editMode);
        }

        // After a batch delete, leaving edit mode refetches from the first page so the removed
        // favorites drop out of the list.
        if (!editMode && deleting) {
            if (tuanRadio.isChecked()) {
                goodsTab.reload();
            } else if (vendorRadio.isChecked()) {
                vendorTab.reload();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by identity among the three controls registered in onCreate.
        if (editButton == v) {
            setEditMode(!editMode);
        } else if (selectAllBox == v) {
            // By the time the click arrives, the box already holds its new checked state.
            if (selectAllBox.isChecked()) {
                selectAllBox.setText(getString(R.string.aw));
                selectAllBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                        R.drawable.gE), null, null, null);
                // Select-all rebuilds the selection from scratch with every item loaded so far in
                // the checked tab; items on pages not yet fetched are not included.
                SelectionHolder.getInstance().clear();
                if (tuanRadio.isChecked()) {
                    for (GroupBuyDetail item : goodsTab.goodsList) {
                        SelectionHolder.getInstance().add(item);
                    }
                    // Notifying the wrapping adapter makes the rows redraw against the new
                    // selection.
                    goodsTab.listAdapter.notifyDataSetChanged();
                } else if (vendorRadio.isChecked()) {
                    for (Vendor item : vendorTab.vendors) {
                        SelectionHolder.getInstance().add(item);
                    }
                    vendorTab.listAdapter.notifyDataSetChanged();
                }

            } else {
                // Unchecking clears the whole selection and redraws the checked tab's rows.
                selectAllBox.setText(getString(R.string.kr));
                selectAllBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                        R.drawable.gG), null, null, null);
                SelectionHolder.getInstance().clear();
                if (tuanRadio.isChecked()) {
                    goodsTab.listAdapter.notifyDataSetChanged();
                } else if (vendorRadio.isChecked()) {
                    vendorTab.listAdapter.notifyDataSetChanged();
                }
            }
        } else if (deleteButton == v) {
            startBatchDelete();
        }

    }

    /**
     * Updates control looks from the current state. Outside edit mode, the edit button gets its
     * enabled color only when the checked tab is in its content state with items. Inside edit
     * mode, the delete button is colored by whether anything is selected, and the select-all box
     * is synced to the selection size.
     */
    final void refreshButtons() {
        if (!editMode) {
            boolean editAllow = false;
            if (tuanRadio.isChecked()) {
                if (goodsTab.isContentVisible() && goodsTab.goodsList.size() > 0) {
                    editAllow = true;
                }
            } else if (vendorRadio.isChecked()) {
                if (vendorTab.isContentVisible() && vendorTab.vendors.size() > 0) {
                    editAllow = true;
                }
            }
            if (editAllow) {
                editButton.setTextColor(getResources().getColor(R.color.ad));
            } else {
                editButton.setTextColor(getResources().getColor(R.color.al));
            }
        } else {
            boolean deleteAllow = false;
            if (SelectionHolder.getInstance().getItems().size() > 0) {
                deleteAllow = true;
            }
            if (deleteAllow) {
                deleteButton.setTextColor(getResources().getColor(R.color.ae));
            } else {
                deleteButton.setTextColor(getResources().getColor(R.color.al));
            }
            // Sets the select-all look by comparing the selection size with
            // vendorTab.getVendorCount(). Below that count it shows the unselected state, at the
            // same count the selected state, and above it the box is left as it is. For example, 3
            // selected out of 5 vendors gives the unselected look.
            if (SelectionHolder.getInstance().getItems().size() < vendorTab.getVendorCount()) {
                selectAllBox.setText(getString(R.string.kr));
                selectAllBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                        R.drawable.gG), null, null, null);
            } else if (SelectionHolder.getInstance().getItems().size() == vendorTab
                    .getVendorCount()) {
                selectAllBox.setText(getString(R.string.aw));
                selectAllBox.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                        R.drawable.gE), null, null, null);
            }
        }

    }

    /**
     * Does nothing when the selection is empty. Otherwise it records a page view with code 272 and
     * marks deleting, so the later setEditMode(false) reloads. It then starts the request and
     * shows a progress dialog.
     */
    private void startBatchDelete() {
        if (SelectionHolder.getInstance().getItems().size() > 0) {
            AppUtils.recordPv(FavoriteActivity.this, "", 272);
            deleting = true;
            new BatchDeleteTask().execute();
            // The dialog is created after execute, and this still works: onPostExecute is posted
            // to the UI thread and cannot run until this method returns, so progressDialog is set
            // by then.
            progressHelper = new LoadingDialogBuilder(this, getString(R.string.cu));
            progressDialog = progressHelper.showDialog(false);
        }
    }

    /**
     * The response is not inspected. Success, a server error and null all dismiss the dialog and
     * leave edit mode, and because deleting is true that reloads the checked tab.
     */
    private void onDeleteFinished(BaseResponse response) {
        progressDialog.dismiss();
        setEditMode(false);
    }

    @Override
    public void onChanged() {
        // Called by SelectionHolder on each change. refreshButtons touches views, so runOnUiThread
        // is used; it runs the work at once if the call is already on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshButtons();
            }
        });
    }

    /**
     * One-shot request that removes the selected items from the favorites of the checked tab.
     */
    class BatchDeleteTask extends AsyncTask<Void, Void, BaseResponse> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public BaseResponse doInBackground(Void... params) {
            // Stays null if neither radio is checked or the call throws; onDeleteFinished handles
            // null like any other result.
            BaseResponse response = null;
            WowoApi client = WowoApi.getInstance();
            try {
                // The selection is passed as a raw List; it holds GroupBuyDetail or Vendor items
                // depending on which tab filled it.
                List items = SelectionHolder.getInstance().getItems();
                // The checked radio picks the endpoint, goods favorites or vendor favorites; both
                // get empty strings for their remaining arguments.
                if (tuanRadio.isChecked()) {
                    response = client.favoriteGoods(FavoriteActivity.this, items, "");
                } else if (vendorRadio.isChecked()) {
                    response = client.favoriteVendors(FavoriteActivity.this, items, "", "");
                }
            } catch (Exception e) {
                AppConfig.logInfo(tag, "AsyncBatchDeleteRequest doInBackground:Exception");
            }

            return response;
        }

        public void onPostExecute(BaseResponse result) {
            onResult(result);
        }

        protected void onResult(BaseResponse result) {
            // Skips the dialog and edit-mode work once the activity is finishing.
            if (!isFinishing()) {
                onDeleteFinished(result);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes this activity as the selection listener that onResume registered, before the
        // base teardown.
        SelectionHolder.getInstance().clearListener(this);
        super.onDestroy();
    }

    /**
     * Goods tab, which owns its content view, pull-to-refresh list and paged data. A refresh
     * request clears the cursor and replaces goodsList; a more request sends the cursor from the
     * last page and appends. Reaching the end of the list while scrolling triggers the more
     * request.
     */
    class GoodsTab extends BaseTab implements AdapterView.OnItemClickListener {
        /**
         * loadMode values: refresh replaces the list starting from the first page, and more
         * appends the next page.
         */
        private static final int MODE_REFRESH = 1;
        private static final int MODE_MORE = 2;
        private ContentView contentView;
        CustomListView listView;
        /**
         * Backing list for goodsAdapter. It is changed in place and the wrapping listAdapter is
         * notified; the activity also reads it for the select-all and edit checks.
         */
        private List<GroupBuyDetail> goodsList;
        private SelectableAdapter listAdapter;
        private GroupBuyArrayAdapter goodsAdapter;
        private int loadMode;
        private boolean firstLoad;
        /**
         * Paging token from the last response's page field. Empty or "0" means no further page,
         * and every refresh resets it to empty.
         */
        private String cursor;
        /**
         * Set to "1" when updatePaging finds another page and to "0" otherwise.
         */
        String moreFlag;
        /**
         * True from the start of a fetch until its response is handled; the scroll trigger checks
         * it so it does not stack more requests.
         */
        boolean loading;
        /**
         * Time of the last accepted item click, used for a one-second debounce.
         */
        private long lastClickTime;

        public GoodsTab(Context context) {
            super(context);
        }

        @Override
        public void init() {
            contentView = (ContentView) findViewById(R.id.dB);
            contentView.setRetryListener(new FavoriteContentRefreshListener(this));
            listView = (CustomListView) findViewById(R.id.lI);
            listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData(MODE_REFRESH);
                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView listView, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                        int visibleItemCount, int totalItemCount) {
                    // Acts only while the tab is shown, that is, after BaseTab.onShow and before
                    // onHide.
                    if (!isShown()) {
                        return;
                    }
                    // reached the end of the list: fetch the next page if there is one
                    if (visibleItemCount + firstVisibleItem == totalItemCount) {

                        // For example, firstVisibleItem 8 and visibleItemCount 4 with
                        // totalItemCount 12 count as reaching the end. The cursor must also be
                        // non-empty and not "0", so nothing more loads after a refresh until a
                        // response supplies a page.
                        String currentCursor = cursor;
                        if (!TextUtils.isEmpty(currentCursor) && !currentCursor.equals("0")) {
                            if (!loading) {
                                loadData(MODE_MORE);
                            }
                        }
                    }
                }
            });
            listView.setOnItemClickListener(this);
            // The list is created once and handed to the adapter, so later clear and addAll calls
            // show up after notifyDataSetChanged.
            goodsList = new ArrayList<GroupBuyDetail>();
            goodsAdapter = new GroupBuyArrayAdapter((Activity) context, goodsList);
            // SelectableAdapter wraps the goods adapter so rows can show a selected state in edit
            // mode.
            listAdapter = new SelectableAdapter(context, goodsAdapter);
            listAdapter.setBackgroundResId(R.drawable.fH);
            listView.setAdapter(listAdapter);
            // Marks that the first onShow must show the loading state and fetch.
            firstLoad = true;
        }

        @Override
        public void onShow() {
            // super.onShow sets the shown flag that the scroll listener checks. The first showing
            // fetches behind a loading indicator; later showings refetch only when fav_changed is
            // set.
            super.onShow();
            contentView.setVisibility(View.VISIBLE);
            if (firstLoad) {
                showLoading();
                loadData(MODE_REFRESH);
                firstLoad = false;
            } else if (FavoriteActivity.this.prefs.getBoolean("fav_changed", false)) {
                loadData(MODE_REFRESH);
            }
        }

        @Override
        public void onHide() {
            super.onHide();
            contentView.setVisibility(View.GONE);
        }

        /**
         * Switches the adapter and the list between normal and select mode together.
         */
        public void setSelectMode(boolean selectMode) {
            listAdapter.setSelectionMode(selectMode);
            if (selectMode) {
                listView.enterSelectMode();
            } else {
                listView.exitSelectMode();
            }
        }

        /**
         * Called after a batch delete: shows the loading state and fetches from the first page.
         */
        public void reload() {
            showLoading();
            loadData(MODE_REFRESH);
        }

        private void showLoading() {
            contentView.showLoading();
        }

        /**
         * When the view is in the state set by showContent, the message goes to a toast so the
         * loaded rows stay on screen; otherwise the message and icon are shown in the content
         * view.
         */
        private void showMessage(String msg, int iconRes) {
            if (isContentVisible()) {
                // content is on screen, so the message goes to a toast
                AppConfig.logInfo(tag, "show msg on toast: " + msg);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            } else {
                AppConfig.logInfo(tag, "show msg on view: " + msg);
                showMessageInView(msg, iconRes);
            }
        }

        private void showMessageInView(String msg, int iconRes) {
            contentView.showMessageWithIcon(msg, iconRes);
        }

        private void showContent() {
            contentView.showEmpty();
        }

        /**
         * Returns contentView.isEmptyState(), the state that showContent() puts the view into once
         * rows load; refreshButtons and setEditMode use it as their has-content test.
         */
        private boolean isContentVisible() {
            return contentView.isEmptyState();
        }

        /**
         * Starts a fetch in the given mode. When offline, it ends any pull-to-refresh indicator,
         * hides the footer and shows the offline message, leaving cursor, loadMode and loading
         * unchanged.
         */
        void loadData(int mode) {
            if (!AppUtils.isNetworkConnected(context)) {
                listView.onRefreshComplete();
                listView.setFooterVisibility(View.GONE);
                showMessage(getString(R.string.fd),
                        R.drawable.bX);
                return;
            }
            // A refresh drops the cursor so the request asks for the first page.
            if (mode == MODE_REFRESH) {
                cursor = "";
            }
            // loadMode is read when the response returns, so a later loadData call made before
            // then changes how that response is handled.
            loadMode = mode;
            new GoodsFetchTask().execute((Void) null);
            // Set after execute, yet still before the response is handled, because onPostExecute
            // runs later on the UI thread.
            loading = true;
        }

        /**
         * Runs on the UI thread with the fetch result, where null means the request threw. In
         * refresh mode, ret "0" replaces the list or, if no items came back, shows the empty
         * message; any other ret shows the server text or a default; null shows the default with
         * another icon. In more mode, only a successful non-empty page is appended, server errors
         * are shown only when they carry text, and null is ignored.
         */
        private void handleGoodsResponse(FavoriteGoodsResponse response) {
            AppConfig.logInfo(tag, "handleResponse");
            loading = false;
            if (loadMode == MODE_REFRESH) {
                listView.onRefreshComplete();
                if (response != null) {
                    if (response.getRet().equals("0")) {
                        // The list is cleared before the new data is checked, so a successful
                        // reply with no items leaves goodsList empty.
                        goodsList.clear();
                        List<GroupBuyDetail> dataList = response.getGoods();
                        if (dataList != null && dataList.size() > 0) {
                            showContent();
                            goodsList.addAll(dataList);
                            listAdapter.notifyDataSetChanged();
                            // Paging is updated only when items arrived; after an empty reply the
                            // cursor keeps the empty value set by the refresh, which stops further
                            // scroll loads.
                            updatePaging(response);
                        } else {
                            showMessageInView(getString(
                                    R.string.db),
                                    R.drawable.bW);
                        }
                    } else {
                        String errorMsg = response.getTxt();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getString(R.string.ck);
                        }

                        showMessage(errorMsg, R.drawable.bW);
                    }
                } else {
                    showMessage(getString(R.string.ck),
                            R.drawable.bX);
                }
                // Rechecks whether the edit button should look enabled, now that the list may have
                // changed.
                refreshButtons();
            } else if (loadMode == MODE_MORE) {
                listView.setFooterVisibility(View.GONE);
                if (response != null) {
                    if (response.getRet().equals("0")) {
                        List<GroupBuyDetail> dataList = response.getGoods();
                        if (dataList != null && dataList.size() > 0) {
                            goodsList.addAll(dataList);
                            listAdapter.notifyDataSetChanged();
                            updatePaging(response);
                        }
                    } else {
                        String errorMsg = response.getTxt();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            showMessage(errorMsg, R.drawable.bW);
                        }
                    }
                }
            }
        }

        /**
         * Takes the next-page token from the response. For example, page "0" or empty hides the
         * footer and stops more loads, while a value such as "2" shows the footer and lets the
         * next scroll to the end request that page.
         */
        private void updatePaging(FavoriteGoodsResponse response) {
            cursor = response.getPage();
            if (TextUtils.isEmpty(cursor) || cursor.equals("0")) {
                // no more data
                moreFlag = "0";
                listView.setFooterVisibility(View.GONE);
            } else {
                moreFlag = "1";
                listView.setFooterVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // Clicks that arrive within one second of the last accepted click are dropped.
            if (Math.abs(System.currentTimeMillis() - lastClickTime) > 1000) {
                lastClickTime = System.currentTimeMillis();
            } else {
                return;
            }

            // Clicks are handled only while the list's itemsClickable flag is set.
            if (listView.itemsClickable) {
                int headerCount = listView.getHeaderViewsCount();
                // Positions are offset by the header count, and the last position is skipped. For
                // example, with 1 header and getCount() 12, positions 1 to 10 map to goodsList
                // indices 0 to 9, while positions 0 and 11 are ignored.
                if (position < headerCount || position >= listView.getCount() - 1) {
                    return;
                }

                GroupBuyDetail groupBuyDetail = goodsList.get(position - headerCount);
                String url = groupBuyDetail.getGoodsUrl();
                // A blank or missing goods URL opens the item in an in-app detail screen;
                // otherwise the URL is handed to NoGbidActivity.
                if (url == null || url.trim().equals("")) {
                    Intent intent;
                    // An isCj() value of "1" selects LuckyActivity; anything else, including null,
                    // selects the regular detail screen.
                    if ("1".equals(groupBuyDetail.isCj())) {
                        AppConfig.logInfo(tag, "enter LuckyActivity");
                        intent = new Intent(FavoriteActivity.this, LuckyActivity.class);
                    } else {
                        AppConfig.logInfo(tag, "enter WXEntryActivity");
                        intent = new Intent(FavoriteActivity.this, GroupbuyDetailActivity.class);
                    }
                    // The city name comes from a private preferences file and defaults to empty.
                    SharedPreferences prefs = getSharedPreferences(
                            "wowoPrefs", Context.MODE_PRIVATE);
                    String cityName = prefs.getString("cityname", "");
                    intent.putExtra("city", cityName);
                    intent.putExtra("info", groupBuyDetail);
                    intent.putExtra("from", 1);
                    // SINGLE_TOP reuses an instance already at the top of the stack instead of
                    // adding a duplicate; the result request code is 0.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("pv_type", 356);
                    FavoriteActivity.this.startActivityForResult(intent, 0);
                } else {
                    AppConfig.logInfo(tag, "enter NoGbidActivity");
                    Intent intent = new Intent(context, NoGbidActivity.class);
                    intent.putExtra("goodsurl", url);
                    FavoriteActivity.this.startActivity(intent);
                }
            }
        }

        /**
         * Fetches one page of goods; it reads cursor on the background thread, after loadData has
         * set it.
         */
        class GoodsFetchTask extends AsyncTask<Void, Void, FavoriteGoodsResponse> {
            @Override
            public void onPreExecute() {
            }

            @Override
            public FavoriteGoodsResponse doInBackground(Void... params) {
                WowoApi client = WowoApi.getInstance();
                FavoriteGoodsResponse response;
                try {
                    // Sends the cursor and the code 356, the same number passed as pv_type to the
                    // detail screen.
                    response = client.getFavoriteGoods(FavoriteActivity.this, cursor, String.valueOf(356));
                } catch (Exception e) {
                    // Any failure is logged and turned into null, which handleGoodsResponse shows
                    // as the generic error.
                    AppConfig.logInfo(tag, "AsyncRequest doInBackground:Exception");
                    response = null;
                }

                return response;
            }

            public void onPostExecute(FavoriteGoodsResponse result) {
                onGoodsLoaded(result);
            }

            protected void onGoodsLoaded(FavoriteGoodsResponse response) {
                // Drops the result once the activity is finishing, so views are not updated after
                // the screen closes.
                if (!isFinishing()) {
                    handleGoodsResponse(response);
                }
            }
        }
    }

    /**
     * Vendor tab, with the same load, paging and message flow as the goods tab. Next pages come
     * from the list's load-more callback instead of a scroll check, and paging also ends the
     * load-more state.
     */
    class VendorTab extends BaseTab implements AdapterView.OnItemClickListener {
        private static final int MODE_REFRESH = 1;
        private static final int MODE_MORE = 2;
        private ContentView contentView;
        CustomListView listView;
        private List<Vendor> vendors;
        private SelectableAdapter listAdapter;
        private VendorAdapter3 vendorAdapter;
        private int loadMode;
        private boolean firstLoad;
        String cursor;
        private String moreFlag;
        boolean loading;
        private long lastClickTime;

        /**
         * Null-safe count that refreshButtons uses for the select-all state; it returns 0 before
         * init creates the list.
         */
        public int getVendorCount() {
            return vendors == null ? 0 : vendors.size();
        }

        public VendorTab(Context context) {
            super(context);
        }

        @Override
        public void init() {
            contentView = (ContentView) findViewById(R.id.dD);
            contentView.setRetryListener(new FavoriteSecondContentListener(this));
            listView = (CustomListView) findViewById(R.id.lJ);
            listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData(MODE_REFRESH);
                }
            });
            listView.setOnLoadMoreListener(new CustomListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Fetches the next page whenever the cursor is non-empty.
                    String currentCursor = cursor;
                    if (!TextUtils.isEmpty(currentCursor)) {
                        loadData(MODE_MORE);
                    }
                }
            });
            listView.setOnItemClickListener(this);
            // Created once and handed to the adapter; later clear and addAll calls show up after
            // notifyDataSetChanged.
            vendors = new ArrayList<Vendor>();

            vendorAdapter = new VendorAdapter3((Activity) context, vendors);
            listAdapter = new SelectableAdapter(context, vendorAdapter);
            listAdapter.setBackgroundResId(R.drawable.fD);
            listView.setAdapter(listAdapter);
            firstLoad = true;
        }

        @Override
        public void onShow() {
            // Same as the goods tab: the first showing loads behind a loading indicator, and later
            // showings refetch only when fav_changed is true.
            super.onShow();
            contentView.setVisibility(View.VISIBLE);
            if (firstLoad) {
                showLoading();
                loadData(MODE_REFRESH);
                firstLoad = false;
            } else if (FavoriteActivity.this.prefs.getBoolean("fav_changed", false)) {
                loadData(MODE_REFRESH);
            }
        }

        @Override
        public void onHide() {
            super.onHide();
            contentView.setVisibility(View.GONE);
        }

        public void setSelectMode(boolean selectMode) {
            listAdapter.setSelectionMode(selectMode);
            if (selectMode) {
                listView.enterSelectMode();
            } else {
                listView.exitSelectMode();
            }
        }

        /**
         * Called after a batch delete: shows the loading state and fetches from the first page.
         */
        public void reload() {
            showLoading();
            loadData(MODE_REFRESH);
        }

        private void showLoading() {
            contentView.showLoading();
        }

        private void showMessage(String msg, int iconRes) {
            // Uses a toast while loaded rows are showing; otherwise the message and icon are shown
            // in the content view.
            if (isContentVisible()) {
                // content is on screen, so the message goes to a toast
                AppConfig.logInfo(tag, "show msg on toast: " + msg);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            } else {
                AppConfig.logInfo(tag, "show msg on view: " + msg);
                showMessageInView(msg, iconRes);
            }
        }

        private void showMessageInView(String msg, int iconRes) {
            contentView.showMessageWithIcon(msg, iconRes);
        }

        private void showContent() {
            contentView.showEmpty();
        }

        /**
         * Returns contentView.isEmptyState(), the state showContent() sets once vendors load;
         * refreshButtons and setEditMode use it as their has-content test.
         */
        private boolean isContentVisible() {
            return contentView.isEmptyState();
        }

        void loadData(int mode) {
            // When offline, stops the refresh indicator, hides the footer and shows the offline
            // message without starting a request.
            if (!AppUtils.isNetworkConnected(context)) {
                listView.onRefreshComplete();
                listView.setFooterVisibility(View.GONE);
                showMessage(getString(R.string.fd),
                        R.drawable.bX);
                return;
            }
            if (mode == MODE_REFRESH) {
                cursor = "";
            }
            loadMode = mode;
            new VendorFetchTask().execute((Void) null);
            loading = true;
        }

        /**
         * Same handling as handleGoodsResponse, applied to vendors; in more mode a server error
         * text is shown with the other icon.
         */
        private void handleVendorResponse(FavoriteVendorsResponse response) {
            AppConfig.logInfo(tag, "handleResponse");
            loading = false;
            if (loadMode == MODE_REFRESH) {
                listView.onRefreshComplete();
                if (response != null) {
                    if (response.getRet().equals("0")) {
                        vendors.clear();
                        List<Vendor> dataList = response.getVendors();
                        if (dataList != null && dataList.size() > 0) {
                            showContent();
                            vendors.addAll(dataList);
                            listAdapter.notifyDataSetChanged();
                            updatePaging(response);
                        } else {
                            showMessageInView(getString(
                                    R.string.de),
                                    R.drawable.bW);
                        }
                    } else {
                        String errorMsg = response.getTxt();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getString(R.string.ck);
                        }

                        showMessage(errorMsg, R.drawable.bW);
                    }
                } else {
                    showMessage(getString(R.string.ck),
                            R.drawable.bX);
                }
                refreshButtons();
            } else if (loadMode == MODE_MORE) {
                listView.setFooterVisibility(View.GONE);
                if (response != null) {
                    if (response.getRet().equals("0")) {
                        List<Vendor> dataList = response.getVendors();
                        if (dataList != null && dataList.size() > 0) {
                            vendors.addAll(dataList);
                            listAdapter.notifyDataSetChanged();
                            updatePaging(response);
                        }
                    } else {
                        String errorMsg = response.getTxt();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            showMessage(errorMsg, R.drawable.bX);
                        }
                    }
                }
            }
        }

        private void updatePaging(FavoriteVendorsResponse response) {
            // Same end-of-data rule as the goods tab: empty or "0" hides the footer. It also tells
            // the list that the load-more round has finished.
            cursor = response.getPage();
            if (TextUtils.isEmpty(cursor) || cursor.equals("0")) {
                // no more data
                moreFlag = "0";
                listView.setFooterVisibility(View.GONE);
            } else {
                moreFlag = "1";
                listView.setFooterVisibility(View.VISIBLE);
            }

            listView.onLoadMoreComplete();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // Same one-second debounce and position checks as the goods tab; for example, with no
            // headers and getCount() 6, positions 0 to 4 open vendors 0 to 4.
            if (Math.abs(System.currentTimeMillis() - lastClickTime) > 1000) {
                lastClickTime = System.currentTimeMillis();
            } else {
                return;
            }
            if (listView.itemsClickable) {
                int headerCount = listView.getHeaderViewsCount();
                if (position < headerCount || position >= listView.getCount() - 1) {
                    return;
                }

                Vendor vendor = vendors.get(position - headerCount);
                // The detail screen receives the vendor id, its two flags, the city from the
                // activity's prefs, and 357 under "lo", the same value the vendor fetch sends.
                Intent intent = new Intent(context, VendorDetailActivity.class);
                intent.putExtra("id", vendor.getVendorId());
                intent.putExtra("dz", vendor.isDz());
                intent.putExtra("isfavorite", vendor.isFavorite());
                String cityName = FavoriteActivity.this.prefs.getString("cityname", "");
                intent.putExtra("city", cityName);
                intent.putExtra("lo", 357);
                FavoriteActivity.this.startActivity(intent);
            }
        }

        /**
         * Fetches one page of vendors, using the cursor that loadData set before execute.
         */
        class VendorFetchTask extends AsyncTask<Void, Void, FavoriteVendorsResponse> {
            @Override
            public void onPreExecute() {
            }

            @Override
            public FavoriteVendorsResponse doInBackground(Void... params) {
                WowoApi client = WowoApi.getInstance();
                // Stays null if the call throws, and handleVendorResponse shows null as the
                // generic error.
                FavoriteVendorsResponse response = null;
                try {
                    String lo = String.valueOf(357);
                    response = client.getFavoriteVendors(FavoriteActivity.this, cursor, lo);
                } catch (Exception e) {
                    AppConfig.logInfo(tag, "AsyncRequest doInBackground:Exception");
                }

                return response;
            }

            public void onPostExecute(FavoriteVendorsResponse result) {
                onVendorsLoaded(result);
            }

            protected void onVendorsLoaded(FavoriteVendorsResponse response) {
                // Skips the result once the activity is finishing.
                if (!isFinishing()) {
                    handleVendorResponse(response);
                }
            }
        }
    }

    /**
     * Small tab base: init is an empty hook, and onShow and onHide toggle the shown flag, so
     * subclasses call super to keep isShown accurate.
     */
    class BaseTab {
        private boolean shown;
        protected Context context;

        public BaseTab(Context context) {
            this.context = context;
        }

        public void init() {
        }

        public void onShow() {
            shown = true;
        }

        public boolean isShown() {
            return shown;
        }

        public void onHide() {
            shown = false;
        }
    }
}
