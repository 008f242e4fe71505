/*
 * Parses a configuration response with SAX callbacks and writes its parts either to shared
 * preferences through the inherited editor or to DAO tables. City elements are collected into a
 * list and saved under "citys" as code<->name<->py<item> records when the citys element closes; a
 * del attribute on citys instead rewrites the string already stored there. Items inside qs, os or
 * ts add id<->name<item> pieces to the shared buffer, which is saved under the matching key when
 * that section closes. Items inside ulogins replace the UnionLogin table. When resp closes, values
 * read from the BgLoginResponse are copied to preferences.
 */
package app.xml;

import android.content.Context;
import android.text.TextUtils;

import com.elreza.entity.City;
import com.elreza.entity.SplashScreen;
import com.elreza.entity.UnionLogin;
import com.elreza.response.BgLoginResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import api.BaseDao.SplashScreenDao;
import api.BaseDao.UnionLoginDao;

public class AppConfigHandler extends BaseXmlHandler {
	private List<City> cities;
	private City city;
	/**
	 * Each flag is set by the opening tag and cleared by the closing tag of its section; while any
	 * of them is set, item elements add to buffer.
	 */
	private boolean inQsSection, inOsSection, inTsSection; // 是否在qs,os,ts节点中
	/**
	 * inUnionLogins sends item elements to UnionLogin rows instead of the qs/os/ts buffer;
	 * inAppConfig makes add elements count only inside appconfig.
	 */
	private boolean inUnionLogins, inAppConfig;
	/**
	 * Scratch text shared by the del rewrite, the citys serialization and the qs/os/ts sections;
	 * each of these empties it after saving, so text from one section does not carry into the
	 * next.
	 */
	private StringBuffer buffer = new StringBuffer();

