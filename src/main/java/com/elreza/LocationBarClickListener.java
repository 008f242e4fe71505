package com.elreza;

import android.view.View;

class LocationBarClickListener implements View.OnClickListener {

    final CustomerListView view;

    LocationBarClickListener(CustomerListView customerListView) {
        view = customerListView;
    }

    /**
     * While isLoading, the shown city name is fetched with CityFetchTask. Otherwise only the
     * refresh prompt text restarts location, showing the spinner and the loading prompt.
     */
    public void onClick(View v) {
        if (view.isLoading) {
            view.cityName = view.loadingText.getText().toString();
            view.new SwitchCityTask().execute(new Void[] { null });
        } else {
            if (view.loadingText.getText().toString()
                    .trim()
                    .equals(view
                            .getString(R.string.refreshPrompt))) {
                view.progressBar.setVisibility(View.VISIBLE);
                view.headerImage.setVisibility(View.GONE);
                view.loadingText.setText(view
                        .getString(R.string.loadingPrompt));
                view.locationClient.start();
            }
        }
    }
}
