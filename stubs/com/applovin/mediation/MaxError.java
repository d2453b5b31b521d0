// Stand-in for the AppLovin MAX ad SDK (not its code): see README, "Stand-ins". It holds no ads.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
