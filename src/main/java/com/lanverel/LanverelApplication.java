/*
 * Application class that enables MultiDex, so classes in secondary dex files load on older Android
 * runtimes.
 */
package com.lanverel;

import android.content.Context;

import androidx.multidex.MultiDex;

import io.flutter.app.FlutterApplication;

public final class LanverelApplication extends FlutterApplication {
    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);

    }
}
