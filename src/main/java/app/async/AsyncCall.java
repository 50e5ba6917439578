/*
 * A Callable whose work is chosen by kind, ready to hand to an executor or a FutureTask; the
 * constructor that was used decides what first and second hold.
 */
package app.async;

import android.content.Context;

import crash.CrashReporter;

import java.util.concurrent.Callable;

import settings.SettingsProvider;

/**
 * Kind 0 opens the named SharedPreferences; kind 3 runs the reporter's background initialisation
 * with the given settings.
 */
public final class AsyncCall implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    public AsyncCall(int kind, Context context, String name) {
        this.kind = kind;
        this.first = context;
        this.second = name;
    }

    /**
     * The argument order differs from the other constructor, so the two overloads are told apart
     * by type.
     */
    public AsyncCall(CrashReporter reporter, SettingsProvider settings, int kind) {
        this.kind = kind;
        this.first = reporter;
        this.second = settings;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 3:
                return ((CrashReporter) this.first).doBackgroundInitialization((SettingsProvider) this.second);
            // Any kind other than 3 lands here, so first must be a Context and second a
            // preferences name.
            default:
                return ((Context) this.first).getSharedPreferences((String) this.second, Context.MODE_PRIVATE);
        }
    }
}
