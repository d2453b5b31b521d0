// Stand-in for Google Play services' advertising id (not its code): see README, "Stand-ins".
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

/** The device's advertising id: one random UUID that stays the same for the app's run. */
public class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(ID);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
