/*
 * Static helpers used across the app: soft-keyboard control, toasts and dialogs, countdowns from
 * date strings, phone-number extraction and a dial list, network checks, page-view logging, a
 * launcher shortcut, line-wrapping text measurement and JSON storage in preferences. Most
 * persistent state lives in the "wowoPrefs" preferences file. Page-view logging also uses two
 * fields on the WoContext application object. recordPv appends items to its logBuffer and counter,
 * and savePvStats moves them into preferences. The dialog helpers pass the small listener classes
 * of this package as button and item handlers, and those listeners call back into createShortcut
 * and savePvStats.
 */
package com.elreza.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import app.adapter.StringListAdapter;

import com.elreza.R;
import com.elreza.InerBrowserActivity;
import com.elreza.LoadingActivity;
import com.elreza.TabMainActivity;
import com.elreza.entity.Advertisement;
import com.elreza.entity.Channel;
import com.elreza.view.ConfirmDialog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AppUtils {

    /**
     * Broadcast action that createShortcut sends to ask the launcher to add a home-screen icon.
     */
    private final static String INSTALL_SHORTCUT_ACTION
            = "com.android.launcher.action.INSTALL_SHORTCUT";
    /**
     * Chunk size for each read in readBytes.
     */
    private final static int BUFFER_SIZE = 8192;

    /**
     * Preference flag set to true after the exit dialog has created the shortcut.
     * showShortcutDialog reads it to decide whether to show the checkbox, and
     * ShortcutConfirmListener reads it to avoid creating the shortcut twice.
     */
    public static final String SHORTCUT_FIRST_KEY = "shortcutfirst";

    /**
     * Moves pending page-view data from memory into preferences. It appends logBuffer to the
     * stored "opened" text, adds counter to the stored "pvcount", then empties both. Example: a
     * stored pvcount of 20 and a counter of 10 leave 30. Called by recordPv every tenth item and
     * by ShortcutConfirmListener just before the process is killed.
     */
    static void savePvStats(WoContext woContext, SharedPreferences preferences) {
        StringBuffer savebuffer = new StringBuffer();
        int pvcount = preferences.getInt("pvcount", 0);

        savebuffer.append(preferences.getString("opened", "")).append(woContext.logBuffer);
        preferences.edit().putString("opened", savebuffer.toString()).commit();

        pvcount += woContext.counter;
        preferences.edit().putInt("pvcount", pvcount).commit();

        // The buffer is cleared only after both commits, so the data is never lost in between.
        // Without the clear, the next flush would store the same items again.
        woContext.logBuffer.delete(0, woContext.logBuffer.length());
        woContext.counter = 0;
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param textEdit 文本输入框对象
     */
    public static void hideKeyboard(Context context, View textEdit) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textEdit.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     *
     * @param context
     * @param textEdit
     */
    public static void showKeyboard(Context context, View textEdit) {
        AppConfig.logInfo("jdoe", " :: keyborad show");
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even when the view has not been touched.
        imm.showSoftInput(textEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 消息对话框
     *
     * @param popupContent 显示内容
     */
    public static void showMessageDialog(Context context, String popupContent) {
        // Any exception from building or showing the dialog is printed and swallowed, so callers
        // never see a failure.
        try {
            TimedDialog dialog = new TimedDialog(context, 2, popupContent);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 首次使用时显示一次提示对话框
     */
    public static void showFirstInfoDialog(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(
                "wowoPrefs", Context.MODE_PRIVATE);
        // "firstlogin" defaults to true, so the hint stays hidden until some other code writes
        // false.
        boolean firstinfo = preferences.getBoolean("firstinfo", false);
        boolean firstlogin = preferences.getBoolean("firstlogin", true);
        boolean shownavigation = preferences.getBoolean("shownavigation", false);

        // The hint appears only when it has not been shown yet, the caller is not LoadingActivity,
        // and both the first-login and navigation flags are false.
        if (!firstinfo && !((Activity) context instanceof LoadingActivity) && !firstlogin && !shownavigation) {
            // The flag is committed before the dialog is shown, so the hint appears at most once,
            // even if the user just dismisses it.
            preferences.edit().putBoolean("firstinfo", true).commit();
            final ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitle(R.string.firstInfoTitle);
            dialog.setMessageResWithGravity(R.string.firstInfoMessage, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            dialog.setNegativeButtonRes(R.string.firstInfoCancel, new DismissDialogListener(dialog));
            dialog.setPositiveButtonRes(R.string.firstInfoConfirm, new ShortcutTabListener(dialog, context));
            dialog.show();
        }
    }

    /**
     * Splits the input into runs of decimal digits and parses up to six of them into a fixed
     * array. Slots that are not filled stay 0. Example: "a12b3" gives [12, 3, 0, 0, 0, 0]. It
     * returns null for null or empty input. A run too large for an int makes Integer.parseInt
     * throw NumberFormatException.
     */
    private static int[] parseIntegers(String input) {
        if (input == null || input.length() <= 0) {
            return null;
        }

        StringBuffer numberBuffer = new StringBuffer();
        int[] numbers = new int[6];
        int Opnum = 0;
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            if (ch >= '0' && ch <= '9') {
                numberBuffer.append(ch);
            } else {
                if (numberBuffer.length() > 0) {
                    // Numbers past the sixth are skipped.
                    if (Opnum < numbers.length) {
                        numbers[Opnum] = Integer.parseInt(numberBuffer.toString());
                    }
                    numberBuffer = new StringBuffer();
                    Opnum++;
                }
            }
        }
        // Handles a digit run at the very end of the input, which the loop never closes because no
        // non-digit follows it.
        if (numberBuffer != null && numberBuffer.length() > 0 && Opnum < numbers.length) {
            numbers[Opnum++] = Integer.parseInt(numberBuffer.toString());
        }
        return numbers;
    }

    public static int dpToPx(float dp) {
        // Multiplies by AppConfig.cachedFloat and adds 0.5 before truncating, which rounds to the
        // nearest pixel. Example: 3 dp at a factor of 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * AppConfig.cachedFloat + 0.5f);
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     *
     * @param spValue
     * @return
     */
    public static int pxToSp(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting. Adding 0.5 rounds the result: 45 px
        // at 3.0 gives 15 + 0.5, which truncates to 15.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue / fontScale + 0.5f);

    }

    /**
     * 返回当前时间
     */
    public static String getCurrentTime() {
        // The pattern uses the default locale and time zone. formatRemainingTime and
        // getRemainingParts parse with the same pattern.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        String str = f.format(curDate);
        return str;
    }

    public static String formatRemainingTime(String end) {
        String remaining = "";
        // parseIntegers serves here only as a null/empty check on end, because it returns null
        // only for such input.
        int[] numbers = parseIntegers(end);
        try {
            if (numbers != null) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date endDate = f.parse(end);
                // Formatting "now" and parsing it back drops the milliseconds, so the difference
                // is always a whole number of seconds.
                String nowString = f.format(new Date());
                Date nowDate = f.parse(nowString);
                // Each unit comes from the remainder left after the larger units. Example: a
                // difference of 90,061,000 ms gives 1 day, then 3,661,000 ms gives 1 hour, then
                // 61,000 ms gives 1 minute and 1 second, so the text is "1天1小时1分1秒".
                long lday = (endDate.getTime() - nowDate.getTime()) / (3600 * 1000 * 24); // day
                long lhour = (endDate.getTime() - nowDate.getTime()) % (3600 * 1000 * 24) / (3600 * 1000); // hour
                long lmin = (endDate.getTime() - nowDate.getTime()) % (3600 * 1000 * 24) % (3600 * 1000) / (60 * 1000); // min
                long lsec = (endDate.getTime() - nowDate.getTime()) % (3600 * 1000 * 24) % (3600 * 1000) % (60 * 1000) / 1000; // second
                StringBuffer remainBuffer = new StringBuffer();
                // Java division truncates toward zero, so a gap of minus one second gives 0 days
                // but -1 seconds. Every unit must therefore be checked. A zero gap still counts as
                // not expired.
                if (lday >= 0 && lhour >= 0 && lmin >= 0 && lsec >= 0) {
                    remainBuffer.append("").append(lday);
                    remainBuffer.append("天").append(lhour);
                    remainBuffer.append("小时").append(lmin);
                    remainBuffer.append("分").append(lsec);
                    remainBuffer.append("秒");
                } else {
                    remainBuffer.append("已过期");
                }
                remaining = remainBuffer.toString();
            }
        } catch (ParseException e) {
        }
        return remaining;
    }

    /**
     * Both strings are parsed date-only, so any time of day is ignored. The result is "即将过期" when
     * the end date is 0 to 13 whole days after now. It is "" when the end date has passed, lies 14
     * or more days ahead, or either string fails to parse.
     */
    public static String getExpireHint(String now, String endline) {
        String[] timePart = new String[4];
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

            Date endDate = f.parse(endline);
            Date nowDate = f.parse(now);
            long lday = (endDate.getTime() - nowDate.getTime()) / (3600 * 1000 * 24); // day
            long lhour = (endDate.getTime() - nowDate.getTime()) % (3600 * 1000 * 24) / (3600 * 1000); // hour
            long lmin = (endDate.getTime() - nowDate.getTime()) % (3600 * 1000 * 24) % (3600 * 1000) / (60 * 1000); // min
            long lsec = (endDate.getTime() - nowDate.getTime()) % (3600 * 1000 * 24) % (3600 * 1000) % (60 * 1000) / 1000; // second
            if (lday >= 0 && lhour >= 0 && lmin >= 0 && lsec >= 0) {
                timePart[0] = String.valueOf(lday);
                timePart[1] = String.valueOf(lhour);
                timePart[2] = String.valueOf(lmin);
                timePart[3] = String.valueOf(lsec);
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        //剩余不足两个星期
        int daynum = Integer.parseInt(timePart[0]);
        if (daynum < 14) {
            return "即将过期";
        }

        return "";
    }

    /**
     * Returns the time left until end as the strings {days, hours, minutes, seconds}, using the
     * same split as formatRemainingTime. It returns null once the deadline has passed or when end
     * does not parse. A gap of exactly zero returns four "0" strings, not null.
     */
    public static String[] getRemainingParts(String end) {
        String[] timePart = new String[4];
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date endDate = f.parse(end);
            String nowString = f.format(new Date());
            Date nowDate = f.parse(nowString);
            long lday = (endDate.getTime() - nowDate.getTime()) / (3600 * 1000 * 24); // day
            long lhour = (endDate.getTime() - nowDate.getTime()) % (3600 * 1000 * 24) / (3600 * 1000); // hour
            long lmin = (endDate.getTime() - nowDate.getTime()) % (3600 * 1000 * 24) % (3600 * 1000) / (60 * 1000); // min
            long lsec = (endDate.getTime() - nowDate.getTime()) % (3600 * 1000 * 24) % (3600 * 1000) % (60 * 1000) / 1000; // second
            if (lday >= 0 && lhour >= 0 && lmin >= 0 && lsec >= 0) {
                timePart[0] = String.valueOf(lday);
                timePart[1] = String.valueOf(lhour);
                timePart[2] = String.valueOf(lmin);
                timePart[3] = String.valueOf(lsec);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return timePart;
    }

    /**
     * Builds the exit confirmation. The checkbox is made visible only while the shortcut has not
     * been created. Its checked state copies the stored "shortcut_is_checked" flag, which defaults
     * to true. Confirming passes the values read here to ShortcutConfirmListener. Cancelling only
     * dismisses the dialog.
     */
    public static void showShortcutDialog(final Activity activity) {
        final SharedPreferences preferences = activity.getSharedPreferences(
                "wowoPrefs", Context.MODE_PRIVATE);

        boolean shortcut = preferences.getBoolean(SHORTCUT_FIRST_KEY, false);
        boolean shortcutIschecked = preferences.getBoolean("shortcut_is_checked", true);
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        final CheckBox checkBox = dialog.getCheckBox();
        if (!shortcut) {
            checkBox.setVisibility(View.VISIBLE);
        }
        if (!shortcutIschecked) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
        dialog.setTitleText("提示");
        dialog.setMessage(activity.getString(R.string.exitMessage));
        dialog.setPositiveButtonRes(R.string.exitConfirm, new ShortcutConfirmListener(checkBox, shortcut, activity, preferences, dialog));
        dialog.setNegativeButtonRes(R.string.exitCancel, new CancelDialogListener(dialog));
        dialog.show();
    }

    /**
     * 从文本中提取电话号码并显示电话列表
     *
     * @param context
     * @param text
     */

    public static void showPhoneNumbers(Context context, final String text) {
        ArrayList<String> listPhone = extractPhoneNumbers(text);
        showPhoneList(context, listPhone);

    }


    /**
     * 显示电话列表
     *
     * @param
     */

    public static void showPhoneList(Context context, final List<String> slist) {
        // A null or empty list shows a toast instead of an empty picker.
        if (slist != null && slist.size() > 0) {
            LayoutInflater factory = LayoutInflater.from(context);
            View dialogView = factory.inflate(R.layout.phoneListDialog, null);
            ListView listView = (ListView) dialogView.findViewById(R.id.phoneList);
            StringListAdapter adapter = new StringListAdapter(context, slist);
            listView.setAdapter(adapter);
            // Tapping an entry opens the dialer through PhoneItemClickListener. The cancel button
            // has a no-op handler, so tapping it simply closes the dialog.
            listView.setOnItemClickListener(new PhoneItemClickListener(slist, context));
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("选择电话")
                    .setView(dialogView).setPositiveButton("取消", new NoOpClickListener());
            AlertDialog dialog = builder.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            showMessage(context, context.getString(R.string.noPhoneNumber));
        }

    }

    /**
     * Collects every regex match longer than six characters. A match is three or four digits, then
     * optional spaces and hyphens, more digits, and an optional "转" followed by digits. Example:
     * "010-12345678转123" is kept whole, while "12345" (length 5) is dropped. Null or empty text
     * returns an empty list.
     */
    public static ArrayList<String> extractPhoneNumbers(String gString) {
        ArrayList<String> number = new ArrayList<String>();

        if (!TextUtils.isEmpty(gString)) {
            Pattern p = Pattern.compile("(\\d{4}|\\d{3})\\s?-*\\d*\\s?-*转?\\d*");
            Matcher m = p.matcher(gString);

            while (m.find()) {
                String pString = m.group();
                if (pString.length() > 6) {
                    number.add(pString);
                }
            }
        }
        return number;
    }

    /**
     * 全角转半角的函数(DBC case)
     *
     * @param input 任意字符串
     * @return 半角字符串
     */
    public static String toHalfWidth(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 把中文括号替换成英文括号
     *
     * @param input
     * @return
     */
    public static String normalizePunctuation(String input) throws PatternSyntaxException {
        input = input.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");
        Pattern p = Pattern.compile("[\u300e\u300f]");
        Matcher m = p.matcher(input);
        return m.replaceAll("").trim();
    }

    /**
     * Returns false when there is no connectivity service or no active network. Otherwise it
     * returns the active network's connected state.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            isConnected = false;
        } else {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                isConnected = false;
            } else {
                isConnected = ni.isConnected();
            }

        }
        return isConnected;
    }


    /**
     * 判断wifi是否可用
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        // Returns true when there is an active network whose type is Wi-Fi, and false when there
        // is no active network.
        NetworkInfo activeNetInfo = getActiveNetworkInfo3(context);
        if (activeNetInfo != null) {
            return activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }


    /**
     * 判断GPRS是否可用
     *
     * @param context
     * @return
     */
    public static boolean isMobileConnected(Context context) {
        // Returns true when there is an active network whose type is mobile data, and false when
        // there is no active network.
        NetworkInfo activeNetInfo = getActiveNetworkInfo3(context);
        if (activeNetInfo != null) {
            return activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        return false;
    }

    /**
     * Appends one <item time=… id=… lo=…/> entry to the in-memory log, and does nothing when
     * "savepv" is false (default true). The method is synchronized on the class so concurrent
     * callers don't interleave appends and counter updates. The id attribute is XML-escaped and
     * left out when url is null or empty.
     */
    public synchronized static void recordPv(Context context, String url, int lo) {

        SharedPreferences preferences = context.getSharedPreferences(
                "wowoPrefs", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("savepv", true)) {
            return;
        }

        // The context must be an Activity whose Application is a WoContext, otherwise the casts
        // throw.
        WoContext woContext = (WoContext) ((Activity) context).getApplication();

        final int COUNT;


        // Threshold of stored page views at which an update check starts; it defaults to 10.
        COUNT = preferences.getInt("savepvcount", 10);

        woContext.logBuffer.append("<item time=\"").append(getCurrentTime()).append("\" ");


        if (url != null && !"".equals(url)) {
            woContext.logBuffer.append("id=\"");
            woContext.logBuffer.append(Utils.getInstance().escapeXml(url)).append("\" ");
        }

        woContext.logBuffer.append("lo=\"");
        woContext.logBuffer.append(lo);
        woContext.logBuffer.append("\" />");
        woContext.counter++;

        // The flush threshold is fixed at 10 items and does not depend on COUNT.
        if (woContext.counter >= 10) {
            savePvStats(woContext, preferences);
        }

        // The count is read after any flush above, so it includes items just saved. While it stays
        // at or above COUNT, every call starts another background update check.
        int pvcount = preferences.getInt("pvcount", 0);
        if (pvcount >= COUNT) {
            UpdateCheckRunnable updateCheckRunnable = new UpdateCheckRunnable(context);
            new Thread(updateCheckRunnable).start();
        }

        // At 1000 or more stored views, the stored log and count are wiped, and a marker item with
        // no id and lo -1 is recorded. The nested call sees a stored count of at most 10, so it
        // does not recurse again.
        if (pvcount >= 1000) {
            AppConfig.logInfo("asmith", "Tools clear pv");
            preferences.edit().putString("opened", "").commit();
            preferences.edit().putInt("pvcount", 0).commit();
            recordPv(context, "", -1);
        }
    }

    /**
     * Builds a launcher intent that opens LoadingActivity. It wraps that intent, the shortcut name
     * and the icon resource in an INSTALL_SHORTCUT broadcast. The result depends on the launcher
     * handling that broadcast.
     */
    public static void createShortcut(Activity context) {
        Intent shortcut = new Intent();
        shortcut.setClass(context, LoadingActivity.class);
        shortcut.setAction(Intent.ACTION_MAIN);
        shortcut.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent addIntent = new Intent(INSTALL_SHORTCUT_ACTION);

        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
                context, R.drawable.shortcutIcon);

        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.shortcutName));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
        addIntent.putExtra("duplicate", 0);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        addIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.sendBroadcast(addIntent);
    }

    public static boolean isMobileNumber(String string) {
        // Matches exactly 11 digits, the first of which is 1. A null string throws.
        Pattern p = Pattern.compile("^(1[0-9])\\d{9}$");
        Matcher m = p.matcher(string);
        return m.matches();
    }

    public static String appendWwsid(String wwsid, String url) {
        if (url != null && !"".equals(url)) {
            int idx = url.indexOf("wwsid=");
            if (idx > 0) {
                return url;
            }
            if (url.indexOf("?") > 0) {
                url = url + "&wwsid=" + wwsid;
            } else {
                url = url + "?wwsid=" + wwsid;
            }
        } else {
            url = "";
        }
        return url;
    }

    public static boolean isChinese(String str) {
        // The whole string must be one or more characters from U+4E00 to U+9FA5, so an empty
        // string gives false.
        String regEx = "[\\u4e00-\\u9fa5]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.matches())
            return true;
        else
            return false;
    }

    public static boolean isLetterOrChinese(String str) {
        // Same as isChinese, but ASCII letters are also allowed.
        String regEx = "[a-zA-Z\\u4e00-\\u9fa5]+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.matches())
            return true;
        else
            return false;
    }

    public static String getUserAgent() {
        // Returns null when the JVM has no "http.agent" property.
        return System.getProperty("http.agent");
    }


    /**
     * Returns null when no network is active.
     */
    public static NetworkInfo getActiveNetworkInfo3(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }


    public static void showMessage(Context context, String message) {
        // A null or empty message still shows a toast, just with no text.
        Toast.makeText(context, TextUtils.isEmpty(message) ? "" : message,
                Toast.LENGTH_SHORT).show();
    }

    public static String nullToEmpty(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }


    /**
     * Dispatches on the ad type string. Type "5" opens InerBrowserActivity with an optional image
     * and share URL. Type "11" also opens it, with a fixed "share" extra and no share URL. Both
     * types set the title to "活动" when the ad has none. Type "6" opens an external VIEW intent
     * with the stored session id appended as wwsid. Every type, including unknown ones, is then
     * logged through recordPv with the ad's position.
     */
    public static void handleAdvertisement(Context context, Advertisement ad, int position) {
        String type = ad.getAdType();
        Channel channel = new Channel();
        if ("5".equals(type)) {
            String url = ad.getCityName();
            String title = ad.getTitle();
            String shareurl = ad.getShareUrl();
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(context, InerBrowserActivity.class);
                intent.putExtra("url", url);
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                } else {
                    intent.putExtra("title", "活动");
                }
                if (!TextUtils.isEmpty(ad.getImgUrl())) {
                    intent.putExtra("imgurl", ad.getImgUrl());
                }
                if (!TextUtils.isEmpty(shareurl)) {
                    intent.putExtra("shareurl", shareurl);
                }
                context.startActivity(intent);
            }
        } else if ("6".equals(type)) {
            String url = ad.getCityName();
            SharedPreferences setting = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
            String useid = setting.getString("sessionid", "");
            // appendWwsid runs before the empty check and gives "" for an empty url. The check
            // that follows then skips the launch.
            String warpurl = appendWwsid(useid, url);
            if (!TextUtils.isEmpty(url)) {
                Intent it = new Intent("android.intent.action.VIEW", Uri.parse(warpurl));
                context.startActivity(it);
            }

        } else if ("11".equals(type)) {
            String url = ad.getCityName();
            String title = ad.getTitle();
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(context, InerBrowserActivity.class);
                intent.putExtra("url", url);
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                } else {
                    intent.putExtra("title", "活动");
                }
                if (!TextUtils.isEmpty(ad.getImgUrl())) {
                    intent.putExtra("imgurl", ad.getImgUrl());
                }
                intent.putExtra("share", "share");
                context.startActivity(intent);
            }
        }
        // Runs even when nothing was opened. With an empty url, the logged item simply has no id
        // attribute.
        recordPv(context, ad.getCityName(), position);
    }

    /**
     * Reads the stream to its end into a byte array. It returns null for a null stream or on any
     * read error, which is swallowed. Only the internal output buffer is closed, so the caller
     * still owns and must close the input stream.
     */
    public static byte[] readBytes(InputStream is) {
        byte[] contents = null;
        if (is != null) {
            ByteArrayOutputStream bos = null;
            try {
                byte[] bytes = new byte[BUFFER_SIZE];
                bos = new ByteArrayOutputStream();

                int bytesRead = 0;

                // The loop stops on -1 at end of stream, and also if read ever returns 0.
                while ((bytesRead = is.read(bytes, 0, BUFFER_SIZE)) > 0) {
                    bos.write(bytes, 0, bytesRead);
                }

                contents = bos.toByteArray();
            } catch (Exception e) {
            } finally {
                closeQuietly(bos);
            }
        }
        return contents;
    }

    /**
     * Ignores null and swallows any exception thrown by close().
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 根据手机的分辨率将dp的单位转成px（像素）
     */
    public static int dipToPx(Context context, int dpValue) {
        if (null == context) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    /**
     * 根据手机的分辨率从 px(像素)的单位 转成为 dp
     */
    public static int pxToDip(Context context, int pxValue) {
        if (null == context) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale);
    }

    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        // These values are in pixels for the current orientation, so width and height swap when
        // the device rotates.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return new Point(width, height);

    }

    /**
     * Simulates line wrapping: breakText counts how many characters fit in w pixels on each line.
     * On line number num, the width is reduced by w0 when w0 is positive. Returns true only if the
     * text needs more than num lines. fontSize goes straight to setTextSize, so it is in pixels.
     * Empty text gives false.
     */
    public static boolean isTextOverflow(String text, int w, int w0, int num, int fontSize) {
        boolean result = false;
        if (!TextUtils.isEmpty(text)) {
            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);

            paint.setTextSize(fontSize);
            int count = 0;
            int start = 0;
            String name = text;
            // Allowing count to reach num + 1 is what lets the code detect a line beyond the
            // limit. Example: with num 2 and text needing three lines, count ends at 3, which is
            // greater than 2, so the result is true.
            while (start < name.length() && count <= num) {
                int len = paint.breakText(name.substring(start), true, w, null);
                // A width too small for even one character gives 0, which would otherwise loop
                // forever.
                if (len <= 0) {
                    break;
                }
                count++;
                if (w0 > 0 && count == num) {
                    len = paint.breakText(name.substring(start), true, w - w0, null);
                }
                start += len;
            }

            if (count > num) {
                result = true;
            }
        }

        return result;
    }


    /**
     * Uses the same wrapping as isTextOverflow, but stops after num lines. It returns the prefix
     * that fits, with the last line shortened by w0, and adds no ellipsis. Text that fits is
     * returned whole. Empty text, or text where nothing fits, gives "".
     */
    public static String truncateText(String text, int w, int w0, int num, int fontSize) {
        String result = "";
        if (!TextUtils.isEmpty(text)) {
            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);

            paint.setTextSize(fontSize);
            int count = 0;
            int start = 0;
            String name = text;
            while (start < name.length() && count < num) {
                int len = paint.breakText(name.substring(start), true, w, null);
                if (len <= 0) {
                    break;
                }
                count++;
                if (w0 > 0 && count == num) {
                    len = paint.breakText(name.substring(start), true, w - w0, null);
                }
                start += len;
            }

            if (start > 0) {
                result = name.substring(0, start);
            }
            return result;
        }
        return result;

    }

    public static void saveObject(Context context, String key, Object object) {
        String value = "";
        if (object != null) {
            value = new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(object);
        }
        context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static <T> T loadObject(Context context, String key, Class<T> clazz) {
        T t = null;
        String value = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE).getString(key, "");
        if(!TextUtils.isEmpty(value)) {
            t = new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(value, clazz);
        }
        return t;
    }

    /**
     * Copies the EditText's current filters into an array one slot longer and puts the new filter
     * last, so existing filters keep their positions.
     */
    public static void addInputFilter(EditText editText, InputFilter filter) {
        InputFilter[] filters = editText.getFilters();
        //添加新过滤器
        InputFilter[] newFilters = new InputFilter[null != filters ? filters.length + 1 : 1];
        if (null != filters && filters.length > 0) {
            System.arraycopy(filters, 0, newFilters, 0, filters.length);
        }
        newFilters[filters.length] = filter;
        editText.setFilters(newFilters);
    }

    public static Drawable createRoundedBackground(Context context, int backgroundColor, int radius) {
        float radiusPx = dipToPx(context, radius);
        // The eight values are x/y radius pairs for the four corners, all set to the same radius
        // converted from dp. With no inner rectangle, the shape is fully filled.
        RoundRectShape rectShape = new RoundRectShape(new float[]{radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setColor(backgroundColor);
        return shapeDrawable;
    }

    /**
     * Starts TabMainActivity from the given context with no extra flags.
     */
    public static void openMainTab(Context context){
        Intent intent = new Intent(context, TabMainActivity.class);
        context.startActivity(intent);
    }
}
