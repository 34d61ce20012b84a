/*
 * Writes the field's whole text as an int through AppPrefs' shared editor after every edit.
 * MainActivity attaches one watcher per number field, with that field's key.
 */
package app.flash.alert.core.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import app.flash.prefs.AppPrefs;

/**
 * Saves a number field under its key as it is typed. An empty field or one that is not a number
 * saves nothing.
 */
public final class NumberPrefWatcher implements TextWatcher {
    public final AppPrefs prefs;
    public final String key;

    public NumberPrefWatcher(AppPrefs prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            // Each keystroke saves, so typing 1 then 2 stores 1 and then 12. A lone minus sign or
            // a number past the int range throws and is skipped.
            prefs.editor.putInt(key, Integer.parseInt(editable.toString()));
            prefs.editor.apply();
        } catch (NumberFormatException e) {
            // nothing to save
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
