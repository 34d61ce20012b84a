/*
 * Runs as a started foreground service that receives power connected, power disconnected and
 * screen-on broadcasts through a ChargingReceiver built with this service. onCreate sets context,
 * posts the foreground notification and then registers the receiver; onDestroy unregisters it.
 * onStartCommand stops the service when the command extra is 0 and otherwise returns START_STICKY.
 * showForegroundNotification fills builder object e with an icon, text, an auto-cancel flag and a
 * tap intent. It then copies those fields into a platform Notification.Builder, choosing setters
 * and extras by API level, and hands the result to startForeground.
 */
package com.belritec.call.notification.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import b.h.a.d_2;
import b.h.a.e;
import b.h.a.f;
import b.h.a.g;

import com.belritec.call.notification.R;
import com.belritec.call.notification.activities.MainActivity;
import app.flash.charging.ChargingReceiver;

import java.util.ArrayList;
import java.util.List;

public class ChargingService extends Service {

    /**
     * Built when the service is constructed, before onCreate assigns context, so the receiver is
     * given the service itself. This one instance is registered in onCreate and unregistered in
     * onDestroy, so it must not be replaced.
     */
    public final BroadcastReceiver powerReceiver = new ChargingReceiver(this);

    /**
     * Null until onCreate runs.
     */
    public Context context;
    /**
     * Passed both as the channel id and as the user-visible channel name when the channel is
     * created.
     */
    private static final String CHANNEL_ID = "chargingserice";


    /**
     * Assigned only on API 26 and later; it is read only under the same API guard when the builder
     * is created.
     */
    public NotificationChannel mChannel;
    /**
     * Fixed id given to startForeground, so a later call with the same id replaces this
     * notification rather than adding another.
     */
    private static final int NOTIFICATION_ID = 608;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    // Accessor used by ChargingReceiver
    public static Context getContext(ChargingService chargingService) {
        return chargingService.context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before showForegroundNotification and registration, since the receiver and the
        // notification code run against a set context.
        context = this;
        // Posting the foreground notification before any other setup makes startForeground run
        // early, which matters on API 26+ when the service was started with
        // startForegroundService.
        showForegroundNotification();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered against this service, so the registration lasts only until onDestroy removes
        // it.
        registerReceiver(powerReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(powerReceiver);
    }


    /**
     * Both a null intent and a missing extra give -1, so -1 means no command.
     */
    public int getCommand(Intent intent) {
        if (intent == null) {
            return -1;
        }
        return intent.getIntExtra("com.belritec.myapplication.chargeservice.commands", -1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system can restart the service and deliver a null intent, which
        // this check skips.
        if (intent != null) {
            int command = getCommand(intent);
            // Only 0 stops the service; -1 or any other value leaves it running.
            if (command == 0) {
                stopSelf();
            }
        }
        return START_STICKY;
    }

    public void showForegroundNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping opens MainActivity in a fresh task, clearing any task it already had.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, repeat calls reuse the same PendingIntent
        // and update its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so older devices skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_ID,
                    NotificationManager.IMPORTANCE_NONE);

            mChannel.setDescription("chargingservicenotif");
            mChannel.enableLights(false);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        e mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The builder gets the channel id on API 26+, and null below, where channels do not
            // exist.
            mBuilder = new e(this, mChannel.getId());
        } else {
            mBuilder = new e(this, null);
        }
        // Icon and flags are written onto the Notification held in M, which is read back as n when
        // the platform builder is filled.
        mBuilder.M.icon = R.drawable.ic_charging;
        // The same charging_screen string goes into d and e, which are later passed to
        // setContentTitle and setContentText.
        mBuilder.d = e.a(getResources().getString(R.string.charging_screen));
        mBuilder.e = e.a(getResources().getString(R.string.charging_screen));
        mBuilder.M.flags |= Notification.FLAG_AUTO_CANCEL;
        // Later passed to setContentIntent, so tapping the notification fires the MainActivity
        // intent.
        mBuilder.f = pendingIntent;

