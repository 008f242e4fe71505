package com.elreza;

class UpdateInfoRunnable implements Runnable {
    final AccountActivity.GetMyInfoTask refresher;

    UpdateInfoRunnable(AccountActivity.GetMyInfoTask getMyInfoTask) {
	refresher = getMyInfoTask;
    }

    /**
     * Runs updateAccountInfo on the activity that owns the task.
     */
    public void run() {
	refresher.accountActivity.updateAccountInfo();
    }
}
