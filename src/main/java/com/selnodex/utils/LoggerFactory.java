/*
 * Returns a new logger for a given SelnodexLogLevel through one shared factory instance, building
 * a fresh logger on every call.
 */
package com.selnodex.utils;

import j.n_2;

public final class LoggerFactory {
    public static final LoggerFactory INSTANCE = new LoggerFactory();

    private LoggerFactory() {
    }

    /**
     * A null level fails at the switch with NullPointerException, and any other level not listed
     * throws n_2.
     */
    public final DefaultLogger getLogger(SelnodexLogLevel logLevel) {
        switch (logLevel) {
            case NONE:
                return new DefaultLogger();
            case ERROR:
                return new ErrorLogger();
            case VERBOSE:
                return new VerboseLogger();
            default:
                throw new n_2();
        }
    }
}
