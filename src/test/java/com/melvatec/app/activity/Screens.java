package com.melvatec.app.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** What the tests share: the stand-in servers, waiting for replies, list rows and stored preferences. */
final class Screens {
    private Screens() {
    }

    static void startStub() throws Exception {
        // StubServer.start() starts the stub only once per JVM, so every test can call this and
        // all share one stub and its recorded users, bookings and mails.
        StubServer.start();
    }

    /** Runs the main looper until the condition holds: replies arrive on other threads. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // fail throws, so the loop always ends: either the condition holds or 30 seconds pass.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Idling comes before the check, so callbacks already posted by other threads run
            // first and can make the condition true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // The sleep gives the network threads time to deliver their replies between checks.
            Thread.sleep(50);
        }
    }

    interface Steps {
        void run() throws Exception;
    }

    /** Requests the failing servers have answered. */
    static final AtomicInteger refused = new AtomicInteger();

    /** Runs the steps while the flight and currency servers answer every request "503 Service Unavailable". */
    static void withFailingServers(Steps steps) throws Exception {
        refused.set(0);
        // Port 0 picks a free port, and binding only to loopback keeps the socket local.
        try (ServerSocket failing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                // Closing the socket at the end of the try makes accept throw, which is caught
                // below, and the loop then stops.
                while (!failing.isClosed()) {
                    try (Socket request = failing.accept()) {
                        BufferedReader head = new BufferedReader(new InputStreamReader(request.getInputStream(), StandardCharsets.ISO_8859_1));
                        // The request head is read up to its blank line before the reply is
                        // written.
                        for (String line = head.readLine(); line != null && !line.isEmpty(); line = head.readLine()) {
                        }
                        // With Content-Length 0 and Connection: close, the client reads no body
                        // and does not reuse the connection.
                        request.getOutputStream().write("HTTP/1.1 503 Service Unavailable\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        // The count goes up only after the reply is written, so waitForRefusals
                        // never runs ahead of a reply.
                        refused.incrementAndGet();
                    } catch (IOException e) {
                        // closed once the steps are done
                    }
                }
            }).start();
            String stub = System.getProperty("http.proxyPort");
            // Only http.proxyPort changes. Plain-HTTP requests, the way the flight and currency
            // hosts are reached, get the 503, while HTTPS requests still reach the stub through
            // https.proxyPort.
            System.setProperty("http.proxyPort", String.valueOf(failing.getLocalPort()));
            try {
                steps.run();
            } finally {
                System.setProperty("http.proxyPort", stub);
            }
        }
    }

    /** Waits until the failing servers have answered that many requests, then lets their replies reach the screens. */
    static void waitForRefusals(int requests) throws InterruptedException {
        waitFor(requests + " refused requests", () -> refused.get() >= requests);
        // The reply may still be on its way to a client thread whose callback posts to the main
        // looper, so this runs ten rounds of a 50 ms sleep and an idle, about half a second.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a dialog's button; dialogs hand the press on through the main looper. */
    static void press(Dialog dialog, int which) {
        // Both support and framework AlertDialogs are handled. Any other Dialog type gives a
        // ClassCastException.
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    /** Whether a text view on the screen, a Snackbar's among them, shows the text. */
    static boolean shows(Activity screen, String text) {
        // The search starts at the decor view, so views added to the window outside the layout,
        // such as a Snackbar, are found too.
        return shows(screen.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        // Only an exact match of the whole text counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The row the list's own adapter makes for a position. */
    static View row(ListView list, int position) {
        // Passing no convertView makes the adapter build a fresh row on every call.
        return list.getAdapter().getView(position, null, list);
    }

    /** The screen's fragment of that type, as its pager made it. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(AppCompatActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // The first fragment of that type wins, and null comes back when there is none.
            if (type.isInstance(fragment)) return (T) fragment;
        }
        return null;
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
