/*
 * Handles UI-thread messages for the city list's location flow and updates the header views
 * according to each code. Code 0 reads the saved location city from prefs4 into selectedCity and
 * starts a LocationCheckTask on a new thread. That task answers through messageHandler with -1
 * when no city is saved or with 6 when one is. Code 6 shows the city in the title and header, -1
 * and -2 show a failure text, and 9 shows a confirm dialog.
 */
package com.elreza;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elreza.view.ConfirmDialog;

class CustomerListHandler extends Handler {

    final CustomerListView listView;

    CustomerListHandler(CustomerListView param) {
        listView = param;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // On failure the spinner is hidden, the header image is shown and isLoading is
            // cleared.
            case -1:
                listView.progressBar.setVisibility(View.GONE);
                listView.headerImage.setVisibility(View.VISIBLE);
                listView.loadingText.setText(listView
                        .getString(R.string.locate_failed));
                listView.isLoading = false;
                break;
            case -2:
                // Code -2 carries its error text in the message bundle under "err", as put there
                // by LocainfoRequestTask.
                Bundle bundle = msg.getData();
                String errorMsg = bundle.getString("err");
                listView.progressBar.setVisibility(View.GONE);
                listView.headerImage.setVisibility(View.VISIBLE);
                listView.loadingText.setText(errorMsg);
                listView.isLoading = false;
                break;
            case 0:
                // The default "" makes LocationCheckTask report failure when no city was saved.
                listView.selectedCity = listView.prefs4.getString(
                        "loccityname", "");
                // The check runs on its own thread and reports back through messageHandler instead
                // of touching views.
                LocationCheckTask locationCheckTask = new LocationCheckTask(
                        this);
                Thread locationCheckThread = new Thread(locationCheckTask);
                locationCheckThread.start();
                break;
            case 6:
                listView.titleText.setText(listView
                        .getString(R.string.city_title)
                        + "-"
                        + listView.selectedCity);
                listView.loadingText.setText(listView.selectedCity);
                listView.loadingText.setTextColor(Color.parseColor("#ff7800"));
                listView.progressBar.setVisibility(View.GONE);
                // Only this success path sets isLoading to true.
                listView.isLoading = true;
                break;
            case 9:
                // A new dialog is built for each code 9 message and kept in locationView. Its
                // confirm button gets a LocateDialogClickListener bound to this handler.
                listView.locationView = new ConfirmDialog(listView);
                listView.locationView
                        .setMessage(listView.getString(R.string.locate_dialog_message));
                listView.locationView.setPositiveButtonRes(R.string.dialog_confirm,
                        new LocateDialogClickListener(this));
                listView.locationView.show();
                break;
            default:
                break;
        }
    }

}
