/*
 * Dialog button listener that cancels whichever dialog sent the click, whatever the button.
 */
package app.dialog;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
