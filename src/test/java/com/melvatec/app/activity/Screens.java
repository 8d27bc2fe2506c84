package com.melvatec.app.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** What the tests share: the stand-in servers, waiting for replies, list rows and stored preferences. */
final class Screens {
    private Screens() {
    }

    static void startStub() throws Exception {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds: replies arrive on other threads. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    /** The row the list's own adapter makes for a position. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
