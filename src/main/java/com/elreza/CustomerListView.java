/*
 * Shows a city picker: city names and their initials are loaded from saved preferences or, failing
 * that, a raw resource, and are listed under two header views, a location row and a block of hot
 * cities. A letter sidebar jumps to sections through two comma-joined strings built in onCreate:
 * one holds the letters, the other the matching list positions. The application's shared location
 * client is started on each resume, and each fix it returns is passed to a background request
 * task. SwitchCityTask logs in with the chosen city, saves it, broadcasts a tab change and then
 * finishes the activity.
 */
package com.elreza;

import api.WowoApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.elreza.response.LoginResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.utils.ResourceParser;
import com.elreza.utils.WoContext;
import com.elreza.view.ConfirmDialog;
import com.elreza.view.MainTabHolder;
import com.elreza.view.MyLetterListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as a listener on the application-wide location client in onCreate and removed again
 * in onDestroy.
 */
public class CustomerListView extends BaseActivity implements BDLocationListener {

    SharedPreferences prefs4;
    ProgressBar progressBar;
    ListView cityListView;
    private MyLetterListView letterListView; // 定义的右侧滑动条
    Handler messageHandler;
    HideTipRunnable hideTipTask;
    TextView letterTip; // 所安排的提示
    Handler uiHandler = new Handler();
    TextView loadingText; // 定位，加载中的提示
    CustomerListView.CityAdapter cityAdapter;
    private WindowManager windowManager;
    int cityCount;
    LinearLayout headerContainer;
    LocationClient locationClient;
    String cityName;
    private NetworkInfo networkInfo;
    ImageView headerImage; // 头部的定位 图片
    ConfirmDialog locationView;
    String selectedCity;
    private String[] hotCities;
    private int hotCityCount;
    LinearLayout hotCityLayout;
    private LinearLayout headerView;
    private LinearLayout footerView;
    private View divider;
    /**
     * Two parallel arrays: index 0 holds city names, index 1 holds their initials, matched by
     * position.
     */
    private List<String[]> cityList;
    private List<String[]> defaultCityList;
    private List<String[]> defaultHotList;
    private String hotCityString;
    private LinearLayout locationBar;
    /**
     * Message codes for messageHandler; -1 is also sent by onReceiveLocation when no usable fix
     * arrives.
     */
    private final int codeSuccess = 0;
    private final int codeFailed = -1;
    private final int codeUnknown = -2;
    private final int codeNoNetwork = 9;

    /**
     * Starts at 2 because the list has two header views, so the first city row sits at list
     * position 2.
     */
    private int sectionIndex = 2;
    TextView titleText; // 页面抬头的文字
    String[] cityNames;
    String[] cityInitials;
    /**
     * Comma-joined sidebar labels: "#", the hot-cities label, then one capital letter for each
     * letter that has cities.
     */
    private StringBuffer letterIndex;
    private Dialog progressDialog;
    private LinearLayout searchContainer;
    EditText searchEdit;
    ArrayList<String> cityNameList;
    ArrayList<String> cachedNames;
    boolean isLoading = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The tip was added straight to the window manager rather than to the activity layout, so
        // it must be removed here or it would outlive the activity.
        windowManager.removeView(letterTip);
        // The client belongs to the application and outlives this activity, so the listener is
        // dropped and locating is stopped.
        if (locationClient != null) {
        	locationClient.unRegisterLocationListener(this); // 退出时销毁定位
			locationClient.stop();
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list_activity); // 城市列表, 选择城市
		// Adds the floating letter tip to the window; it must run once for each onCreate because
		// onDestroy removes it without checking.
		checkSessionTimeout();
        searchEdit = (EditText) findViewById(R.id.search_edit);
        
        prefs4 = getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		
		locationClient = ((WoContext) getApplication()).locationClient;
		locationClient.registerLocationListener(this); // 注册监听函数
		
