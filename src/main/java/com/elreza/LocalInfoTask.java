package com.elreza;

import android.os.AsyncTask;

import com.baidu.location.BDLocation;
import com.elreza.response.LocainfoResponse;

import api.WowoApi;

/**
 * Asks the server for the city of the new fix of AroundActivity; on success the activity reloads
 * its channels and positions.
 */
class LocalInfoTask extends AsyncTask<BDLocation, Void, LocainfoResponse> {

	final AroundActivity activity;

	LocalInfoTask(AroundActivity activity) {
		this.activity = activity;
	}

	@Override
	protected LocainfoResponse doInBackground(BDLocation... params) {
		try {
			return WowoApi.getInstance().locateCity(activity, params[0], "301");
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(LocainfoResponse result) {
		if (result != null && "0".equals(result.getRet()) && !activity.isFinishing()) {
			activity.onLocainfoLoaded(result);
		}
	}
}
