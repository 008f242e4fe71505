/*
 * Toggle listener that ignores every switch change and only keeps the button it was built for.
 */
package com.elreza.phonebill.pay;

class SwitchNoopListener implements SwitchButton.ToggleListener {
    final SwitchButton button;

    SwitchNoopListener(SwitchButton button) {
        this.button = button;
    }

    @Override
    public void onToggle(boolean isOn) {
    }
}
