package com.elreza;

class AccountRefreshRunnable implements Runnable {
    final AccountActivity.GetMyInfoTask refresher;

    AccountRefreshRunnable(AccountActivity.GetMyInfoTask getMyInfoTask) {
	refresher = getMyInfoTask;
    }

    /**
     * Runs updateAccountInfo on the activity that owns the task.
     */
    public void run() {
	refresher.accountActivity.updateAccountInfo();
    }
}