		hideTipTask = new HideTipRunnable();
		headerView = (LinearLayout) View.inflate(this, R.layout.city_list_location_header, null);
		footerView = (LinearLayout) View.inflate(this, R.layout.city_list_hot_header, null);
		headerContainer = (LinearLayout) headerView.findViewById(R.id.location_container);
		hotCityLayout = (LinearLayout) footerView.findViewById(R.id.hot_city_layout);
		progressBar = (ProgressBar) headerView.findViewById(R.id.location_progress);
		headerImage = (ImageView) headerView.findViewById(R.id.location_icon);

		searchContainer = (LinearLayout) findViewById(R.id.search_container);
		searchContainer.setClickable(true);
		loadingText = (TextView) headerView.findViewById(R.id.location_text);
		locationBar = (LinearLayout) headerView.findViewById(R.id.location_bar);

		titleText = (TextView) findViewById(R.id.title_text);

		cityListView = (ListView) findViewById(R.id.city_list); // 城市列表
		cityListView.setHorizontalFadingEdgeEnabled(false);
		cityListView.setVerticalFadingEdgeEnabled(false);
        cityListView.setHeaderDividersEnabled(false);
        cityListView.setFooterDividersEnabled(false);

		letterListView = (MyLetterListView) findViewById(R.id.letter_list);
		letterListView.setOnLetterChangedListener(new LetterSelectListener());
		// A shared static buffer, reset here because the loop below appends to it and a second
		// onCreate would otherwise extend the old entries.
		AppConfig.textBuffer = new StringBuffer();
		// The raw resource is only used when the preference entry is missing or empty.
		cityList = ResourceParser.loadFromPreferences(this, "citys");
		if (cityList != null && cityList.size() > 0) {
			cityNames = cityList.get(0); // 全国的城市的name
			cityInitials = cityList.get(1); // 全国的城市的首字母
		} else {
			defaultCityList = ResourceParser.loadFromRawResource(this, R.raw.cityRaw);
			cityNames = defaultCityList.get(0); // 全国的城市的name
			cityInitials = defaultCityList.get(1); // 全国的城市的首字母
		}
		
		hotCityString = prefs4.getString("hotcity", "");

		// A missing or empty "hotcity" preference falls back to the raw default list; otherwise
		// the value is split on commas, so "A,B" gives two cities.
		if (hotCityString == null || "".trim().equals(hotCityString)) {
			defaultHotList = ResourceParser.loadFromRawResource(this,R.raw.hotRaw);
			hotCities = defaultHotList.get(0); // 默认热门城市
		} else {
			hotCities = hotCityString.split(",");
		}
		hotCityCount = hotCities.length;
		// Backgrounds depend on the count: a single city gets a single-row shape, and longer lists
		// get top, middle and bottom shapes with 1dp dividers between them.
		if (hotCityCount == 0) {
			hotCityLayout.setVisibility(View.GONE);
		} else if (hotCityCount == 1) {
			TextView hotcity1 = createHotCityView();
			hotcity1.setText(hotCities[0]);
			hotcity1.setBackgroundResource(R.drawable.bg_single);
			hotCityLayout.addView(hotcity1);
		} else if (hotCityCount == 2) {
			for (int i = 0; i < hotCityCount; i++) {
				TextView hotcity = createHotCityView();
				hotcity.setText(hotCities[i]);
				if (i == 0) {
					hotcity.setBackgroundResource(R.drawable.bg_top);
					hotCityLayout.addView(hotcity);
					divider = new View(this);
					// -1 is MATCH_PARENT, so the divider spans the full width.
					divider.setLayoutParams(new LinearLayout.LayoutParams(-1,AppUtils.dpToPx(1f)));
					divider.setBackgroundColor(Color.parseColor("#dbdbdb"));
					hotCityLayout.addView(divider);
				} else if (i == 1) {
					hotcity.setBackgroundResource(R.drawable.bg_bottom);
					hotCityLayout.addView(hotcity);
				}
			}
		} else {
			// With three cities the layout gets top, divider, middle, divider, bottom: five
			// children, with no divider after the last city.
			for (int i = 0; i < hotCityCount; i++) {
				TextView hotcity = createHotCityView();
				hotcity.setText(hotCities[i]);
				if (i == 0) {
					hotcity.setBackgroundResource(R.drawable.bg_top);
				} else if (i == hotCityCount - 1) {
					hotcity.setBackgroundResource(R.drawable.bg_bottom);
				} else {
					hotcity.setBackgroundResource(R.drawable.bg_middle);
				}
				hotCityLayout.addView(hotcity);
				if (i < hotCityCount - 1) {
					divider = new View(this);
                    divider.setLayoutParams(new LinearLayout.LayoutParams(-1,AppUtils.dpToPx(1f)));
                    divider.setBackgroundColor(Color.parseColor("#dbdbdb"));
                    hotCityLayout.addView(divider);
				}
			}
		}

