package com.elreza.alipay;

/**
 * 支付宝钱包安装包的下载地址; 未配置时为空, 下载不会开始.
 */
public class MinimalPayReceiver {

	static String apkUrl = "";
}
