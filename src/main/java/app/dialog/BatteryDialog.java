/*
 * Dialog for choosing a battery-percentage threshold in steps of 5. The constructor loads the
 * layout, fills the label and seek bar from the threshold stored in AppPrefs, and wires three
 * listeners. BatterySeekListener updates the label while dragging, DismissClickListener closes
 * without saving, and SaveBatteryListener stores the value and updates MainActivity.
 */
package app.dialog;

import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.TextView;

import app.flash.prefs.AppPrefs;

import com.belritec.call.notification.R;
import com.belritec.call.notification.activities.MainActivity;

public class BatteryDialog extends Dialog {
    public MainActivity activity;
    public SeekBar seekBar;
    public TextView saveButton;
    public TextView cancelButton;
    public TextView batteryText;

    public BatteryDialog(MainActivity mainActivity) {
        super(mainActivity);
        this.activity = mainActivity;
        setContentView(R.layout.dialog_battery);
        this.seekBar = findViewById(R.id.sbBattery);
        this.saveButton = findViewById(R.id.tvSaveBattery);
        this.cancelButton = findViewById(R.id.tvCancelBattery);
        this.batteryText = findViewById(R.id.tvShowBattery);
        this.batteryText.setText(AppPrefs.getInstance(this.activity).getBatteryThreshold() + "%");
        // A maximum of 20 steps times 5 covers 0 to 100 percent; a stored 35 becomes progress 7.
        this.seekBar.setMax(20);
        this.seekBar.setProgress(AppPrefs.getInstance(this.activity).getBatteryThreshold() / 5);
        this.seekBar.setOnSeekBarChangeListener(new BatterySeekListener(this));
        this.cancelButton.setOnClickListener(new DismissClickListener(this));
        this.saveButton.setOnClickListener(new SaveBatteryListener(this));
    }
}