		searchEdit.addTextChangedListener(new CustomerSearchWatcher(this));
		locationBar.setOnClickListener(new LocationBarClickListener(this));

		messageHandler = new CustomerListHandler(this);

		cityNameList = new ArrayList<String>();
		for (int i = 0; i < cityNames.length; i++) {
            cityNameList.add(cityNames[i]);
        } // 城市列表
		cityCount = cityNames.length;
		letterIndex = new StringBuffer();
		// The "#" and hot-cities labels pair with "-1" and "0" in textBuffer; onLetterChanged
		// handles those two labels directly and does not read their numbers.
		letterIndex.append("#," + getString(R.string.hot_cities) + ",");
		AppConfig.textBuffer.append("-1,0,");
		// 对 a-z 每个有城市的字母，记录其大写字母及在列表中的起始位置
		for (int i = 97; i < 123; i++) {
			char str = (char) i;
			ArrayList<String> nameList = new ArrayList<String>();
			for (int j = 0; j < cityCount; j++) {
				// Only initials starting with a lowercase a–z letter are counted, so other cities
				// get no sidebar entry.
				if (cityInitials[j].startsWith(String.valueOf(str))) {
					nameList.add(cityNames[j]);
				}
			}
			if (nameList.size() > 0) {
				// The recorded offsets are correct only when cityNames is grouped by initial in
				// a–z order. For example, 3 "a" cities and 5 "b" cities give "-1,0,2,5," here and
				// "#,hot,A,B," in letterIndex.
				AppConfig.textBuffer.append(sectionIndex).append(",");
				sectionIndex += nameList.size();
				// Subtracting 32 turns the lowercase ASCII letter into its uppercase form.
				letterIndex.append(String.valueOf((char) (Integer.valueOf(str) - 32))).append(",");
			}
		}

		cityAdapter = new CityAdapter(CustomerListView.this, cityNameList);
		// The order matters: the location header becomes list position 0 and the hot-city block
		// position 1, which the sidebar handler relies on.
		cityListView.addHeaderView(headerView);
		cityListView.addHeaderView(footerView);
		cityListView.setAdapter(cityAdapter);

		cityListView.setOnItemClickListener(new CustomerItemClickListener(this));
		cityListView.setOnScrollListener(new CustomerScrollListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locating restarts on each resume, because onReceiveLocation stops the client after its
        // first result.
        refreshLoadingState();
    }

