/*
 * Routes uncaught exceptions from every thread to one CrashHandler through the JVM-wide default
 * handler.
 */
package com.vellalor.sdk;

/**
 * Hands every uncaught exception to one CrashHandler, installed as the default uncaught exception
 * handler.
 */
public class NeverCrash {

    public interface CrashHandler {
        void uncaughtException(Thread t, Throwable e);
    }

    public static void init(final CrashHandler crashHandler) {
        // Replaces any earlier default handler without calling it, and a later init replaces this
        // one.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Runs on the thread that threw.
                crashHandler.uncaughtException(t, e);
            }
        });
    }
}
