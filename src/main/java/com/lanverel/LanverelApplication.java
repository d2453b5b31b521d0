package com.lanverel;

import android.content.Context;

import androidx.multidex.MultiDex;

import io.flutter.app.FlutterApplication;

import kotlin.jvm.internal.Intrinsics;

public final class LanverelApplication extends FlutterApplication {
    /**
     * attachBaseContext runs before onCreate, so work here precedes every component.
     */
    @Override
    protected void attachBaseContext(final Context base) {
        Intrinsics.checkNotNullParameter(base, "base");
        super.attachBaseContext(base);

        MultiDex.install(this);

    }
}
