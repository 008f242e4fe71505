/*
 * Static helpers that return the active network info, or null when there is none, and show a short
 * network-error toast.
 */
package com.elreza.creatorder.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.elreza.R;

public class NetworkUtils
{

	public NetworkUtils()
	{
	}

	public static NetworkInfo getActiveNetworkInfo2(Context context)
	{
		// "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
		NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
		if (networkinfo == null)
			return null;
		else
			return networkinfo;
	}

	public static void showToast(Context context){
		Toast.makeText(context, context.getResources().getString(R.string.networkError), Toast.LENGTH_SHORT).show();
	}
}
