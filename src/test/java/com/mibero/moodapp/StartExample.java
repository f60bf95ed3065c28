/*
 * Runs the app's start screen as a user first meets it and prints what it shows instead of
 * asserting. The test seeds three moods for the signed-in user, one on the 1st of the month and
 * two today, then resolves and builds the manifest's launcher activity. After the list has bound
 * its rows, it prints the title, the greeting and each row, and saves a PNG of the window. NATIVE
 * graphics mode makes drawing into a Bitmap produce real pixels.
 */
package com.mibero.moodapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.MoodServer;

/**
 * Starts the app as a user meets it, playing the host's part: the server's stand-in, a signed-in
 * session, and the launcher activity that the manifest names. Run by name:
 * mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        MoodServer server = TestSupport.server();
        System.out.println("Server stand-in at " + server.getBaseUrl());
        TestSupport.signIn("2", "Ravi Kumar", "Students");
        Calendar calendar = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        // If today is the 1st, first equals today and all three moods fall under one day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String first = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        server.addMood("2", "Excited", "music", "New album out", first + " 18:30:00");
        server.addMood("2", "Happy", "Gym", "Beat my record", today + " 07:45:00");
        server.addMood("2", "Worried", "Home", "Exams next week", today + " 21:10:00");

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name)
                .asSubclass(Activity.class), launcher).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.moodList);
        // This waits until every adapter item has a bound child; an empty adapter passes at once
        // with 0 children.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());

        System.out.println(activity.getTitle());
        System.out.println(((TextView) activity.findViewById(R.id.name)).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows that are a single TextView print as "==" headings, and any other row prints its
            // texts joined by " | ".
            System.out.println(row instanceof TextView ? "== " + ((TextView) row).getText()
                    : "   " + String.join(" | ", TestSupport.texts(row)));
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the laid-out window size, and Bitmap.createBitmap throws if either
        // size is 0.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/dashboard.png");
    }
}
