/*
 * Handles a login response. When resp opens with response code "0", it resets several display
 * flags and, if the handler was built with refresh true, clears the topic, category, advertisement
 * and choice-param tables and the cached filter param. The section flags set by gbcategory, tgbc
 * and runads send each item element to the matching DAO; the category and ad tables are cleared
 * just before the first item of their section, and topics are saved only after topicsLoaded allows
 * it. page and module elements set the queue and sjmd visibility flags. The closing resp copies
 * session, stamps, upgrade and verification settings to preferences.
 */
package app.xml;

import android.content.Context;
import android.text.TextUtils;

import com.elreza.entity.Advertisement;
import com.elreza.entity.Category;
import com.elreza.entity.Topic;
import com.elreza.json.response.GetFilterParamResponse;
import com.elreza.response.LoginResponse;
import com.elreza.utils.UpdateSession;
import com.elreza.utils.Utils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import api.BaseDao.AdvertisementDao;
import api.BaseDao.CategoryDao;
import api.BaseDao.ChoiceParamDao;
import api.BaseDao.TopicDao;
import api.BaseDao.VendorDao;

public class LoginHandler extends BaseXmlHandler {
	/**
	 * Consumed on first use, so the table wipe runs at most once per handler.
	 */
	private boolean refreshParams;
	private boolean inGbCategory, inTopicGroup, inRunAds;
	/**
	 * categoryLoaded and adLoaded record that the first item of their section has already cleared
	 * the table. topicsLoaded allows topic items to be saved; it is set when the topic table was
	 * empty, on refresh, or when tgbc carries a ch attribute.
	 */
	private boolean categoryLoaded, topicsLoaded, adLoaded;
	/**
	 * Id of the last page element. A module's show attribute only counts when this is "1".
	 */
	private String pageId;

