/*
 * Shows the user's wallet screen and fetches wallet data each time the screen comes to the
 * foreground. onCreate binds the views and their listeners; onResume reveals the content area on
 * first display and starts a LoadWalletTask. The task queries the wallet off the main thread, only
 * when a network is active, stores the business part of the response in the wallet field and posts
 * a WalletInfoUpdater to refresh the views. Clicks on the back button and both layouts all go to
 * one MyWalletClickListener, while the refresh text uses a ScanClickListener.
 */
package com.elreza.myaccount;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;
import api.WowoApi;
import com.elreza.json.bean.business.GetMyWalletBusiness;
import com.elreza.json.response.GetMyWalletResponse;

public class MyWalletActivity extends BaseActivity {

    View contentView;
    View loadingView;
    ImageButton backButton;
    /**
     * Last wallet business data received; a request that is skipped or fails leaves the previous
     * value in place.
     */
    GetMyWalletBusiness wallet;
    LinearLayout firstLayout;
    LinearLayout secondLayout;
    public static String emptyText = "";
    private TextView refreshText;
    /**
     * Set in onCreate and cleared on the first onResume, so the loading-to-content swap happens
     * once per activity instance.
     */
    private boolean firstLoad;
    private Context context;
    TextView balanceText;
    /**
     * One listener instance shared by three views; field initialisation creates it before
     * onCreate, so it already exists when bindViews attaches it.
     */
    private View.OnClickListener clickListener = new MyWalletClickListener(this);
    TextView detailText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet);
        context = this;
        bindViews();
        firstLoad = true;
    }
    @Override
    public void onResume() {
        super.onResume();
        checkSessionTimeout();
    }
    private void checkSessionTimeout() {
        if(firstLoad) {
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        // Runs on every resume, so coming back from another screen reloads the wallet.
        new LoadWalletTask().execute();
    }
    
    private void bindViews() {
        backButton = (ImageButton)findViewById(R.id.wallet_back);
        backButton.setOnClickListener(clickListener);
        firstLayout = (LinearLayout)findViewById(R.id.wallet_first_layout);
        firstLayout.setOnClickListener(clickListener);
        secondLayout = (LinearLayout)findViewById(R.id.wallet_second_layout);
        secondLayout.setOnClickListener(clickListener);
        refreshText = (TextView)findViewById(R.id.wallet_refresh);
        refreshText.setOnClickListener(new ScanClickListener(this));
        balanceText = (TextView)findViewById(R.id.wallet_balance);
        loadingView = findViewById(R.id.wallet_loading);
        contentView = findViewById(R.id.wallet_content);
        detailText = (TextView)findViewById(R.id.wallet_detail);
    }
    class LoadWalletTask extends AsyncTask<Void,Void,GetMyWalletResponse> {
        private SharedPreferences.Editor prefsEditor;
        final MyWalletActivity activity = MyWalletActivity.this;
        // Only queries the wallet when a network connection is available
        protected GetMyWalletResponse requestWallet(Void... params) {
            // Null stands for both no active network and an exception during the call;
            // applyResponse treats either as no new data.
            GetMyWalletResponse res = null;
            try {
                ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = cm.getActiveNetworkInfo();
                if(network != null) {
                    res = WowoApi.getInstance().getMyWallet(context, null);
                }
            } catch (Exception e) {
            }
            return res;
        }
        LoadWalletTask() {
            prefsEditor = prefs.edit();
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected GetMyWalletResponse doInBackground(Void... params) {
            // Runs on a background thread, keeping the network call off the UI thread.
            return requestWallet(params);
        }
        @Override
        protected void onPostExecute(final GetMyWalletResponse result) {
            applyResponse(result);
        }
        protected void applyResponse(GetMyWalletResponse result) {
            // A null result keeps the earlier wallet, so the views still show the last known
            // values; the updater runs either way.
            if(result != null) {
                wallet = result.getBusiness();
            }
            // onPostExecute already runs on the UI thread, so runOnUiThread executes the updater
            // immediately.
            runOnUiThread(new WalletInfoUpdater(this));
        }
    }
}
