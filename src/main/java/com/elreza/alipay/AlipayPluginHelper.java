package com.elreza.alipay;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检测支付宝安全支付服务 (支付宝钱包或独立的安全支付插件) 是否已安装.
 */
public class AlipayPluginHelper {

	/** 独立的安全支付插件 */
	static final String PLUGIN_PACKAGE = "com.alipay.android.app";
	/** 支付宝钱包, 内含安全支付服务 */
	static final String WALLET_PACKAGE = "com.eg.android.AlipayGphone";

	private Context context;

	public AlipayPluginHelper(Context context) {
		this.context = context;
	}

	public boolean isPluginInstalled() {
		return isInstalled(PLUGIN_PACKAGE) || isInstalled(WALLET_PACKAGE);
	}

	/**
	 * 下载安装包到 filePath, 返回是否成功.
	 */
	public boolean download(Context context, String url, String filePath) {
		if (url == null || url.length() == 0) {
			return false;
		}
		return new HttpRequester(context).downloadFile(context, url, filePath);
	}

	private boolean isInstalled(String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
