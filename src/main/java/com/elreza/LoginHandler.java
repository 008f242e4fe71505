/*
 * Runs on the UI thread and turns result codes posted by background login and code-request work
 * into screen changes. Every message first dismisses the progress dialog, and then msg.what picks
 * the branch: load a URL in the web view, report a sent code, show a failure, start a countdown
 * timer, finish a successful login, or reset the form after an error. The success branch reads the
 * response the worker stored on the activity. It saves user data to SharedPreferences, notifies
 * other screens by broadcast and closes the activity with a result.
 */
package com.elreza;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elreza.entity.TMessage;
import com.elreza.entity.WoWoUser;
import com.elreza.response.WoWoUserResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.Utils;
import com.elreza.view.MainTabHolder;

import java.util.List;

class LoginHandler extends Handler {

	final LoginRegActivity activity;
	
	LoginHandler(LoginRegActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Runs for every message, so each worker result ends the spinner whichever branch follows.
		if (null != activity.progressDialog) {
			activity.progressDialog.dismiss();
		}

		switch (msg.what) {
		// The URL arrives in the message bundle under the url key.
		case 0:
			String url = msg.getData().getString("url");
			// Clears the old page before loading so it is not shown while the new URL loads.
			activity.webView.clearView();
			activity.webView.loadUrl(url);

			break;
		case 1:
			activity.onCodeSent();
			break;
		case 2:
			// A null or empty text falls back to the generic request_failed string.
			String message = (String) msg.obj;
			if (TextUtils.isEmpty(message)) {
				Utils.getInstance().showMessageRes(
						activity,
						R.string.request_failed);
			} else {
				Utils.getInstance().showMessage(activity,
						message);
			}
			activity.onLoginFailed();
			break;

		case 3:
			// Stores the login code countdown's start time and the typed phone number, then starts
			// the timer; each put is committed on its own.
			activity.prefsEditor
					.putLong("prefs_long_timer_start_time",
							System.currentTimeMillis()).commit();
			activity.prefsEditor
					.putString("prefs_string_quick_mobile",
							activity.phoneInput.getText()
									.toString()).commit();
			activity.loginCodeTimer.start();
			break;

		case 4:
			// flagU is set on every code 4, even when the response is not a WoWoUserResponse.
			AppConfig.flagU = true;
			if (activity.response instanceof WoWoUserResponse) {
				String redirectUrl = ((WoWoUserResponse) activity.response)
						.getDoUrl();
				// A non-empty doUrl means the login continues in the web view instead of finishing
				// here.
				if (TextUtils.isEmpty(redirectUrl)) {
					WoWoUser wowo = ((WoWoUserResponse) activity.response).getUser();
					AppConfig.flagS = true;
					// With a null user nothing more happens: no prefs are written, nothing is
					// broadcast and the activity stays open.
					if (wowo != null) {
						// fromPage decides which screen is told about the login. The first
						// matching branch sends one broadcast, and a null or unmatched fromPage
						// sends none here. The earlier branches trim fromPage, but the later key
						// comparisons do not.
						if (activity.fromPage != null && activity.fromPage.trim().equals("buy")) {
	
							Intent mIntent = new Intent("com.elreza.wowo10002");
							mIntent.putExtra("state", "success");
	
							activity.sendBroadcast(mIntent);
						} 
						else if (activity.fromPage != null && activity.fromPage.trim().equals("webbuy")) {
	
							Intent mIntent = new Intent("com.elreza.wowo10002");
							mIntent.putExtra("state", "websuccess");
	
							activity.sendBroadcast(mIntent);
						}
						else if (activity.fromPage != null && activity.fromPage.trim().equals("menu")) {
	
							Intent mIntent = new Intent("com.elreza.menu");
							mIntent.putExtra("state", "success");
	
							activity.sendBroadcast(mIntent);
						}
						else if (activity.fromPage != null && activity.fromPage.trim().equals("webview")) {
	
							// Clears flagR before broadcasting, which also means the tab host is
							// not switched further down.
							AppConfig.flagR = false;
							Intent mIntent = new Intent("com.elreza.wowo10004");
							activity.sendBroadcast(mIntent);
						}
						else if (activity.fromPage != null && activity.fromPage.trim().equals("lottery")) {
							Intent mIntent = new Intent("com.elreza.wowo_lottery");
							mIntent.putExtra("state", "success");
	
							activity.sendBroadcast(mIntent);
						}
						else if (activity.fromPage != null && activity.fromPage.trim().equals("lotterycollect")) {
							Intent mIntent = new Intent("com.elreza.wowo_lottery");
							mIntent.putExtra("state", "favologin");
	
							activity.sendBroadcast(mIntent);
						}
						else if (activity.fromPage != null && activity.fromPage.trim().equals("movieseat")) {
							Intent mIntent = new Intent("com.elreza.movie_seat");
							mIntent.putExtra("state", "success");
	
							activity.sendBroadcast(mIntent);
						}
						else if(!TextUtils.isEmpty(activity.fromPage) && activity.fromPage.equals(AppConfig.openFromProduceOrderKey)){
							Intent mIntent = new Intent("binding_phonenumber_broadcast");
							mIntent.putExtra("mobile", TextUtils.isEmpty(wowo.getPhone()) ? "" : wowo.getPhone());
							activity.sendBroadcast(mIntent);
						}
						else if(!TextUtils.isEmpty(activity.fromPage) && activity.fromPage.equals(AppConfig.openFromPhoneBillKey)){
							Intent mIntent = new Intent("binding_phonenumber_broadcast");
							mIntent.putExtra("mobile", TextUtils.isEmpty(wowo.getPhone()) ? "" : wowo.getPhone());
							activity.sendBroadcast(mIntent);
						}
						else if(!TextUtils.isEmpty(activity.fromPage) && activity.fromPage.equals(AppConfig.openFromLycjKey)){
							Intent mIntent = new Intent("binding_phonenumber_broadcast");
							mIntent.putExtra("mobile", TextUtils.isEmpty(wowo.getPhone()) ? "" : wowo.getPhone());
							activity.sendBroadcast(mIntent);
						}
						else if(!TextUtils.isEmpty(activity.fromPage) && 
								(activity.fromPage.equals("com.elreza.queue_detail") ||
										activity.fromPage.equals("com.elreza.queue_getqueue"))){
							// On a queue page, an account with no phone opens the bind-mobile page
							// instead of broadcasting.
							if(TextUtils.isEmpty(wowo.getPhone())){
								AppConfig.openBindMobilePage(activity.context, activity.fromPage);
							} else {
								Intent mIntent = new Intent("com.elreza.queue_detail");
								mIntent.putExtra("enter", activity.fromPage);
								activity.sendBroadcast(mIntent);
							}
						}
						else if(!TextUtils.isEmpty(activity.fromPage) && activity.fromPage.equals("com.elreza.queue_list")){
							if(TextUtils.isEmpty(wowo.getPhone())){
								AppConfig.openBindMobilePage(activity.context, "com.elreza.queue_list");
							} else {
								Intent mIntent = new Intent("com.elreza.queue_list");
								mIntent.putExtra("mobile", TextUtils.isEmpty(wowo.getPhone()) ? "" : wowo.getPhone());
								activity.sendBroadcast(mIntent);
							}
						}
						// Joins the message contents with a br tag between them: for contents a, b
						// and c the loop yields a<br>b<br>c, since k = 0 adds no separator.
						StringBuffer mstr = new StringBuffer();
						List<TMessage> l = ((WoWoUserResponse) activity.response)
								.getMessages();
						if (l != null) {
							int mlen = l.size();
							if (mlen > 0) {
								for (int k = 0; k < mlen; k++) {
									if (1 <= k && k <= mlen - 1) {
										mstr.append("<br>");
									}
									mstr.append(l.get(k).getContent());
								}
								// extra_message is written only when the list is non-empty;
								// otherwise the earlier value stays.
								activity.prefsEditor.putString("extra_message",
										mstr.toString());
							}
						}
						// These puts are saved together by the single commit after them.
						activity.prefsEditor.putBoolean("weather_login_before", true);
						activity.prefsEditor.putString("score", wowo.getScore());
						activity.prefsEditor.putString("extra_ncc", wowo.getNcc());
						activity.prefsEditor.putString("prefs_str_rcash", wowo.getRcash());
						activity.prefsEditor.putString("prefs_str_rcash_total", wowo.getRcashTotal());
						// Both flags are stored as true only when the server sent exactly 1.
						activity.prefsEditor.putBoolean("quickstate", "1".equals(wowo.getQuickState()));
						activity.prefsEditor.putString("wob", "1");
						activity.prefsEditor.putString("username", wowo.getUsername());
						activity.prefsEditor.putString("usermsg", wowo.getUserMsg());
						activity.prefsEditor.putString("email", wowo.getEmail());
						activity.prefsEditor.putString("phone", wowo.getPhone());
						activity.prefsEditor.putString("balance", wowo.getBalance());
						activity.prefsEditor.putBoolean("cancelokp", wowo.isCancelOk());
						activity.prefsEditor.putBoolean("account_haspaypwd", "1".equals(wowo.getPayPwdFlag()));
						activity.prefsEditor.putBoolean("account_haspaypwd", "1".equals(wowo.getPayPwdFlag()));
						activity.prefsEditor.putString("account_state", wowo.getAccountState());
						activity.prefsEditor.commit();
						
						
						// Broadcast after the synchronous commit, so receivers that read the prefs
						// see the new values.
						Intent i = new Intent("com.elreza.ncc");
						activity.sendBroadcast(i);
						// When flagR is set, switches the main tab host to index 2; otherwise
						// flagS, set above, is cleared again.
						if (AppConfig.flagR) {
							MainTabHolder.tabHost.setCurrentTab(2);
						} else
							AppConfig.flagS = false;
						activity.loadingView
								.setVisibility(View.INVISIBLE);
						// Returns result code 50001 to the caller before closing.
						activity.setResult(50001);
						activity.finish();
					}
				} else {
					// Appends the stored session id as wwsid; if no session id is stored, the
					// parameter value is empty.
					LoginRegActivity.loadPageUrl(
							activity,
							redirectUrl
									+ "?wwsid="
									+ activity.prefs.getString(
											"sessionid", ""));
				}
			}

			break;
		case 5:
			// Handles the login error path; msg.obj is null when LoginRunnable caught an
			// exception.
			String message5 = (String) msg.obj;
			if (TextUtils.isEmpty(message5)) {
				Utils.getInstance().showMessageRes(
						activity,
						R.string.request_failed);
			} else {
				Utils.getInstance().showMessage(activity,
						message5);
			}
			// Resets each section that is visible, so more than one reset can run.
			if (activity.loginLayout.getVisibility() == View.VISIBLE) {
				activity.resetPasswordView();
			}
			if (activity.codeLayout.getVisibility() == View.VISIBLE) {
				activity.resetCodeView();
			}
			if (activity.captchaLayout.getVisibility() == View.VISIBLE) {
				LoginRegActivity.setLoading(activity, false);
			}
			break;
		case 6:
			// Uses a fresh editor from prefs rather than prefsEditor, and saves the registration
			// countdown's start before starting regCodeTimer.
			activity.prefs
					.edit()
					.putLong("prefs_long_timer_start_time_reg",
							System.currentTimeMillis()).commit();
			activity.regCodeTimer.start();
			break;
		default:
			// Other codes show the response text and reset the views only when that text is
			// present.
			if (activity.response != null
					&& activity.response.getTxt() != null) {
				Utils.getInstance().showMessage(activity,
						activity.response.getTxt());

				if (activity.loginLayout.getVisibility() == View.VISIBLE) {
					activity.resetPasswordView();
				}
				if (activity.codeLayout.getVisibility() == View.VISIBLE) {
					activity.resetCodeView();
				}
			}
		}
	}

}
