/*
 * Keeps the battery dialog's percentage label matched to the seek bar as it moves; starting and
 * stopping a touch need no action.
 */
package app.dialog;

import android.widget.SeekBar;

public class BatterySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BatteryDialog dialog;

    public BatterySeekListener(BatteryDialog dialog) {
        this.dialog = dialog;
    }

    // Each seek bar step stands for 5 percent
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress runs from 0 to 20, so 7 shows "35%", the same factor SaveBatteryListener
        // stores.
        this.dialog.batteryText.setText(((progress * 5) + "%"));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