	public LoginHandler(Context context, boolean refresh) {
		super(context);
		this.response = new LoginResponse();
		refreshParams = refresh;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if ("resp".equals(localName)) {
			// Both flags start off, so a module missing from the response leaves its feature
			// hidden; later module elements may turn them on.
			editor.putBoolean("prefs_boolean_show_queue", false);
			editor.putBoolean("prefs_boolean_show_sjmd", false);
			if ("0".equals(response.getRet())) {
				// With an empty topic table, this response's topics are saved even without refresh
				// or ch.
				if (TopicDao.getInstance().queryAll().size() == 0) {
					topicsLoaded = true;
				}
				editor.putBoolean("prefs_boolean_show_queue", false);
				if (refreshParams) { // 刷新基础配置
					refreshParams = !refreshParams;
					TopicDao.getInstance().deleteAll();
					CategoryDao.getInstance().deleteAll();
					AdvertisementDao.getInstance().deleteAll();
					ChoiceParamDao.getInstance().deleteAll();
					// The cached filter param is dropped, and the refreshchoiceparam flag marks
					// that the parameters need fetching again.
					UpdateSession.getInstance(context).setFilterParam((GetFilterParamResponse) null);
					editor.putBoolean("refreshchoiceparam", true);
					topicsLoaded = true;
				}
				editor.putBoolean("prefs_boolean_hideads", false); // 继续显示底层广告
				editor.putBoolean("prefs_boolean_donwhotmovie", false);
			}
		} else if ("gbcategory".equals(localName)) {// 团购分类
			inGbCategory = true;
		} else if ("tgbc".equals(localName)) {// 专题
			inTopicGroup = true;
			for (int j = 0; j < attributes.getLength(); j++) {
				String key = attributes.getLocalName(j);
				String value = attributes.getValue(key);
				// Any ch attribute clears the topic table, whatever its value; only the logged-in
				// state depends on the value being "1".
				if ("ch".equals(key)) {
					((LoginResponse) response).setLoggedIn("1".equals(value));
					TopicDao.getInstance().deleteAll();
					topicsLoaded = true;
				}
			}
		} else if ("runads".equals(localName)) {// 广告轮询
			inRunAds = true;
			for (int j = 0; j < attributes.getLength(); j++) {
				String key = attributes.getLocalName(j);
				String value = attributes.getValue(key);
				// em="1" empties the ad table ahead of the item elements.
				if ("em".equals(key)) {
					if ("1".equals(value)) {
						AdvertisementDao.getInstance().deleteAll();
						((LoginResponse) response).setLoggedIn(true);
					}
				}
				if ("dis".equals(key))// 广告
					editor.putBoolean("prefs_boolean_hideads", "1".equals(value));
			}
		} else if ("item".equals(localName)) {// item
			// An item is checked against gbcategory first, then tgbc, then runads. A tgbc item is
			// ignored unless topicsLoaded is set.
			if (inGbCategory) {
				if (!categoryLoaded) {
					CategoryDao.getInstance().deleteAll();
					categoryLoaded = !categoryLoaded;
					if (response instanceof LoginResponse) {
						((LoginResponse) response).setLoggedIn(true);
					}
				}
				CategoryDao.getInstance().saveEntity(new Category(attributes));
			} else if (inTopicGroup && topicsLoaded) {
				TopicDao.getInstance().saveEntity(new Topic(attributes));
			} else if (inRunAds) {
				if (!adLoaded) {
					AdvertisementDao.getInstance().deleteAll();
					adLoaded = !adLoaded;
				}
				AdvertisementDao.getInstance().saveEntity(new Advertisement(attributes));
			}
		} else if ("norder".equals(localName)) {
			for (int j = 0; j < attributes.getLength(); j++) {
				String key = attributes.getLocalName(j);
				String value = attributes.getValue(key);
				if ("down".equals(key)) {
					editor.putBoolean("prefs_boolean_donwhotmovie", "1".equals(value));
				}
			}
		} else if ("page".equals(localName)) {// page
			for (int j = 0; j < attributes.getLength(); j++) {
				String key = attributes.getLocalName(j);
				String value = attributes.getValue(key);
				if ("id".equals(key)) {
					pageId = value;
				}
			}
		} else if ("module".equals(localName)) {// module
			// id is read as the attributes come, so show and icon see it only when id comes first.
			// Example: page id 1 with <module id="2" show="1"> turns sjmd on; if show comes before
			// id, id is still null and nothing is set.
			String id = null;
			for (int j = 0; j < attributes.getLength(); j++) {
				String key = attributes.getLocalName(j);
				String value = attributes.getValue(key);
				if ("id".equals(key)) {
					id = value;
				} else if ("show".equals(key)) {
					if ("1".equals(pageId)) {
						if ("1".equals(id)) {// 排队模块
							editor.putBoolean("prefs_boolean_show_queue", "1".equals(value));
						} else if ("2".equals(id)) {// sjmd模块
							editor.putBoolean("prefs_boolean_show_sjmd", "1".equals(value));
						}
					}
				} else if ("icon".equals(key)) {
					// The icon does not depend on the page id, unlike the show flags.
					if ("2".equals(id)) {// sjmd icon
						editor.putString("prefs_str_sjmd_icon", value);
					}

				}
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if ("resp".equals(localName) && "0".equals(response.getRet())) {// 返回码为0时保存配置信息
			// The vendor table is emptied on every successful login response.
			VendorDao.getInstance().deleteAll();
			// The verification flags are reset first, so entries missing from the verify string
			// count as off.
			editor.putBoolean("useverify_loginwowo", false);
			editor.putBoolean("useverify_regwowo", false);
			editor.putString("useverifytype", "");
			String sessionid = ((LoginResponse) response).getSessionId();
			// Session, download link, prompt, version id and mu are written only when non-empty,
			// so earlier values survive an empty field.
			if (!TextUtils.isEmpty(sessionid))
				editor.putString("sessionid", sessionid);
			editor.putString("categorystamp", ((LoginResponse) response).getCategoryStamp());
			editor.putString("topicstamp", ((LoginResponse) response).getTgbcStamp());
			editor.putString("adstamp", ((LoginResponse) response).getRunAdsStamp());
			String newverurl = ((LoginResponse) response).getDownload();
			if (!TextUtils.isEmpty(newverurl))
				editor.putString("newverurl", newverurl);
			String prompt = ((LoginResponse) response).getUpgradePrompt();
			if (!TextUtils.isEmpty(prompt))
				editor.putString("prompt", prompt);
			String newverid = ((LoginResponse) response).getUpgradeVid();
			if (!TextUtils.isEmpty(newverid))
				editor.putString("newverid", newverid);
			String mu = ((LoginResponse) response).getMu();
			if (!TextUtils.isEmpty(mu))
				editor.putString("mu", mu);
			editor.putString("useverifytype", ((LoginResponse) response).getVerify());
			// Example: "loginwowo:1|regwowouser:0" turns login verification on and registration
			// verification off. Any value other than "0" counts as on, and entries without a colon
			// are skipped.
			String useverifytype = ((LoginResponse) response).getVerify();// 形如 名称:0|名称:1 [0 关闭 1 开启]
			if (!TextUtils.isEmpty(useverifytype)) {
				String[] verifytypes = useverifytype.split("\\|");
				for (String string : verifytypes) {
					String[] strings = string.split(":");
					if (strings != null && strings.length > 1) {
						if ("loginwowo".equals(strings[0])) {
							editor.putBoolean("useverify_loginwowo", !"0".equals(strings[1]));
						}
						if ("regwowouser".equals(strings[0])) {
							editor.putBoolean("useverify_regwowo", !"0".equals(strings[1]));
						}
					}
				}
			}
			editor.putString("verifycodeurl", ((LoginResponse) response).getVerifyCodeUrl());
			if(!TextUtils.isEmpty(((LoginResponse) response).getImei())){
				// The server-sent IMEI is stored only in its encrypted form from Utils.encryptAes,
				// and only when non-empty.
				String imei_from_server = Utils.getInstance().encryptAes(((LoginResponse) response).getImei(), "REQUEST_KEY_PLACEHOLDER");
				editor.putString("imei_from_server", imei_from_server);
			}
		} else if ("gbcategory".equals(localName)) {// gbcategory
			// Closing tags clear the section flags so that later item elements are not sent to the
			// wrong table.
			inGbCategory = false;
		} else if ("tgbc".equals(localName)) {// tgbc
			inTopicGroup = false;
		} else if ("runads".equals(localName)) {// runads
			inRunAds = false;
		}
	}

}