        Notification notification = null;
        Notification.Builder platformBuilder;
        // Filled only below API 20 and read only in the branch for those versions.
        List<Bundle> actionExtrasList = new ArrayList<>();
        // Local extras reach the notification only in the branches below API 24; from API 24
        // setExtras takes A instead.
        Bundle extras = new Bundle();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+ the builder's a and H are passed as the context and channel id arguments.
            platformBuilder = new Notification.Builder(mBuilder.a, mBuilder.H);
        } else platformBuilder = new Notification.Builder(mBuilder.a);

        Notification n = mBuilder.M;
        // Flag bits become boolean setters: FLAG_AUTO_CANCEL set above makes the setAutoCancel
        // test true, while the ongoing and alert-once tests stay false.
        platformBuilder.setWhen(n.when)
                .setSmallIcon(n.icon, n.iconLevel)
                .setContent(n.contentView)
                .setTicker(n.tickerText, mBuilder.h)
                .setVibrate(n.vibrate)
                .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(n.defaults)
                .setContentTitle(mBuilder.d)
                .setContentText(mBuilder.e)
                .setContentInfo(mBuilder.j)
                .setContentIntent(mBuilder.f)
                .setDeleteIntent(n.deleteIntent)
                .setFullScreenIntent(mBuilder.g,
                        (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon(mBuilder.i)
                .setNumber(mBuilder.k)
                .setProgress(mBuilder.q, mBuilder.r, mBuilder.s);

        // Below Lollipop sound uses a stream type; from Lollipop the same sound is set with audio
        // attributes further down.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            platformBuilder.setSound(n.sound, n.audioStreamType);
        }
        platformBuilder.setSubText(mBuilder.o)
                .setUsesChronometer(mBuilder.n)
                .setPriority(mBuilder.l);

        // From API 20 each action becomes a platform Notification.Action. Below 20 the result of
        // f.a(platformBuilder, action) is collected and stored as extras later.
        for (d_2 action : mBuilder.b) {
            // From API 20 each action becomes a platform Notification.Action; below, the result of
            // f.a is collected for the pre-20 extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {

                Notification.Action.Builder actionBuilder =
                        new Notification.Action.Builder(
                                action.g,
                                action.h,
                                action.i);
                g[] remoteInputs = action.b;
                if (remoteInputs != null) {
                    RemoteInput[] platformInputs = new RemoteInput[remoteInputs.length];
                    if (remoteInputs.length > 0) {
                        // converting remote inputs is not supported; any present input fails here
                        throw null;
                    }
                    for (RemoteInput remoteInput : platformInputs) {
                        actionBuilder.addRemoteInput(remoteInput);
                    }
                }
                Bundle actionExtras;
                // Copying into a new Bundle keeps the keys added below out of action.a itself.
                if (action.a != null) {
                    actionExtras = new Bundle(action.a);
                } else {
                    actionExtras = new Bundle();
                }
                // These values go into the action extras at every API level, while the matching
                // platform setters are called only from API 24 and API 28.
                actionExtras.putBoolean("android.support.allowGeneratedReplies", action.d);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    actionBuilder.setAllowGeneratedReplies(action.d);
                }
                actionExtras.putInt("android.support.action.semanticAction", action.f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    actionBuilder.setSemanticAction(action.f);
                }
                actionExtras.putBoolean("android.support.action.showsUserInterface", action.a());
                actionBuilder.addExtras(actionExtras);
                platformBuilder.addAction(actionBuilder.build());
            } else {
                actionExtrasList.add(f.a(platformBuilder, action));
            }

        }
        // Values in A are merged first, so keys written afterwards with the same name replace
        // them.
        if (mBuilder.A != null) {
            extras.putAll(mBuilder.A);
        }
        // Below API 20 local-only, group and sort settings travel as extras; from API 20 the
        // platform setters further down carry them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            if (mBuilder.w) {
                extras.putBoolean("android.support.localOnly", true);
            }
            if (mBuilder.t != null) {
                extras.putString("android.support.groupKey", mBuilder.t);
                // A group summary gets isGroupSummary; any other grouped notification gets
                // useSideChannel instead.
                if (mBuilder.u) {
                    extras.putBoolean("android.support.isGroupSummary", true);
                } else {
                    extras.putBoolean("android.support.useSideChannel", true);
                }
            }
            if (mBuilder.v != null) {
                extras.putString("android.support.sortKey", mBuilder.v);
            }
        }

        RemoteViews contentViewLocal = mBuilder.E;
        RemoteViews bigContentViewLocal = mBuilder.F;
        // Stays null below Lollipop; assigned from G only on Lollipop and later.
        RemoteViews headsUpContentViewLocal = null;

        platformBuilder.setShowWhen(mBuilder.m);
        // Below Lollipop people are stored as an extras array; from Lollipop each one is added
        // with addPerson.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && mBuilder.N != null && !mBuilder.N.isEmpty()) {
            extras.putStringArray("android.people", mBuilder.N
                    .toArray(new String[mBuilder.N.size()]));
        }
        // Stays 0 below API 20, and 0 skips the group-alert muting in the build branches.
        int secondaryGroupAlert = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            platformBuilder.setLocalOnly(mBuilder.w)
                    .setGroup(mBuilder.t)
                    .setGroupSummary(mBuilder.u)
                    .setSortKey(mBuilder.v);
            secondaryGroupAlert = mBuilder.L;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            platformBuilder.setCategory(mBuilder.z)
                    .setColor(mBuilder.B)
                    .setVisibility(mBuilder.C)
                    .setPublicVersion(mBuilder.D)
                    .setSound(n.sound, n.audioAttributes);

            for (String person : mBuilder.N) {
                platformBuilder.addPerson(person);
            }
            headsUpContentViewLocal = mBuilder.G;
            // Each entry of c is converted by f.a and stored under its index as a string key, such
            // as 0, 1 or 2, in invisible_actions. The android.car.EXTENSIONS bundle holding it is
            // written to mBuilder.a() and to the local extras.
            if (mBuilder.c.size() > 0) {
                Bundle wearExtras = mBuilder.a().getBundle("android.car.EXTENSIONS");
                if (wearExtras == null) {
                    wearExtras = new Bundle();
                }
                Bundle wearExtrasWire = new Bundle();
                for (int i = 0; i < mBuilder.c.size(); i++) {
                    wearExtrasWire.putBundle(Integer.toString(i), f.a(mBuilder.c.get(i)));
                }
                wearExtras.putBundle("invisible_actions", wearExtrasWire);
                mBuilder.a().putBundle("android.car.EXTENSIONS", wearExtras);
                extras.putBundle("android.car.EXTENSIONS", wearExtras);
            }
            contentViewLocal = mBuilder.E;
            bigContentViewLocal = mBuilder.F;
        }
        // From API 24 the custom views are set through builder methods; the older branches assign
        // the built notification's fields directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            platformBuilder.setExtras(mBuilder.A)
                    .setRemoteInputHistory(mBuilder.p);
            if (contentViewLocal != null) {
                platformBuilder.setCustomContentView(contentViewLocal);
            }
            if (bigContentViewLocal != null) {
                platformBuilder.setCustomBigContentView(bigContentViewLocal);
            }
            if (headsUpContentViewLocal != null) {
                platformBuilder.setCustomHeadsUpContentView(headsUpContentViewLocal);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            platformBuilder.setBadgeIconType(mBuilder.I)
                    .setShortcutId(mBuilder.J)
                    .setTimeoutAfter(mBuilder.K)
                    .setGroupAlertBehavior(mBuilder.L);
            if (mBuilder.y) {
                platformBuilder.setColorized(mBuilder.x);
            }
            // When a channel id is present, sound, defaults, lights and vibration are cleared on
            // the builder, since on API 26+ the channel controls them.
            if (!TextUtils.isEmpty(mBuilder.H)) {
                platformBuilder.setSound(null)
                        .setDefaults(0)
                        .setLights(0, 0, 0)
                        .setVibrate(null);
            }
        }

        // API 26+ builds directly; API 24 and 25 build then apply group-alert muting by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = platformBuilder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notification = platformBuilder.build();
            // A group summary with GROUP_ALERT_CHILDREN loses sound and vibration; a grouped child
            // with GROUP_ALERT_SUMMARY loses them instead; anything else keeps both.
            if (secondaryGroupAlert != 0) {
                if (notification.getGroup() != null
                        && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                        && secondaryGroupAlert == Notification.GROUP_ALERT_CHILDREN) {
                    notification.sound = null;
                    notification.vibrate = null;
                    notification.defaults &= ~Notification.DEFAULT_SOUND;
                    notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
                if (notification.getGroup() != null
                        && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                        && secondaryGroupAlert == Notification.GROUP_ALERT_SUMMARY) {
                    notification.sound = null;
                    notification.vibrate = null;
                    notification.defaults &= ~Notification.DEFAULT_SOUND;
                    notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop to API 23: extras are set before build and custom views are written onto
            // the result.
            platformBuilder.setExtras(extras);
            notification = platformBuilder.build();
            if (contentViewLocal != null) {
                notification.contentView = contentViewLocal;
            }
            if (bigContentViewLocal != null) {
                notification.bigContentView = bigContentViewLocal;
            }
            if (headsUpContentViewLocal != null) {
                notification.headsUpContentView = headsUpContentViewLocal;
            }
            if (secondaryGroupAlert != 0) {
                if (notification.getGroup() != null
                        && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                        && secondaryGroupAlert == Notification.GROUP_ALERT_CHILDREN) {
                    notification.sound = null;
                    notification.vibrate = null;
                    notification.defaults &= ~Notification.DEFAULT_SOUND;
                    notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }

                if (notification.getGroup() != null
                        && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                        && secondaryGroupAlert == Notification.GROUP_ALERT_SUMMARY) {
                    notification.sound = null;
                    notification.vibrate = null;
                    notification.defaults &= ~Notification.DEFAULT_SOUND;
                    notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            // Below API 20 the collected per-action extras are turned into a sparse array by f.a
            // and stored only if that result is not null.
            SparseArray<Bundle> actionExtrasMap = f.a(actionExtrasList);
            if (actionExtrasMap != null) {
                extras.putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
            }
            platformBuilder.setExtras(extras);
            notification = platformBuilder.build();
            if (contentViewLocal != null) {
                notification.contentView = contentViewLocal;
            }
            if (bigContentViewLocal != null) {
                notification.bigContentView = bigContentViewLocal;
            }
        } else {
            // Reached only on API 20, since every lower and higher level matched an earlier
            // branch.
            platformBuilder.setExtras(extras);
            notification = platformBuilder.build();
            if (contentViewLocal != null) {
                notification.contentView = contentViewLocal;
            }
            if (bigContentViewLocal != null) {
                notification.bigContentView = bigContentViewLocal;
            }
            if (secondaryGroupAlert != 0) {
                if (notification.getGroup() != null
                        && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                        && secondaryGroupAlert == Notification.GROUP_ALERT_CHILDREN) {
                    notification.sound = null;
                    notification.vibrate = null;
                    notification.defaults &= ~Notification.DEFAULT_SOUND;
                    notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
                if (notification.getGroup() != null
                        && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                        && secondaryGroupAlert == Notification.GROUP_ALERT_SUMMARY) {
                    notification.sound = null;
                    notification.vibrate = null;
                    notification.defaults &= ~Notification.DEFAULT_SOUND;
                    notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
            }
        }

        // Applied after every branch, so the content view is set on the built notification
        // whatever the API level.
        if (contentViewLocal != null) {
            notification.contentView = contentViewLocal;
        }
        // Every branch above assigns notification, so startForeground receives the built one under
        // the fixed id.
        startForeground(NOTIFICATION_ID, notification);
    }
}
