/*
 * Cancels notification id 1 whenever any intent reaches it, so that id must match the one used
 * when posting.
 */
package com.miderel.stationofthecross.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

/**
 * "Dismiss" of the notification that MainActivity posts (id 1): takes it away.
 */
public class AutoDismissReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManagerCompat.from(context).cancel(1);
    }
}
