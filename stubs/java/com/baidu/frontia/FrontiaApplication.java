// Stand-in for the Baidu Frontia SDK: FrontiaApplication, the Application base class the SDK asks
// apps to extend so that it can start its services. Here it is a plain Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
