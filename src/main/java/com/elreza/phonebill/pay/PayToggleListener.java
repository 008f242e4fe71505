/*
 * Reacts to the balance switch. On sets the discount flag to "1" and uses the placed order's
 * balance; off sets both to "0". Either way the payable amount is then recomputed.
 */
package com.elreza.phonebill.pay;

class PayToggleListener implements SwitchButton.ToggleListener {
    final PhoneBillPayActivity activity;

    PayToggleListener(PhoneBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isOn) {
        if (isOn) {
            activity.discountAmount = "1";
            activity.balanceUsed = activity.placeResponse.getFBalance();
        } else {
            activity.discountAmount = "0";
            activity.balanceUsed = "0";
        }
        activity.refreshPayable();
    }
}
