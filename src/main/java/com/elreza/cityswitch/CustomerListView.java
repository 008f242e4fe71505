/*
 * Shows a city picker screen. City names and their pinyin are loaded from a cached "citys" file or
 * a raw resource, copied into the list adapter, and indexed by the first letter of their pinyin.
 * Two header views sit above the list: one holds the located city, the other holds hot cities
 * taken from preferences or a raw resource. Location fixes from the shared client go to
 * LocationResultTask on a worker thread, and voice results fill the search box. Helper classes
 * reach the private state only through the static accessors. onCreate must run before onResume,
 * because startLocating uses the views and handler that onCreate builds.
 */
package com.elreza.cityswitch;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.utils.WoContext;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppLocation;
import unnamed.AppUtil;
import unnamed.CityDataReader;
import unnamed.CityHandler;
import unnamed.CityItemClickListener;
import unnamed.CityListAdapter;
import unnamed.CityLoader;
import unnamed.CityScrollListener;
import unnamed.HotCityClickListener;
import unnamed.LetterChangedHandler;
import unnamed.LocateClickListener;
import unnamed.LocationResultTask;
import unnamed.SearchItemClickListener;
import unnamed.SearchTextWatcher;
import com.elreza.view.SetPasswordDialog;
import unnamed.SoundButtonListener;

