/*
 * Reads a wowouser element into a WoWoUser attached to the WoWoUserResponse. When resp closes, it
 * updates preferences: session id and verify URL only when they are non-empty, then, depending on
 * the response code, either clears account values or stores the user's profile fields. Code "-1"
 * takes the clearing path and every other code the storing path.
 */
package app.xml;

import android.content.Context;
import android.text.TextUtils;

import com.elreza.entity.WoWoUser;
import com.elreza.response.WoWoUserResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WoWoUserHandler extends BaseXmlHandler {
	/**
	 * Set only when a wowouser element appears; while it is null the profile fields are skipped.
	 */
	private WoWoUser wowoUser;

	public WoWoUserHandler(Context context) {
		super(context);
		this.response = new WoWoUserResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if ("wowouser".equals(localName) && response instanceof WoWoUserResponse) {
			wowoUser = new WoWoUser(attributes);
			((WoWoUserResponse) response).setUser(wowoUser);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if ("resp".equals(localName)) {
			String sessionid = ((WoWoUserResponse) response).getSessionId();
			if (!TextUtils.isEmpty(sessionid))
				editor.putString("sessionid", sessionid);
			
			String verifycodeurl = ((WoWoUserResponse) response).getVerifyUrl();
			if (!TextUtils.isEmpty(verifycodeurl))
				editor.putString("verifycodeurl", verifycodeurl);
			// On "-1" the account keys are emptied and weather_login_before is set false.
			if ("-1".equals(response.getRet())) {
				editor.putString("account_state", "");
				editor.putString("score", "");
				editor.putString("extra_ncc", "");
				editor.putString("prefs_str_rcash", "");
				editor.putString("prefs_str_rcash_total", "");
				editor.putBoolean("account_haspaypwd", false);
				editor.putString("extra_message", "");
				editor.putString("usermsg", "");
				editor.putString("pre_alipay_user_id", "");
				editor.putString("alipay_token", "");
				editor.putBoolean("weather_login_before", false);
				String authenticationfailed = ((WoWoUserResponse) response).getVerify();
				// useverify_loginwowo changes only when the verify value is non-empty, and becomes
				// true only for "1".
				if (!TextUtils.isEmpty(authenticationfailed))// 认证验证码
					editor.putBoolean("useverify_loginwowo", "1".equals(authenticationfailed));
			} else {
				// Every code other than "-1" takes this branch and sets weather_login_before true.
				editor.putBoolean("weather_login_before", true);
				String tmstamp = ((WoWoUserResponse) response).getTmstamp();
				if(!TextUtils.isEmpty(tmstamp)){
					editor.putString("loginwowo_tmstamp", tmstamp);
				}
				if (wowoUser != null) {
					editor.putString("overdue_score_desc", wowoUser.getOverdueScoreDesc());
					editor.putBoolean("prefs_boolean_show_alipay_coupon_state", wowoUser.isShowAlipayCouponState());
					editor.putString("alipay_name", wowoUser.getAlipayName());
					editor.putString("phone", wowoUser.getPhone());

					editor.putString("prefs_str_rcash", wowoUser.getRcash());
					editor.putString("prefs_str_rcash_total",wowoUser.getRcashTotal());

					// 等级规则
					int level = 0;
					try {
						level = Integer.parseInt(wowoUser.getLevel());
					} catch (Exception e) {
					}
					// commit writes everything put on this editor so far, including the values
					// above, not only the level.
					editor.putInt("wowouser_level", level).commit();
					editor.putString("wowouser_expvalue", wowoUser.getExpValue());
					editor.putBoolean("change_name", wowoUser.isChangeName());
					editor.putString("wowouser_rank", wowoUser.getRank());
				}
			}
		}
	}

}
