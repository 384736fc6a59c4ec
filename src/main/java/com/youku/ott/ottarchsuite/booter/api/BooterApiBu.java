/*
 * Exposes the booter through one fixed BooterProvider whose booter() returns BooterImpl's
 * singleton on each call, so callers depend only on the provider and Booter types.
 */
package com.youku.ott.ottarchsuite.booter.api;

import app.appstart.booter.api.Booter;
import app.appstart.booter.api.BooterProvider;
import app.appstart.booter.main.BooterImpl;

/**
 * Entry point to the booter for the boot tasks and services.
 */
public class BooterApiBu {
    private static final BooterProvider sApi = new BooterProvider() {
        @Override
        public Booter booter() {
            return BooterImpl.getInstance();
        }
    };

    public static BooterProvider api() {
        return sApi;
    }
}
