/*
 * Hosts three tab screens in a TabHost, runs login and data loading on background threads, and
 * reacts to app-wide broadcasts. onCreate registers six receivers, resets two preference flags,
 * sets up the data layer and tabs, may open a deep link, and then either broadcasts
 * "com.elreza.loginfinished" or starts a login task thread. onLoginFinished marks background login
 * as done and starts the loader threads. The first non-null location fix stops the location client
 * and is reported on a worker thread. Key events go to the current tab's activity, and onDestroy
 * unregisters every receiver and stops location updates.
 */
package com.elreza;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.elreza.entity.SplashScreen;
import com.elreza.myaccount.MyWalletActivity;
import com.elreza.response.LoginResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.DateHelper;
import com.elreza.utils.FileNameHelper;
import com.elreza.utils.ImageLoader;
import com.elreza.utils.UpdateSession;
import com.elreza.utils.Utils;
import com.elreza.utils.WoContext;
import com.elreza.view.MainTabHolder;

import api.BaseDao;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 主Activity
 */
public class TabMainActivity extends TabActivity implements BDLocationListener {

    private static final int HOME_TAB_ID = 1;
    private final int slotZero = 0;
    private final int slotOne = 1;
    @SuppressWarnings("unused")
    private final int slotTwo = 2;
    @SuppressWarnings("unused")
    private final int slotThree = 3;
    @SuppressWarnings("unused")
    private final int slotFour = 4;
    @SuppressWarnings("unused")
    private final int slotFive = 5;
    private boolean isFirstLaunch = true;
    private int selectedTab = -1;

    /**
     * Each receiver is built when the activity is constructed and holds this activity. onDestroy
     * unregisters all six, so each must be registered in initReceiversAndTabs first; Android
     * throws IllegalArgumentException when unregistering a receiver that was never registered.
     */
    private BroadcastReceiver userReceiver = new TabMainRefreshReceiver(this);
    private BroadcastReceiver nccReceiver = new TabMainStateReceiver(this);
    private BroadcastReceiver alipayCloseReceiver = new TabMainNoopReceiverOne(this);
    private BroadcastReceiver exchangeScoreCloseReceiver = new TabMainNoopReceiverTwo(this);
    private BroadcastReceiver loginFinishedReceiver = new TabMainVersionReceiver(this);
    private BroadcastReceiver changeTabReceiver = new TabMainIndexReceiver(this);

    boolean loginInProgress;
    LoginResponse loginResponse;
    BaseDao.MessageDao unreadStore;

    Handler uiHandler = new TabMainMessageHandler(this);

