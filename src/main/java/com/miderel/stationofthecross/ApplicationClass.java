package com.miderel.stationofthecross;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import c.e.bb;

public class ApplicationClass extends Application {

    @Override
    public void onCreate() {
        // Runs once per process before any activity starts, so push setup is done first.
        super.onCreate();
        // No FirebaseInitProvider runs (there is no manifest merger), so the default app is set up here.
        FirebaseApp.initializeApp(this);

        // enable notification
        bb.j type;
        type = bb.j.Notification;
        bb.b_2 builder = bb.e(this);
        builder.i = false;
        builder.j_3 = type;
        builder.g = true;
        builder.a();
    }
}
