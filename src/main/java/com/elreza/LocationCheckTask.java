/*
 * Reports to the list's messageHandler whether a located city is known: a null or empty
 * selectedCity sends -1, and any other value sends 6.
 */
package com.elreza;

class LocationCheckTask implements Runnable {
    final CustomerListHandler handler;

    LocationCheckTask(CustomerListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.listView.selectedCity == null
                || "".equals(handler.listView.selectedCity)) {
            handler.listView.messageHandler.sendEmptyMessage(-1);
        } else {
            handler.listView.messageHandler.sendEmptyMessage(6);
        }
    }
}