    /**
     * 将浮动字母提示添加到窗口上.
     */
    private void checkSessionTimeout() {
        letterTip = (TextView) LayoutInflater.from(this).inflate(R.layout.letter_tip, null);
		letterTip.setVisibility(View.INVISIBLE);
        // The tip window is not focusable and not touchable, so it never takes touches or key
        // input away from the list beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(letterTip, lp);
	}

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // On a first login (the default when the key is absent), back shows an info dialog
                // and returns without calling super, so the default handling does not run.
                if (prefs4.getBoolean("firstlogin", true)) {
					AppUtils.showFirstInfoDialog(CustomerListView.this);
                    return false;
                }
            default:break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the index of the first name whose first character matches initial, ignoring case, or
     * -1 if none matches; an empty name throws at charAt(0).
     */
    public static int indexOfInitial(String[] cityName, String initial) {
        for (int i = 0; i < cityName.length; i++) {
            if (initial.equalsIgnoreCase("" + cityName[i].charAt(0))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 显示浮动字母提示
     */
    private class LetterSelectListener implements
            MyLetterListView.OnLetterChangedListener {

        @Override
        public void onLetterChanged(String s) {
            // Jumping is only done while the adapter holds as many names as cityNames, that is,
            // the full list with section offsets that still apply.
            if (cityAdapter.getNames().size() == cityNames.length) {
                String[] arr1 = letterIndex.toString().split(",");
                String[] arr2 = AppConfig.textBuffer.toString().split(",");
                for (int i = 0; i < arr1.length; i++) {
                    if (arr1[i].trim().equals(s)) { // 记录 用户选的 字母
                        cityAdapter.notifyDataSetChanged();
                        if (s.trim().equals("#")) {
                            cityListView.setSelection(0);
                        } else if (s.trim().equals(getString(R.string.hot_cities))) {
                            cityListView.setSelection(1);
                        } else {
                            // The letter's index in letterIndex picks its position in textBuffer;
                            // in the example above, "B" is index 3 and maps to position 5, the
                            // first "b" city after the two headers.
                            cityListView.setSelection(Integer.parseInt(arr2[i]));
                        }
                        letterTip.setVisibility(View.VISIBLE);
                        // Removing the pending hide first means the tip stays visible 1500 ms
                        // after the latest letter, not the first.
                        uiHandler.removeCallbacks(hideTipTask);
                        uiHandler.postDelayed(hideTipTask, 1500);
                    }
                }
            }
        }
    }

    class HideTipRunnable implements Runnable {

        private HideTipRunnable() {

        }

        @Override
        public void run() {
            letterTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null result or a latitude of Double.MIN_VALUE is treated as having no fix and sent as
        // code -1.
        if (location == null) {
            messageHandler.sendEmptyMessage(-1);
        } else {
            if (location == null || location.getLatitude() == Double.MIN_VALUE) {
                messageHandler.sendEmptyMessage(-1);
            } else {
                new Thread(new LocainfoRequestTask(this, location)).start();
            }
            // Stopping after each non-null result keeps this to one fix per start;
            // refreshLoadingState starts the client again.
            locationClient.stop();
        }
    }

    /**
     * Builds one 40dp-high hot-city row with 15dp left padding; each row gets its own click
     * listener, which is given the row itself.
     */
    private TextView createHotCityView() {
        TextView hotcitytext = new TextView(this);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(-1,
                AppUtils.dpToPx(40f));

        hotcitytext.setLayoutParams(lparams);
        hotcitytext.setGravity(Gravity.CENTER_VERTICAL); // 文本居垂直中

        hotcitytext.setPadding(AppUtils.dpToPx(15f), 0, 0, 0);
        hotcitytext.setTextSize(15);
        hotcitytext.setOnClickListener(new CityNameClickListener(this,
                hotcitytext));

        return hotcitytext;
    }

    private void refreshLoadingState() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = cm.getActiveNetworkInfo();
        boolean firstLogin = prefs4.getBoolean("firstlogin", true);
        // 如果没有网络连接 并且是第一次登录提示用户
        if (networkInfo == null && firstLogin) {
            // Code 9 goes to messageHandler only when there is no active network and this is a
            // first login; locating still starts either way.
            messageHandler.sendEmptyMessage(codeNoNetwork);
        }
        progressBar.setVisibility(View.VISIBLE);
        headerImage.setVisibility(View.GONE);
        isLoading = false;
        loadingText.setText(getString(R.string.locating)); // 定位中……

        locationClient.start(); // 开始定位
    }

    /**
     * Adapts the list of city names; a row's background is chosen from its position and the list
     * size recorded at construction.
     */
    class CityAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<String> names;
        private int count;

        public CityAdapter(Context context, ArrayList<String> names) {
            inflater = LayoutInflater.from(context);
            this.names = names;
            // count is fixed at construction while getCount reads the list live, so a later change
            // to the list's size keeps the old background scheme.
            count = names.size();
        }

        public List<String> getNames() {
            return names;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.city_list_item, null);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.city_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // With count 3, position 0 gets the top shape, 1 the middle shape and 2 the bottom
            // shape.
            if (count == 1) {
                holder.label.setBackgroundResource(R.drawable.bg_single);
            } else if (count == 2) {
                if (position == 0) {
                    holder.label.setBackgroundResource(R.drawable.bg_top);
                } else if (position == 1) {
                    holder.label.setBackgroundResource(R.drawable.bg_bottom);
                }
            } else {
                for (int i = 0; i < count; i++) {
                    if (position == 0) {
                        holder.label.setBackgroundResource(R.drawable.bg_top);
                    } else if (position == count - 1) {
                        holder.label.setBackgroundResource(R.drawable.bg_bottom);
                    } else {
                        holder.label.setBackgroundResource(R.drawable.bg_middle);
                    }
                }
            }
            holder.label.setText(names.get(position));
            return convertView;
        }
    }

    /**
     * 改变城市名称的网络任务类.
     */
    class SwitchCityTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            // The raw AsyncTask passes Object[] here (execute((Void) null) makes an Object[], which
            // a cast to Void[] rejects); the typed helper takes no parameters.
            return requestCityChange();
        }

