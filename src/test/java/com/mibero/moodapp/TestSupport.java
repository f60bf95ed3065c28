/*
 * Keeps one MoodServer for the whole test JVM, starts it on the first server() call and empties it
 * of moods and tokens on every call. The server's base URL is published once per start through the
 * moodapp.server system property. signIn writes the SharedPreferences keys a real sign-in would
 * write. waitFor pumps Robolectric's main looper until the app's background work has produced the
 * awaited state. rows and texts flatten a list's adapter rows into their visible strings for
 * assertions. serverDown() needs an earlier server(), since it stops the instance held in the
 * static field.
 */
package com.mibero.moodapp;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import server.MoodServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start example share: one server stand-in for the whole run, the signed-in
 * session that a sign-in would write, and waiting for the app's background fetches.
 */
public class TestSupport {
    /**
     * Static, so one instance outlives each test and test class in the run; null after
     * serverDown() until the next server().
     */
    private static MoodServer server;
    /**
     * Starts at 0 and then keeps the port of the first instance, so a restart after serverDown()
     * asks MoodServer.start for that same port.
     */
    private static int port;

    /**
     * The server, emptied of moods and tokens. The app is pointed at it before QueryMapper is read.
     */
    public static MoodServer server() {
        if (server == null) {
            server = MoodServer.start(port);
            port = server.getPort();
            // Set again on every start, including a restart after serverDown().
            System.setProperty("moodapp.server", server.getBaseUrl());
        }
        // Runs even right after a fresh start, so each caller gets an empty server whatever
        // earlier tests stored.
        server.reset();
        return server;
    }

    /**
     * Stops the server, as when it is down; the next server() starts it again at the same address.
     */
    public static void serverDown() {
        // Throws if server() was never called or serverDown() already ran, because server is then
        // null.
        server.stop();
        server = null;
    }

    /**
     * The sign-in stand-in: writes the keys that the screens read.
     */
    public static void signIn(String userId, String name, String role) {
        // login_id gets the same value as user_id; commit() writes synchronously, so the keys are
        // readable as soon as this returns.
        RuntimeEnvironment.getApplication().getSharedPreferences("MoodAppKey", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).putString("name", name).putString("role", role)
                .putString("login_id", userId).commit();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not the looper's virtual clock that idleFor advances.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked first, so one that already holds returns at once without
        // running the looper.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop and the test.
                fail("timed out");
            }
            // Advances the paused main looper 50 ms and runs what falls due, such as results
            // posted back from background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Gives background threads real time to make progress between checks.
            Thread.sleep(10);
        }
    }

    /**
     * The texts of every row that the adapter of the list with that id makes.
     */
    public static List<String> rows(View root, int listId) {
        ListView list = (ListView) root.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // getView(i, null, list) builds a fresh row for every adapter position, so rows that are
        // not laid out on screen are counted too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /**
     * The texts of the shown text views under a view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view contributes nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Any TextView subclass, such as a Button, counts as well; the ViewGroup check below is
        // separate, so a view that is both still has its children read.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