	public AppConfigHandler(Context context) {
		super(context);
		// The response is a BgLoginResponse so that endElement can cast it to read the stamps and
		// URLs.
		this.response = new BgLoginResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if ("citys".equals(localName)) {// 删除的城市
			if (cities == null) {
				cities = new ArrayList<City>();
			}
			for (int i = 0; i < attributes.getLength(); i++) {
				attrName = attributes.getLocalName(i);
				attrValue = attributes.getValue(attrName);
				// Keys are the original positions of the stored records, so they stay stable while
				// entries are removed.
				Map<Integer, String> strings = new HashMap<Integer, String>();
				if ("del".equals(attrName)) {
					// Each id removes every stored entry whose code equals it.
					String[] ids = attrValue.split(",");
					// Example: a stored "1<->A<->a<item>2<->B<->b<item>" splits into two records
					// (split drops the trailing empty piece); with del="2" the second is removed
					// and "1<->A<->a<item>" is written back.
					String ss = prefs.getString("citys", "");
					String[] citysString = ss.split("<item>");
					if (citysString != null) {
						for (int j = 0; j < citysString.length; j++) {
							strings.put(j, citysString[j]);// 已保存的城市码map
						}
					}
					int count = strings.size();// 删除过程中map会变小,按原有数量遍历
					for (String string : ids) {
						for (int j = 0; j < count; j++) {
							String cityString = strings.get(j);// 已保存的城市
							// get returns null for positions already removed, so the null check is
							// needed. Only the text before the first <-> (the city code) is
							// compared.
							if (cityString != null && cityString.split("<->")[0].equals(string)) {
								strings.remove(j);
							}
						}
					}
					// Records are rejoined in the map's iteration order, each followed by <item>.
					for (Object buffer : strings.values()) {// 重新序列化
						this.buffer.append(buffer);
						this.buffer.append("<item>");
					}
					// commit writes the rewritten list at once.
					editor.putString("citys", this.buffer.toString())
							.commit();
					this.buffer.delete(0, this.buffer.length());// 清空
				}
			}
		} else if ("city".equals(localName)) {// 城市
			// A new City is built for each city element from its code, name and py attributes.
			city = new City();
			for (int i = 0; i < attributes.getLength(); i++) {
				attrName = attributes.getLocalName(i);
				attrValue = attributes.getValue(attrName);
				if ("code".equals(attrName)) {
					city.setCode(attrValue);
				} else if ("name".equals(attrName)) {
					city.setName(attrValue);
				} else if ("py".equals(attrName)) {
					city.setPy(attrValue);
				}
			}
			cities.add(city);
		} else if ("qs".equals(localName)) {
			inQsSection = true;
		} else if ("os".equals(localName)) {
			inOsSection = true;
		} else if ("ts".equals(localName)) {
			inTsSection = true;
		} else if ("item".equals(localName)) {
			if (inUnionLogins) {
				// Every item inside ulogins becomes one UnionLogin row. The table was emptied when
				// ulogins opened.
				UnionLoginDao.getInstance().saveEntity(new UnionLogin(attributes));
			} else {
				for (int j = 0; j < attributes.getLength(); j++) {
					attrName = attributes.getLocalName(j);
					attrValue = attributes.getValue(attrName);
					if (inQsSection || inOsSection || inTsSection) {// qs/os/ts 节点下的条目
						if ("id".equals(attrName)) {
							// Example: <item id="3" name="X"/> adds "3<->X<item>". Pieces are
							// added in attribute order, so the id<->name form holds only when id
							// comes before name.
							buffer.append(attrValue).append("<->");
						}
						if ("name".equals(attrName)) {
							buffer.append(attrValue).append("<item>");
						}
					}
				}
			}
		} else if ("ulogins".equals(localName)) {
			inUnionLogins = true;
			// Old rows are removed before the new list arrives, so the table holds only this
			// response's entries.
			UnionLoginDao.getInstance().deleteAll();
		} else if ("splashscreen".equals(localName)) {
			SplashScreenDao.getInstance().saveEntity(new SplashScreen(attributes));
		} else if ("appconfig".equals(localName)) {
			inAppConfig = true;
		} else if ("add".equals(localName) && inAppConfig) {
			// The defaults are empty, so an add element whose name matches none of the branches
			// below writes nothing.
			String paramName = "";
			String paramValue = "";
			for (int j = 0; j < attributes.getLength(); j++) {
				attrName = attributes.getLocalName(j);
				attrValue = attributes.getValue(attrName);
				if ("name".equals(attrName)) {
					paramName = attrValue;
				} else if ("value".equals(attrName)) {
					paramValue = attrValue;
				}
			}
			if ("bookordervaliddesc".equals(paramName)) {// bookordervaliddesc
				editor.putString("bookordervaliddesc", paramValue);
			} else if ("bookordervalidduration".equals(paramName)) {
				editor.putString("bookordervalidduration", paramValue);
			} else if ("exchangecodehelpurl".equals(paramName)) {
				editor.putString("exchangecodehelpurl", paramValue);
			} else if ("mobileorderhelpurl".equals(paramName)) { // 手机预约帮助链接
				editor.putString("mobileorderhelpurl", paramValue);
			} else if ("mobileordermsg".equals(paramName)) {
				editor.putString("mobileordermsg", paramValue);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if ("resp".equals(localName)) {
			// Stamps and URLs are stored even when empty. hotareas and hotcity are stored only
			// when non-empty, so an empty value keeps the earlier one.
			editor.putString("citystamp", ((BgLoginResponse) response).getCitystamp());
			String hotareas = ((BgLoginResponse) response).getHomeAd();
			if (!TextUtils.isEmpty(hotareas)) {
				editor.putString("hotareas", hotareas);
			}
			String hw = ((BgLoginResponse) response).getHomeWidget();
			editor.putString("hw", hw);
			// Boolean preferences such as savepv, msgcloseopen and hasnewmsg are true only for the
			// exact text "1".
			editor.putBoolean("savepv", "1".equals(((BgLoginResponse) response).getPageViews()));
			editor.putString("qsstamp", ((BgLoginResponse) response).getQsstamp());
			editor.putString("osstamp", ((BgLoginResponse) response).getOsstamp());
			editor.putString("alipayurl", ((BgLoginResponse) response).getAlipayurl());
			editor.putString("hotcitystamp", ((BgLoginResponse) response).getHcstamp());
			String hotcitystring = ((BgLoginResponse) response).getHc();
			if(!TextUtils.isEmpty(hotcitystring)){
				editor.putString("hotcity", hotcitystring);
			}
			editor.putBoolean("msgcloseopen", "1".equals(((BgLoginResponse)response).getReceive()));
			editor.putString("paypassword_url", ((BgLoginResponse)response).getPaypasswordurl());
			editor.putString("bindmobile_url", ((BgLoginResponse)response).getBindmobileurl());
			editor.putString("hasnewversion", ((BgLoginResponse)response).getNewver());
			editor.putString("hasnew_msgstamp", ((BgLoginResponse)response).getMsgstamp());
			editor.putString("refundurl", ((BgLoginResponse)response).getRefundurl());
			String hasnewmsg = ((BgLoginResponse)response).getNewmsg();
			editor.putBoolean("hasnewmsg",  "1".equals(hasnewmsg) ? true : false);
		} else if ("citys".equals(localName)) { // 城市,按序列化字符串保存
			// Example: a City with code 10, name N and py n becomes "10<->N<->n<item>". The result
			// replaces the whole citys key.
			for (City cityString : cities) {
				buffer.append(cityString.getCode()).append("<->").append(cityString.getName()).append("<->").append(cityString.getPy()).append("<item>");
			}
			// An empty list leaves the stored citys string as it was.
			if (cities != null && cities.size() > 0) {
				editor.putString("citys", buffer.toString()).commit();
				buffer.delete(0, buffer.length());// 清空
			}
		} else if ("qs".equals(localName)) {
			inQsSection = false;
			// Example: two items give "1<->A<item>2<->B<item>" under qs. Emptying the buffer
			// afterwards keeps the next section from inheriting this text.
			editor.putString("qs", buffer.toString());
			buffer.delete(0, buffer.length());
		} else if ("os".equals(localName)) {
			inOsSection = false;
			editor.putString("os", buffer.toString());
			buffer.delete(0, buffer.length());
		} else if ("ts".equals(localName)) {
			inTsSection = false;
			editor.putString("ts", buffer.toString());
			buffer.delete(0, buffer.length());
		} else if ("appconfig".equals(localName)) {
			inAppConfig = false;
		}
	}

}
