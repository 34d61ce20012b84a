/*
 * Gives typed access to one private SharedPreferences file through a lazily created singleton, and
 * each getter supplies its own default when a key is absent. One Editor is created in the
 * constructor and shared by the setters. Each setter calls apply, so writes are saved
 * asynchronously. The app list is stored as a size key plus one indexed string key per element.
 */
package app.flash.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class AppPrefs
{
    public static AppPrefs instance = null;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    @SuppressLint({"WrongConstant", "CommitPrefEdits"})
    public AppPrefs(Context ctx)
    {
        prefs = ctx.getSharedPreferences("data1", Context.MODE_PRIVATE);

        editor = prefs.edit();
    }

    public static AppPrefs getInstance(Context ctx)
    {
        // Only the first caller's context is used, and later calls return the same instance
        // whatever context they pass.
        if(instance == null)
        {
            instance = new AppPrefs(ctx);
        }

        return instance;
    }

    public boolean isAppEnabled()
    {
        return prefs.getBoolean("app", false);
    }

    public boolean isDndEnabled()
    {
        return prefs.getBoolean("dnd", false);
    }

    public boolean isCallEnabled()
    {
        return prefs.getBoolean("call", true);
    }

    public boolean isNormalEnabled()
    {
        // The key is spelled "nomal", and anything writing this setting must use that same
        // spelling.
        return prefs.getBoolean("nomal", true);
    }

    public boolean isSilentEnabled()
    {
        return prefs.getBoolean("silent", true);
    }

    public boolean isVibrateEnabled()
    {
        return prefs.getBoolean("vibrate", true);
    }

    public boolean isSmsEnabled()
    {
        return prefs.getBoolean("sms_2", false);
    }

    public int getTimes()
    {
        return prefs.getInt("times", 5);
    }

    public int getBatteryThreshold()
    {
        return prefs.getInt("battery", 0);
    }

    public int getDndStart()
    {
        return prefs.getInt("dnd_start", 0);
    }

    public int getDndStop()
    {
        return prefs.getInt("dnd_stop", 0);
    }

    public boolean isChargingScreenEnabled()
    {
        return prefs.getBoolean("charging_screen", true);
    }

    public int getCallOnDelay()
    {
        return prefs.getInt("call_on", 500);
    }

    public int getCallOffDelay()
    {
        return prefs.getInt("call_off", 500);
    }

    public boolean isMainFlashEnabled()
    {
        return prefs.getBoolean("main_on_off_flash", false);
    }

    public void setMainFlashEnabled(boolean val)
    {
        editor.putBoolean("main_on_off_flash", val);
        editor.apply();
    }

    public void setAppsList(ArrayList<String> list) {
        // Stores keys apps_list0 through apps_list(size-1) after the size. If the new list is
        // shorter, older higher-index keys remain but are never read, because getAppsList stops at
        // the stored size.
        editor.putInt("apps_list_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putString("apps_list" + i, list.get(i));
        }
        editor.apply();
    }

    public ArrayList<String> getAppsList()
    {
        // With nothing saved, the size defaults to 2 and each missing entry to "s", so a fresh
        // file yields ["s", "s"].
        int size = prefs.getInt("apps_list_size", 2);
        ArrayList<String> urls = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            urls.add(prefs.getString("apps_list" + i, "s"));
        }
        return urls;
    }

}