public class CustomerListView extends BaseActivity implements
        BDLocationListener, RecognizerDialogListener {
    private LinearLayout hotCityLayout, locationLayout, hotCityContainer;
    public ArrayList listItems;
    private CityListAdapter cityAdapter;
    private ListView cityListView;
    private MyLetterListView letterListView;
    private EditText searchInput;
    private WindowManager windowManager;
    private TextView overlayText;
    /**
     * Parallel arrays: cityPinyinArray[i] is the pinyin of cityNameArray[i]. Grouping only works
     * for pinyin beginning with a lowercase a-z letter.
     */
    private String[] cityNameArray;
    private String[] cityPinyinArray;
    private Handler handler;
    // Initial letters shown for the city list sections
    private StringBuffer letterIndex;
    private SharedPreferences prefs;
    private TextView locateCityView;
    private ProgressBar progressBar;
    private ImageView loadingImage;
    private LocationClient locationClient;
    private ArrayList cityList;
    private TextView selectedCityView;
    /**
     * Only stored and returned through setLocationTask/getLocationTask; nothing in this class
     * calls it.
     */
    private SetPasswordDialog locationTask;
    private CityLoader cityLoader;
    private String locationCity;
    /**
     * startLocating resets this to false each time. Other classes read and change it through
     * isLocating/setLocating.
     */
    private boolean locating = false;

    private String[] hotCities;
    private View divider;
    private int hotCityCount;
    private List rawHotCities;
    private List cachedCities;
    private String hotCityPref;
    private List rawCities;

    private Button soundButton;
    private RecognizerDialog voiceDialog;

    private LinearLayout headerLayout;

    private ListView searchListView;
    private LinearLayout searchLine;
    private LinearLayout locationContainer;
    private Dialog dialog;

    /**
     * First list row of the first letter group. Rows 0 and 1 are the two header views added in
     * onCreate, so city rows start at 2. Each group with cities advances this by its size.
     */
    private int position = 2;
    private String cityName;
    private NetworkInfo activeNetwork;

    private String voiceResult = "";

    /**
     * Message code sent to CityHandler when there is no active network on a first login.
     */
    private final int noLocationMessage = 9;
    private int cityCount;
    private final int startIndex = 0;
    private final int invalidIndex = -1;
    /**
     * Created by the field initializer on the thread that constructs the activity, so runnables
     * posted to it run there. It is handed out through getUiHandler.
     */
    private Handler uiHandler = new Handler();

    /**
     * Inflates the overlay text and adds it straight to the window, outside the layout, so it
     * floats over the list. The not-touchable and not-focusable flags let touches and key input
     * pass through to the list. It starts invisible and is reached through getOverlayText.
     * onDestroy removes it, so the add here and that removal must stay paired.
     */
    private void setupOverlay() {
        overlayText = (TextView) LayoutInflater.from(this).inflate(
                R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayText, lp);
    }

    /**
     * Only stores the text; onEnd applies it to the search box. Each call replaces the previous
     * value, and the last-result flag is ignored.
     */
    public void onResults(ArrayList<RecognizerResult> arg0, boolean arg1) {
        String text = parseVoiceResult(arg0);
        voiceResult = text;
    }

    /**
     * Joins the text of every result in order, removes whatever the pattern matches, and trims
     * both ends.
     */
    public String parseVoiceResult(ArrayList<RecognizerResult> results) {
        StringBuilder ret = new StringBuilder();
        for (RecognizerResult result : results)
            ret.append(result.text);

        Pattern p = Pattern
                .compile("");
        Matcher m = p.matcher(ret.toString());
        return m.replaceAll("").trim();
    }

    /**
     * Point-of-interest callbacks are ignored; only onReceiveLocation is handled.
     */
    public void onReceivePoi(BDLocation paramBDLocation) {
    }

    /**
     * A null fix is ignored and the client keeps running. A real fix is processed off the UI
     * thread and the client is stopped, so each start yields one handled fix. onResume starts the
     * client again.
     */
    public void onReceiveLocation(BDLocation paramBDLocation) {
        if (paramBDLocation != null) {
            new Thread(new LocationResultTask(this, paramBDLocation)).start();
            locationClient.stop();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city);
        // The overlay is added first so onDestroy always has a view to remove.
        setupOverlay();
        searchInput = (EditText) findViewById(R.id.current_search);
        prefs = this.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);

        // The location client is shared through the application object. This activity registers
        // itself here and unregisters in onDestroy, so a destroyed activity stops receiving fixes.
        locationClient = ((WoContext) this.getApplication()).f;
        locationClient.registerLocationListener(this);
        cityLoader = new CityLoader(this, null);
        headerLayout = (LinearLayout) View.inflate(this,
                R.layout.defineedittext, null);
        hotCityLayout = (LinearLayout) View.inflate(this,
                R.layout.hotcitylayout, null);
        locationLayout = (LinearLayout) headerLayout
                .findViewById(R.id.locationlayout);
        hotCityContainer = (LinearLayout) hotCityLayout
                .findViewById(R.id.hotlayout);
        progressBar = (ProgressBar) headerLayout.findViewById(R.id.progressbar);
        loadingImage = (ImageView) headerLayout.findViewById(R.id.imageloading);
        searchLine = (LinearLayout) findViewById(R.id.searchline);
        searchLine.setClickable(true);
        locateCityView = (TextView) headerLayout.findViewById(R.id.locatecity);
        locationContainer = (LinearLayout) headerLayout.findViewById(R.id.ll);
        searchListView = (ListView) findViewById(R.id.searchlist);
        selectedCityView = (TextView) findViewById(R.id.selcity);
        cityListView = (ListView) findViewById(R.id.list);
        cityListView.setHorizontalFadingEdgeEnabled(false);
        cityListView.setVerticalFadingEdgeEnabled(false);
        cityListView.setHeaderDividersEnabled(false);
        cityListView.setFooterDividersEnabled(false);
        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterListView.setLetterChangedListener(new LetterChangedHandler(this, null));
        // A fresh buffer on every onCreate keeps positions from an earlier instance from piling up
        // in the shared field.
        AppLocation.letterPositions = new StringBuffer();

        // The cached file wins when it yields a non-empty list. Otherwise the raw resource is
        // used. In both lists element 0 holds the names and element 1 holds the pinyin.
        cachedCities = CityDataReader.read(CustomerListView.this, "citys");
        if (cachedCities != null && cachedCities.size() > 0) {
            cityNameArray = (String[]) cachedCities.get(0);
            cityPinyinArray = (String[]) cachedCities.get(1);
        } else {
            rawCities = CityDataReader.read(CustomerListView.this, R.raw.city);
            cityNameArray = (String[]) rawCities.get(0);
            cityPinyinArray = (String[]) rawCities.get(1);
        }
        hotCityPref = prefs.getString("hotcity", "");

        // A missing or empty preference falls back to the raw hot city resource. Otherwise the
        // preference is a comma-separated list, so "A,B" gives two entries.
        if (hotCityPref == null || "".trim().equals(hotCityPref)) {
            rawHotCities = CityDataReader.read(CustomerListView.this, R.raw.hotcity);
            hotCities = (String[]) rawHotCities.get(0);
        } else {
            hotCities = hotCityPref.split(",");
        }
        // Backgrounds depend on the count. Zero hides the container. One gets a single plain
        // background. Two get top and bottom shapes with one divider between them. Three or more
        // get a top, middle rows and a bottom, with a divider after every row but the last, so 4
        // cities give top, mid, mid, bottom and 3 dividers.
        hotCityCount = hotCities.length;
        if (hotCityCount == 0) {
            hotCityContainer.setVisibility(View.GONE);
        } else if (hotCityCount == 1) {
            TextView item = createCityItemView();
            item.setText(hotCities[0]);
            item.setBackgroundResource(R.drawable.back);
            hotCityContainer.addView(item);
        } else if (hotCityCount == 2) {
            for (int i = 0; i < hotCityCount; i++) {
                TextView item = createCityItemView();
                item.setText(hotCities[i]);
                if (i == 0) {
                    item.setBackgroundResource(R.drawable.city_toplayerlist);
                    hotCityContainer.addView(item);
                    // A 1dp full-width line separating the first and second hot city.
                    divider = new View(this);
                    divider.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dipToPx(1.0f)));
                    int color = Color.parseColor("");
                    divider.setBackgroundColor(color);
                    hotCityContainer.addView(divider);
                } else if (i == 1) {
                    item.setBackgroundResource(R.drawable.city_bottomlayerlist);
                    hotCityContainer.addView(item);
                }
            }
        } else {
            for (int i = 0; i < hotCityCount; i++) {
                TextView item = createCityItemView();
                item.setText(hotCities[i]);
                if (i == 0) {
                    item.setBackgroundResource(R.drawable.city_toplayerlist);
                } else if (i == hotCityCount - 1) {
                    item.setBackgroundResource(R.drawable.city_bottomlayerlist);
                } else {
                    item.setBackgroundResource(R.drawable.city_midlayerlist);
                }
                hotCityContainer.addView(item);
                if (i < hotCityCount - 1) {
                    divider = new View(this);
                    divider.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dipToPx(1.0f)));
                    int color = Color.parseColor("");
                    divider.setBackgroundColor(color);
                    hotCityContainer.addView(divider);
                }
            }
        }

        // The dialog reports back through onResults and onEnd because this activity is its
        // listener.
        voiceDialog = new RecognizerDialog(this, "appid="
                + getString(R.string.app_id));
        voiceDialog.setListener(this);
        soundButton = (Button) findViewById(R.id.btn_sound);
        soundButton.setOnClickListener(new SoundButtonListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        locationContainer.setOnClickListener(new LocateClickListener(this));
        handler = new CityHandler(this);

        // Names are kept in their stored order. The letter positions below match list rows only if
        // the arrays are already grouped by pinyin initial.
        cityList = new ArrayList();
        for (int i = 0; i < cityNameArray.length; i++)
            cityList.add(cityNameArray[i]);
        // Stored so helper classes can read it through getCityCount.
        cityCount = cityNameArray.length;
        letterIndex = new StringBuffer();
        letterIndex.append("");
        AppLocation.letterPositions.append("-1,0,");
        // Record the list position and upper-case letter of each initial a-z that has cities
        for (int i = 97; i < 123; i++) {
            String pinyinMatch = String
                    .valueOf((char) i);
            ArrayList itemWithPinyinList = new ArrayList();
            int cityIndex;
            // Scans every city for each of the 26 letters, so the work is 26 × cityCount prefix
            // checks.
            for (cityIndex = 0; cityIndex < cityCount; cityIndex++) {
                if (cityPinyinArray[cityIndex].startsWith(pinyinMatch)) {
                    itemWithPinyinList.add(cityNameArray[cityIndex]);
                }
            }
            // Letters with no cities add nothing to either buffer. For example, 3 cities under 'a'
            // and 2 under 'b' append "2," and "5," to the positions and "A," and "B," to
            // letterIndex.
            if (itemWithPinyinList.size() > 0) {
                AppLocation.letterPositions.append(position).append(",");
                position += itemWithPinyinList.size();
                // Subtracting 32 turns the lowercase ASCII code into its uppercase letter; for
                // example, 97 ('a') becomes 65 ('A').
                letterIndex
                        .append(String
                                .valueOf((char) (Integer.valueOf(i)
                                        .intValue() - 32))).append(",");
            }
        }
        cityAdapter = new CityListAdapter(this, this, cityList);
        // Header order fixes the row numbers: the location header is row 0 and the hot city header
        // is row 1, which is why position starts at 2. Headers are added before setAdapter because
        // older Android versions reject addHeaderView after it.
        cityListView.addHeaderView(headerLayout);
        cityListView.addHeaderView(hotCityLayout);
        cityListView.setAdapter(cityAdapter);
        searchListView.setOnItemClickListener(new SearchItemClickListener(this));
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
        cityListView.setOnScrollListener(new CityScrollListener(this));
    }

    /**
     * Builds one 40dp hot city row with 15dp left padding. Its click listener is bound to this
     * row. Callers set the text and background, then add the row to the container.
     */
    private TextView createCityItemView() {
        TextView item = new TextView(this);
        item.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dipToPx(40.0f)));
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(AppUtil.dipToPx(15.0f), 0, 0, 0);
        item.setTextSize(15);
        item.setOnClickListener(new HotCityClickListener(this, item));
        return item;
    }

    /**
     * Dismissing the dialog keeps its window from outliving the activity. The overlay added in
     * setupOverlay must be removed here as well. Unregistering matters because the location client
     * is shared through the application and keeps existing after this activity is gone.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        windowManager.removeView(overlayText);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
    }

    /**
     * Acts only when recognition produced text. Setting the search text fires SearchTextWatcher.
     * Clearing voiceResult keeps the next session from reusing old text. With no text, the dialog
     * is left open and the error is not read.
     */
    public void onEnd(SpeechError arg0) {
        if (voiceResult != null && !"".equals(voiceResult)) {
            searchInput.setText(voiceResult);
            voiceResult = "";
            if (voiceDialog != null) {
                voiceDialog.dismiss();
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A missing "firstlogin" flag counts as true.
        boolean first = prefs.getBoolean("firstlogin", true);
        // On a first login, Back exits the whole app through AppUtil and returns false instead of
        // running the default back handling. Other keys, or Back after a first login, go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && first) {
            AppUtil.exitApp(this);

            return false;
        }

        return super.onKeyDown(keyCode, event);

    }

    protected void onResume() {
        super.onResume();
        startLocating();
    }

    /**
     * Runs on every resume. With no active network on a first login it also tells the handler, but
     * it still shows the spinner, clears the located text, resets locating and starts the client.
     */
    private void startLocating() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();
        boolean first = prefs.getBoolean("firstlogin", true);
        if (activeNetwork == null && first) {
            handler.sendEmptyMessage(noLocationMessage);
        }
        progressBar.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        locating = false;
        locateCityView.setText("");
        locationClient.start();
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Static accessors let classes outside this one read and change private state. Each setter
     * returns the value it stored.
     */
    public static LocationClient getLocationClient(CustomerListView activity) {
        return activity.locationClient;
    }

    public static SetPasswordDialog setLocationTask(CustomerListView activity,
            SetPasswordDialog paramGetGPSLocationTask) {
        activity.locationTask = paramGetGPSLocationTask;
        return paramGetGPSLocationTask;
    }

    public static SetPasswordDialog getLocationTask(CustomerListView activity) {
        return activity.locationTask;
    }

    public static String getLocationCity(CustomerListView activity) {
        return activity.locationCity;
    }

    public static Dialog setDialog(CustomerListView activity,
            Dialog paramDialog) {
        activity.dialog = paramDialog;
        return paramDialog;
    }

    public static Dialog getDialog(CustomerListView activity) {
        return activity.dialog;
    }

    public static String setLocationCity(CustomerListView activity,
            String paramString) {
        activity.locationCity = paramString;
        return paramString;
    }

    public static boolean isLocating(CustomerListView activity) {
        return activity.locating;
    }

    public static boolean setLocating(CustomerListView activity,
            boolean paramBoolean) {
        activity.locating = paramBoolean;
        return paramBoolean;
    }

    public static EditText getSearchInput(CustomerListView activity) {
        return activity.searchInput;
    }

    public static String setCityName(CustomerListView activity,
            String paramString) {
        activity.cityName = paramString;
        return paramString;
    }

    public static String getCityName(CustomerListView activity) {
        return activity.cityName;
    }

    public static SharedPreferences getPrefs(CustomerListView activity) {
        return activity.prefs;
    }

    public static TextView getLocateCityView(CustomerListView activity) {
        return activity.locateCityView;
    }

    public static ProgressBar getProgressBar(CustomerListView activity) {
        return activity.progressBar;
    }

    public static ImageView getLoadingImage(CustomerListView activity) {
        return activity.loadingImage;
    }

    public static ArrayList getCityList(CustomerListView activity) {
        return activity.cityList;
    }

    public static ListView getCityListView(CustomerListView activity) {
        return activity.cityListView;
    }

    public static TextView getSelectedCityView(CustomerListView activity) {
        return activity.selectedCityView;
    }

    /**
     * Returns the array field itself, so callers share it with this activity.
     */
    public static String getCityNameArray(CustomerListView activity)[] {
        return activity.cityNameArray;
    }

    public static String getCityPinyinArray(CustomerListView activity)[] {
        return activity.cityPinyinArray;
    }

    public static CityListAdapter getCityAdapter(CustomerListView activity) {
        return activity.cityAdapter;
    }

    public static CityListAdapter setCityAdapter(CustomerListView activity,
            CityListAdapter cityCListAdapter) {
        activity.cityAdapter = cityCListAdapter;
        return cityCListAdapter;
    }

    public static LinearLayout getLocationLayout(CustomerListView activity) {
        return activity.locationLayout;
    }

    public static LinearLayout getHotCityContainer(CustomerListView activity) {
        return activity.hotCityContainer;
    }

    /**
     * Static entry point so other classes can open the voice dialog, which is private.
     */
    public static void startVoiceInput(CustomerListView cityActivity) {
        cityActivity.showVoiceDialog();
    }

    /**
     * Sets the engine and the 16 kHz sample rate before every show.
     */
    private void showVoiceDialog() {
        voiceDialog.setEngine("vsearch", null, null);
        voiceDialog.setSampleRate(SpeechConfig.RATE.rate16k);
        voiceDialog.show();
    }

    public static Handler getHandler(CustomerListView activity) {
        return activity.handler;
    }

    public static CityLoader getCityLoader(CustomerListView activity) {
        return activity.cityLoader;
    }

    public static Handler getUiHandler(CustomerListView activity) {
        return activity.uiHandler;
    }

    /**
     * Holds the uppercase initials built in onCreate, each followed by a comma.
     */
    public static StringBuffer getLetterIndex(CustomerListView activity) {
        return activity.letterIndex;
    }

    public static TextView getOverlayText(CustomerListView activity) {
        return activity.overlayText;
    }

    public static int getCityCount(CustomerListView activity) {
        return activity.cityCount;
    }

}