    Dialog loadingDialog;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private ImageView splashView;
    /**
     * This may be null; onDestroy and onReceiveLocation both check it before detaching and
     * stopping.
     */
    LocationClient locationClient;
    String cityCode;
    String locationText;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdateSession.reset();
        unregisterReceiver(changeTabReceiver);
        unregisterReceiver(alipayCloseReceiver);
        unregisterReceiver(userReceiver);
        unregisterReceiver(nccReceiver);
        unregisterReceiver(loginFinishedReceiver);
        unregisterReceiver(exchangeScoreCloseReceiver);
        // Detaching the listener and stopping the client keeps location callbacks from reaching a
        // destroyed activity.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_main);
        initReceiversAndTabs();
        // This property is process-wide, so HttpURLConnection stops reusing persistent connections
        // everywhere in the app, not just here.
        System.setProperty("http.keepAlive", "false");
    }

    /**
     * Set up broadcast receivers and initialize tabs
     */
    private void initReceiversAndTabs() {
        IntentFilter alipayCloseFilter = new IntentFilter("com.elreza.alipayclose");
        registerReceiver(alipayCloseReceiver, alipayCloseFilter);

        IntentFilter changeTabFilter = new IntentFilter("com.elreza.changetab");
        registerReceiver(changeTabReceiver, changeTabFilter);

        IntentFilter wowo10005Filter = new IntentFilter("com.elreza.wowo10005");
        registerReceiver(userReceiver, wowo10005Filter);

        IntentFilter nccFilter = new IntentFilter("com.elreza.ncc");
        registerReceiver(nccReceiver, nccFilter);

        // This receiver listens for the same action that this method may broadcast further down,
        // so it has to be registered before that broadcast is sent.
        IntentFilter loginFinishedFilter = new IntentFilter("com.elreza.loginfinished");
        registerReceiver(loginFinishedReceiver, loginFinishedFilter);

        IntentFilter exchangeScoreCloseFilter = new IntentFilter("com.elreza.exchange_score_close");
        registerReceiver(exchangeScoreCloseReceiver, exchangeScoreCloseFilter);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        prefs = getSharedPreferences("wowoPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Both flags start false on every launch; onLoginFinished later sets bglogin_finished to
        // true and onReceiveLocation sets city_checked to true. commit writes synchronously, so
        // later reads see the reset.
        prefsEditor.putBoolean("prefs_boolean_bglogin_finished", false);
        prefsEditor.putBoolean("prefs_boolean_city_checked", false);
        prefsEditor.commit();

        // The cast needs the application class to be WoContext, otherwise ClassCastException is
        // thrown. TuanListActivity's back-key handling reads the debugMode set here.
        WoContext.getInstance().setLocationReady(true);
        ((WoContext) getApplication()).debugMode = true;
        // BaseDao has to be initialised before the DAO singletons are fetched on the next line and
        // in later methods.
        BaseDao.init(this);
        unreadStore = BaseDao.MessageDao.getInstance();

        // The TabHost is kept in a static field on MainTabHolder so code outside this activity can
        // reach it.
        MainTabHolder.tabHost = (TabHost) findViewById(android.R.id.tabhost);
        LayoutInflater.from(this).inflate(R.layout.tab_main,
                MainTabHolder.tabHost.getTabContentView(), true);
        // The tabs are tagged "1", "2" and "3" with empty indicators, in the order home, wallet,
        // account.
        MainTabHolder.tabHost.addTab(MainTabHolder.tabHost
                .newTabSpec("1").setIndicator("")
                .setContent(new Intent(this, HomeActivity.class)));
        MainTabHolder.tabHost.addTab(MainTabHolder.tabHost
                .newTabSpec("2").setIndicator("")
                .setContent(new Intent(this, MyWalletActivity.class)));
        MainTabHolder.tabHost.addTab(MainTabHolder.tabHost
                .newTabSpec("3").setIndicator("")
                .setContent(new Intent(this, AccountActivity.class)));

        Display display = getWindowManager().getDefaultDisplay();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        // The right margin is three eighths of the screen width minus 25 dp. For example, on a
        // 1080 px wide display where 25 dp converts to 75 px, it is 1080*3/8 - 75 = 405 - 75 = 330
        // px.
        params.setMargins(0, AppUtils.dpToPx(1.0F), display.getWidth() * 3 / 8 - AppUtils.dpToPx(25.0F), 0);

        // A non-empty "url" extra is opened with ACTION_VIEW; a null or empty value is skipped. If
        // no installed app can view the URI, startActivity throws ActivityNotFoundException.
        String deeplinkUrl = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(deeplinkUrl)) {
            Intent deeplinkIntent = new Intent("android.intent.action.VIEW");
            Uri deeplinkUri = Uri.parse(deeplinkUrl);
            deeplinkIntent.setData(deeplinkUri);
            startActivity(deeplinkIntent);
        }

        // A missing "firstlogin" key counts as true.
        if (prefs.getBoolean("firstlogin", true)) {
            Utils.getInstance().scheduleMessageAlarm(this, AppConfig.sizeSteps, false);
            Intent loginIntent = new Intent("com.elreza.loginfinished");
            String versionMessage = prefs.getString("mu", "");
            // The new-version array is attached only when "mu" is non-empty. Its order is mu,
            // newverurl, prompt, and a missing newverurl or prompt becomes "".
            if (!TextUtils.isEmpty(versionMessage)) {
                loginIntent.putExtra("extra_array_newversion", new String[] {
                        versionMessage, prefs.getString("newverurl", ""), prefs.getString("prompt", "")
                });
            }
            sendBroadcast(loginIntent);
        } else {
            // On later launches the login runs on its own thread instead of the broadcast being
            // sent directly.
            Thread loginThread = new Thread(new TabMainLoginTask(this));
            loginThread.start();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // All key events, back included, are handled by the current tab's activity, and its return
        // value is passed on unchanged.
        return getCurrentActivity().dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        refreshUnread();
        super.onResume();
    }

    final void refreshUnread() {
        // This counts message rows whose isread column equals "0".
        unreadStore.countWhere(new String[] {
                "isread"
        }, new String[] {
                "0"
        });
        if (!prefs.getString("newverurl", "").equals("")) {
        }
    }

    final void onLoginStateChanged() {
    }

    /**
     * 登录完成
     */
    final void onLoginFinished() {
        // The flag is written before the loaders start, so any reader of bglogin_finished sees
        // true from then on.
        prefsEditor.putBoolean("prefs_boolean_bglogin_finished", true).commit();
        new Thread(new TabMainDataLoader(this)).start();

        startBackgroundTask(this);
        boolean isFromLoading = prefs.getBoolean("from_loading", false);
        boolean isWeatherLoginBefore = prefs.getBoolean("weather_login_before", false);

        // Session clearing and the sync both need weather_login_before and from_loading to be
        // true.
        if (isWeatherLoginBefore && isFromLoading) {
            new Thread(new TabMainClearSessionTask(this)).start();

            String today = DateHelper.formatNowWithPattern("yyyy-MM-dd");
            String lastLoginDate = prefs.getString("prefs_str_lastlogin_datetime", "");
            // The dates are compared as "yyyy-MM-dd" strings, so the sync runs at most once per
            // calendar day. A stored value equal to today's string skips it, and after a sync
            // today's string is stored.
            if (!lastLoginDate.equals(today)) {
                new Thread(new TabMainSyncTask(this)).start();
                prefsEditor.putString("prefs_str_lastlogin_datetime", today).commit();
            }
        }
        // from_loading is reset on every call, so the session branch runs only the first time
        // after it is set true.
        prefsEditor.putBoolean("from_loading", false).commit();
    }

    final void cacheSplashImage() {
        // Only the first SplashScreen row is used, and only while its path is empty; once a
        // download is saved with a path, later calls do nothing.
        List<SplashScreen> splashList = (List<SplashScreen>) BaseDao.SplashScreenDao.getInstance().queryAll();
        if (splashList != null && splashList.size() > 0) {
            SplashScreen splashScreen = (SplashScreen) splashList.get(0);
            if (TextUtils.isEmpty(splashScreen.getPath())) {
                String cacheDir = getFilesDir().getAbsolutePath();
                File[] cachedFiles = new File(cacheDir).listFiles();
                // Every file in the app's files directory is deleted before the new image is
                // written there.
                for (File cached : cachedFiles) {
                    cached.delete();
                }

                String imageUrl = splashScreen.getIcon();
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = ImageLoader.openStream(imageUrl);
                    String fileName = FileNameHelper.getInstance().generateName(imageUrl);
                    StringBuffer pathBuilder = new StringBuffer(cacheDir).append(File.separator).append(fileName);
                    File file = new File(pathBuilder.toString());
                    // The whole image is read into memory first and then written to the file in
                    // one call, so a failed read leaves no partial file.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    outputStream = new BufferedOutputStream(baos, 1024 * 4);
                    byte[] buffer = new byte[1024 * 4];
                    int length = 0;

                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.flush();

                    // The file stream replaces the buffered one so that it is closed below
                    outputStream = new FileOutputStream(file);
                    outputStream.write(baos.toByteArray());
                    // Saving the path marks the splash as cached. If the download or write fails
                    // before this step, the errors, OutOfMemoryError included, are swallowed and
                    // the path stays empty, so a later call tries again.
                    splashScreen.setPath(pathBuilder.toString());
                    BaseDao.SplashScreenDao.getInstance().saveEntity(splashScreen);
                } catch (Exception e) {

                } catch (OutOfMemoryError e) {

                } finally {
                    try {
                        inputStream.close();
                        outputStream.close();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    private void startBackgroundTask(Context context) {
        // The activity is passed both as itself and as the Context argument; here they are the
        // same object.
        Thread bgTask = new Thread(new TabMainAutoLoginTask(this, context));
        bgTask.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored and the listener stays registered. The first non-null fix detaches
        // and stops the client, so only one location is reported.
        if (location != null) {
            if (locationClient != null) {
                locationClient.unRegisterLocationListener(this);
                locationClient.stop();
            }
            prefsEditor.putBoolean("prefs_boolean_city_checked", true).commit();
            new Thread(new TabMainLocationReportTask(this, location)).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        prefs.getBoolean("weather_login_before", false);
    }
}
