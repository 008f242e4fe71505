package com.elreza;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import api.BaseDao.SplashScreenDao;
import com.elreza.entity.Advertisement;
import com.elreza.entity.SplashScreen;
import com.elreza.entity.Topic;
import com.elreza.utils.AppConfig;

import java.io.File;
import java.util.List;

/**
 * 启动画面：显示缓存的启动图片，版本变化时迁移本地数据库缓存，然后跳转到下一个界面。
 * LoadingHandler的消息：0-选择城市（首次使用），1-引导页，2-主界面
 */
public class LoadingActivity extends BaseActivity {

	/** 启动画面停留的时间 */
	private static final long SPLASH_DELAY = 1500;

	// LoadingDataLoader读出、写回的缓存数据
	List groupBuyDetails;
	List<Advertisement> advertisements;
	List<Topic> topics;
	List subDistricts;
	List subDistrictList;

	Handler handler = new LoadingHandler(this);
	private ImageView splashView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		splashView = (ImageView) findViewById(R.id.splash_view);
		showSplashImage();
		// TabMainActivity读取此标记，判断是否从启动画面进入
		prefsEditor.putBoolean("from_loading", true).commit();
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessageDelayed(prepare(), SPLASH_DELAY);
			}
		}).start();
	}

	/**
	 * 版本变化（首次安装、升级或切换服务器）时迁移数据库缓存并显示引导页
	 * 
	 * @return LoadingHandler的消息
	 */
	final int prepare() {
		String versionId = prefs.getString("versionid", "");
		if (!AppConfig.internalVersion.equals(versionId)) {
			new LoadingDataLoader(this).run();
			prefsEditor.putString("versionid", AppConfig.internalVersion);
			prefsEditor.putBoolean("shownavigation", true);
			prefsEditor.commit();
		}
		if (prefs.getBoolean("shownavigation", false)) {
			return 1;
		}
		if (prefs.getBoolean("firstlogin", true)) {
			return 0;
		}
		return 2;
	}

	/**
	 * 显示已缓存的启动图片（TabMainActivity.cacheSplashImage下载的图片）
	 */
	private void showSplashImage() {
		try {
			List<SplashScreen> splashList = SplashScreenDao.getInstance().find(null, null, null);
			if (splashList != null && splashList.size() > 0) {
				String path = splashList.get(0).getPath();
				if (!TextUtils.isEmpty(path) && new File(path).exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					if (bitmap != null) {
						splashView.setImageBitmap(bitmap);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
