/*
 * Test helper shared by the server-backed Robolectric tests. start runs a StandInServer and
 * publishes its url in the "mdsliuyao.server" system property. waitFor drives the main looper
 * until a condition holds, so start must come before the activity under test makes a request.
 */
package com.example.mls.mdsliuyao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in server on a free loopback port and points the app's server setting at it;
 * waitFor runs the main looper until a request's callbacks have come.
 */
public final class TestServer {

    public static StandInServer start() throws IOException {
        // Port 0 lets the system pick a free port, which url() then reports.
        StandInServer server = StandInServer.start(0);
        System.setProperty("mdsliuyao.server", server.url());
        return server;
    }

    public static void waitFor(BooleanSupplier done) {
        // A 15 second limit: past it the AssertionError fails the test instead of letting it hang.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Replies are handed to the main looper, and Robolectric runs its queue only when
            // idled, so each pass idles it or the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so work posted alongside the last callback also
        // runs before the test checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
