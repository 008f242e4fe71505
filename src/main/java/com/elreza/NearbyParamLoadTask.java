package com.elreza;

import android.os.AsyncTask;

import com.elreza.response.NearbyParamResponse;

import api.WowoApi;

/**
 * Loads the nearby channels and positions of the located city for AroundActivity. The parser
 * stores them; a failed request shows the stored ones.
 */
class NearbyParamLoadTask extends AsyncTask<Void, Void, NearbyParamResponse> {

	final AroundActivity activity;

	NearbyParamLoadTask(AroundActivity activity) {
		this.activity = activity;
	}

	@Override
	protected NearbyParamResponse doInBackground(Void... params) {
		try {
			NearbyParamResponse response = WowoApi.getInstance().getNearbyParam(activity);
			if ("0".equals(response.getRet())) {
				activity.prefs.edit().putBoolean("refreshlocalparam", false).commit();
				return response;
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(NearbyParamResponse result) {
		if (!activity.isFinishing()) {
			activity.onNearbyParamLoaded(result);
		}
	}
}
