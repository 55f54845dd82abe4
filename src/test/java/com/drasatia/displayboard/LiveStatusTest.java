/*
 * Drives DisplayActivity's polling against a LocalStatusServer: each test sets the JSON the server
 * answers, lets one poll happen and checks the status and message views. Setup points API_URL at
 * the server before any poll runs, and teardown stops the server.
 */
package com.drasatia.displayboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveStatusTest {
    private LocalStatusServer server;
    private ActivityController<DisplayActivity> controller;
    private DisplayActivity activity;

    @Before
    public void launch() throws Exception {
        server = new LocalStatusServer();
        controller = Robolectric.buildActivity(DisplayActivity.class).setup();
        activity = controller.get();
        activity.API_URL = server.url();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Arguments after code alternate room number and message, so answer("1", "2", "ON_BREAK")
     * gives {"code":"1","live_status":[{"court_room_number":"2","live_message":"ON_BREAK"}]}. An
     * odd count throws on the missing message, and nothing is escaped, so values must not contain
     * quotes.
     */
    private static String answer(String code, String... rooms) {
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < rooms.length; i += 2) {
            entries.append(i == 0 ? "" : ",").append("{\"court_room_number\":\"").append(rooms[i])
                    .append("\",\"live_message\":\"").append(rooms[i + 1]).append("\"}");
        }
        return "{\"code\":\"" + code + "\",\"live_status\":[" + entries + "]}";
    }

    /**
     * Compares only as many texts as there are views; surplus texts are ignored, too few throw.
     */
    private static void assertTexts(TextView[] views, String... texts) {
        for (int i = 0; i < views.length; i++) {
            assertEquals(texts[i], views[i].getText().toString());
        }
    }

    @Test
    public void pollFillsTheBoardByRoomNumber() throws Exception {
        // Rooms 1 to 4 and 10 fill the five status views, with underscores turned to spaces and
        // outer spaces kept. Rooms 6 to 9, 11 and 5 fill the message views, trimmed as well. Room
        // 5 is listed last to show that placement goes by number, not position.
        server.body = answer("1", "1", " IN_SESSION ", "2", "ON_BREAK", "3", "ADJOURNED", "4", "LUNCH", "10", "IN_SESSION",
                "6", " Item_12 now ", "7", "b", "8", "c", "9", "d", "11", " e ", "5", " Rise_at_4 ");
        server.poll();

        assertTexts(new TextView[] {activity.tv_status1, activity.tv_status2, activity.tv_status3, activity.tv_status4,
                activity.tv_status5}, " IN SESSION ", "ON BREAK", "ADJOURNED", "LUNCH", "IN SESSION");
        assertTexts(new TextView[] {activity.tv_msg1, activity.tv_msg2, activity.tv_msg3, activity.tv_msg4,
                activity.tv_msg6, activity.tv_msg5}, "Item 12 now", "b", "c", "d", "e", "Rise at 4");
    }

    @Test
    public void adminNoticeIsSetOnlyWhenItChanges() throws Exception {
        server.body = answer("1", "5", "Notice");
        server.poll();
        // Overwriting the view between two identical answers shows whether the second poll writes
        // it again.
        activity.tv_msg5.setText("shown meanwhile");
        server.poll();
        assertEquals("shown meanwhile", activity.tv_msg5.getText().toString());

        server.body = answer("1", "5", "New_notice");
        server.poll();
        assertEquals("New notice", activity.tv_msg5.getText().toString());
    }

    @Test
    public void updatePopupOpensOnceAndOnlyForOne() throws Exception {
        // Room 12 carries the update flag: "0" must open no dialog, "1" opens the UPDATE popup,
        // and a repeated "1" after dismissal must not open a second one.
        server.body = answer("1", "12", "0");
        server.poll();
        assertNull(ShadowDialog.getLatestDialog());

        server.body = answer("1", "12", "1");
        server.poll();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("UPDATE !", ((TextView) popup.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        popup.dismiss();
        server.poll();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failedCodeUnknownRoomAndBadNumberChangeNothingAfterThem() throws Exception {
        // Expected: the code "0" answer sets nothing, unknown room 13 is passed over while room 2
        // after it still applies, and the non-numeric "x" ends the pass, so room 3 stays empty.
        server.body = answer("0", "1", "IN_SESSION");
        server.poll();
        server.body = answer("1", "13", "IN_SESSION", "2", "ON_BREAK", "x", "IN_SESSION", "3", "ADJOURNED");
        server.poll();

        assertTexts(new TextView[] {activity.tv_status1, activity.tv_status2, activity.tv_status3}, "", "ON BREAK", "");
    }

    @Test
    public void unreachableServerChangesNothingAndPollingGoesOn() throws Exception {
        server.body = answer("1", "1", "IN_SESSION");
        server.poll();
        // A local port with no listener makes the fetch fail; the view must keep its last text,
        // and later polls must still run.
        activity.API_URL = "http://127.0.0.1:1/display/android/get_live_status.php";
        server.poll();
        assertEquals("IN SESSION", activity.tv_status1.getText().toString());

        activity.API_URL = server.url();
        server.body = answer("1", "1", "ADJOURNED");
        server.poll();
        assertEquals("ADJOURNED", activity.tv_status1.getText().toString());
    }

    @Test
    public void destroyedScreenNeitherPollsNorTicks() throws Exception {
        server.poll();
        // After destroy, a poll's looper time must neither reach the server nor rewrite the
        // cleared clock.
        controller.pause().stop().destroy();
        int requests = server.requests.get();
        activity.tv_time.setText("");
        server.poll();

        assertEquals(requests, server.requests.get());
        assertEquals("", activity.tv_time.getText().toString());
    }
}
