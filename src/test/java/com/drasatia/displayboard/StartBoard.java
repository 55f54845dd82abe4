/*
 * Runs as a single JUnit test and needs no more than the two system properties: without board.url
 * it keeps the activity's own API_URL, and without board.seconds it runs five seconds, that is 50
 * steps of 100 ms. Each step advances looper time and then sleeps in real time, because fetch
 * threads answer on the wall clock while the looper moves only when idled.
 */
package com.drasatia.displayboard;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start under its host, Robolectric, outside the test run: launches DisplayActivity,
 * points it at -Dboard.url, runs the main looper for -Dboard.seconds seconds and prints the board.
 */
@RunWith(RobolectricTestRunner.class)
public class StartBoard {

    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out; // the app's log lines, the push registration among them
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        activity.API_URL = System.getProperty("board.url", activity.API_URL);
        for (int tick = 0; tick < 10 * Integer.getInteger("board.seconds", 5); tick++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100); // a fetch answers on its own thread in real time
        }
        ShadowLooper.idleMainLooper();

        // Assumes the content view's first child is a ViewGroup whose children are all TextViews;
        // any other child makes the cast throw.
        ViewGroup board = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < board.getChildCount(); i++) {
            TextView view = (TextView) board.getChildAt(i);
            System.out.println(activity.getResources().getResourceEntryName(view.getId()) + ": " + view.getText());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + text(dialog, androidx.appcompat.R.id.alertTitle)
                    + " / " + text(dialog, android.R.id.message));
        }
    }

    /**
     * Yields an empty string when the dialog has no such view, such as an alert without a title.
     */
    private static CharSequence text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? "" : view.getText();
    }
}
