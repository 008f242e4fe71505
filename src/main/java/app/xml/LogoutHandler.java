/*
 * After a logout response with code "0", clears the stored account values in preferences, deletes
 * order, certificate and favourite rows, and removes the local coupon image directory. Other codes
 * and other elements leave everything as it is.
 */
package app.xml;

import android.content.Context;

import com.elreza.utils.StoragePaths;
import com.elreza.utils.Utils;

import java.io.File;

import org.xml.sax.SAXException;

import api.BaseDao.CertificateDao;
import api.BaseDao.FavoriteGoodsDao;
import api.BaseDao.FavoriteVendorDao;
import api.BaseDao.OrderDao;

public class LogoutHandler extends BaseXmlHandler {
	

	public LogoutHandler(Context context) {
		super(context);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if ("resp".equals(localName) && "0".equals(response.getRet())) {
			// 清除信息
			editor.putString("account_state", "");
			editor.putString("score", "");
			editor.putString("extra_ncc", "");
			editor.putString("prefs_str_rcash", "");
			editor.putString("prefs_str_rcash_total", "");
			editor.putString("prefs_str_old_rcash_total", "");
			// The certificate count is reset to "0" rather than to an empty string.
			editor.putString("cerexpireicount", "0");
			editor.putBoolean("account_haspaypwd", false);
			editor.putString("extra_message", "");
			editor.putString("usermsg", "");
			editor.putString("pre_alipay_user_id", "");
			editor.putString("alipay_token", "");
			editor.putBoolean("weather_login_before", false);
			editor.putString("loginwowo_tmstamp", "");
			editor.putString("getwowo_tmstamp", "");

			// 清除数据库数据
			OrderDao.getInstance().deleteAll();
			CertificateDao.getInstance().deleteAll();

			// 删除本地优惠券图片数据
			File paths = new File(StoragePaths.getCouponsPath());
			// The coupon directory is removed with all its contents, and only when it exists.
			if (paths.exists())
				Utils.getInstance().deleteRecursive(paths);

			// 删除数据库的收藏关系
			FavoriteGoodsDao.getInstance().deleteAll();
			FavoriteVendorDao.getInstance().deleteAll();
		}
	}

}
