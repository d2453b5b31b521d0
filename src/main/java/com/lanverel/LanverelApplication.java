package com.lanverel;

import android.content.Context;

import d.m.a;

import io.flutter.app.FlutterApplication;

import j.f.a.b;

public final class LanverelApplication extends FlutterApplication {
    /**
     * attachBaseContext runs before onCreate, so work here precedes every component.
     */
    @Override
    protected void attachBaseContext(final Context base) {
        b.b(base, "base");
        super.attachBaseContext(base);

        a.d(this);

    }
}
