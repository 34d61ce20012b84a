/*
 * Saves the chosen threshold: it stores progress times 5 under "battery" in AppPrefs, shows the
 * same percentage on MainActivity's battery label, then closes the dialog.
 */
package app.dialog;

import android.view.View;

import app.flash.prefs.AppPrefs;

public class SaveBatteryListener implements View.OnClickListener {
    public final BatteryDialog dialog;

    public SaveBatteryListener(BatteryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppPrefs instance = AppPrefs.getInstance(this.dialog.activity);
        // Progress 7 saves 35, and BatteryDialog divides by 5 when it reopens, giving 7 again.
        instance.editor.putInt("battery", this.dialog.seekBar.getProgress() * 5);
        instance.editor.apply();
        this.dialog.activity.setBatteryLevelText((this.dialog.seekBar.getProgress() * 5) + "%");
        this.dialog.dismiss();
    }
}