        @Override
        protected void onPostExecute(Object result) {
            handleCityChangeResult((LoginResponse) result);
        }

        /**
         * Any exception from the login call is swallowed and yields null, which
         * handleCityChangeResult shows as a generic request-failed message.
         */
        protected LoginResponse requestCityChange(Void... params) {
            WowoApi api = WowoApi.getInstance();

            LoginResponse loginResponse = null;
            try {
                loginResponse = api.login(CustomerListView.this, cityName, true);
            } catch (Exception e) {
            }

            return loginResponse;
        }

        protected void handleCityChangeResult(LoginResponse loginResponse) {
            if (loginResponse != null) {
                // A ret of "0" means success; only then is the city saved and the tab switched.
                if ("0".equals(loginResponse.getRet())) {
                    prefs4.edit().putString("cityname", cityName).commit();

                    // Tells listeners to select tab 0 and marks the change as a location change.
                    Intent intent = new Intent("com.elreza.changetab");
                    intent.putExtra("index", 0);
                    intent.putExtra("locchange", true);
                    sendBroadcast(intent);

                    // A first login goes on to the main tab activity, clearing the activities
                    // above it. A normal city switch selects the first tab and tells home, as a
                    // finished login does, to reload for the new city.
                    if (prefs4.getBoolean("firstlogin", true)) {
                        // 如果是第一次登陆
                        Intent intent4first = new Intent();
                        intent4first.setClass(CustomerListView.this, TabMainActivity.class);
                        intent4first.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent4first.putExtra("firstlogin", true);
                        startActivity(intent4first);
                    } else {// 切城市 切换到第一个
                        MainTabHolder.tabHost.setCurrentTab(0);
                        sendBroadcast(new Intent("com.elreza.loginfinished"));
                    }

                    // The loading dialog is dismissed before finish() on success, and before the
                    // message dialog on both failure paths.
                    if (progressDialog != null) progressDialog.dismiss();
                    finish();
                } else {

                    if (progressDialog != null)
                        progressDialog.dismiss();
                    // The server's text is shown when present; otherwise the generic
                    // request-failed string is used.
                    AppUtils.showMessageDialog(
                            CustomerListView.this,
                            TextUtils.isEmpty(loginResponse.getTxt()) ? getString(R.string.request_failed)
                                    : loginResponse.getTxt());
                }
            } else {
                if (progressDialog != null)
                    progressDialog.dismiss();
                AppUtils.showMessageDialog(CustomerListView.this, getString(R.string.request_failed));
            }
        }

        @Override
        protected void onPreExecute() {
            LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(
                    CustomerListView.this, getString(R.string.loading));
            // Builds the dialog only; nothing in this class calls show() on it, and it is stored
            // so the result paths and onDestroy can dismiss it.
            progressDialog = dialogBuilder.create();
            progressDialog.setCancelable(true);
        }
    }

    /**
     * Row view cache kept in the row's tag; CityAdapter only fills label.
     */
    public final class ViewHolder {
        public ImageView icon;
        public TextView label;
        public TextView subLabel;
    }

}
