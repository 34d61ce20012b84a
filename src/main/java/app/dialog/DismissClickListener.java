/*
 * Closes the battery dialog without writing anything, so the stored threshold stays unchanged.
 */
package app.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final BatteryDialog dialog;

    public DismissClickListener(BatteryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
