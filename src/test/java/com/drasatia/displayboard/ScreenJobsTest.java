/*
 * Checks the activity's jobs other than live polling: the no-connection dialog and its reload,
 * which networks count as connected, the message detail dialogs, the share chooser, the in-app
 * update check and the push topic subscription. Each test launches a fresh activity, after setting
 * Robolectric's connectivity shadows where needed, and reads dialogs back through ShadowDialog.
 */
package com.drasatia.displayboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

    private static DisplayActivity launch() {
        return Robolectric.buildActivity(DisplayActivity.class).setup().get();
    }

    private static ConnectivityManager connectivity() {
        return RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void noConnectionAsksToReloadAndDoesNotPoll() throws Exception {
        // With no active network the test expects the no-internet dialog and not a single request,
        // even after a full poll window.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        DisplayActivity activity = launch();
        try (LocalStatusServer server = new LocalStatusServer()) {
            activity.API_URL = server.url();
            server.poll();
            assertEquals(0, server.requests.get());
        }

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OOPS, No Internet Connectivity !", text(dialog, android.R.id.message));
        // The dialog cannot be dismissed with back; its only way out is the positive button, which
        // must finish the screen and start it again with an equal intent.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // filterEquals matches action, data, type, component and categories, but not extras.
        assertTrue(restart.filterEquals(activity.getIntent()));
        assertEquals(DisplayActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void onlyWifiOrCellularCountsAsConnection() {
        ConnectivityManager connectivity = connectivity();
        // An ethernet-only network must still raise the no-connection dialog while a Wi-Fi one
        // raises none; ShadowDialog.reset clears the first launch's dialog so the null check sees
        // only the second launch.
        NetworkCapabilities ethernet = ShadowNetworkCapabilities.newInstance();
        shadowOf(ethernet).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ethernet);
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        ShadowDialog.reset();
        launch();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tapOnMessageShowsItsCourtAndText() {
        DisplayActivity activity = launch();
        // tv_msg6 comes before tv_msg5 so the views line up with the titles: tv_msg6 shows Court 5
        // and tv_msg5 the admin notification.
        TextView[] views = {activity.tv_msg1, activity.tv_msg2, activity.tv_msg3, activity.tv_msg4, activity.tv_msg6,
                activity.tv_msg5};
        String[] titles = {"CJ Court", "Court 2", "Court 3", "Court 4", "Court 5", "Admin Notification"};
        for (int i = 0; i < views.length; i++) {
            views[i].setText("Message " + i);
            views[i].performClick();

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(titles[i], text(dialog, androidx.appcompat.R.id.alertTitle));
            assertEquals("Message " + i, text(dialog, android.R.id.message));
            // The positive button must close each dialog before the next view is tapped.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void shareButtonOffersTheAppText() {
        DisplayActivity activity = launch();
        activity.btn_share.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share this app via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps the actual SEND intent in EXTRA_INTENT, so the type and text are read
        // from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Download from - https://apps.example/displayboard.apk"));
    }

    /**
     * Swaps the private appUpdateManager for a FakeAppUpdateManager by reflection, then calls the
     * private checkForUpdates and idles so its task listeners run. When available, the fake
     * reports version code 2 as an IMMEDIATE update, and isImmediateFlowVisible then tells whether
     * the activity started that flow.
     */
    private static FakeAppUpdateManager checkForUpdatesWith(boolean available) throws Exception {
        DisplayActivity activity = launch();
        FakeAppUpdateManager updates = new FakeAppUpdateManager(activity);
        if (available) {
            updates.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        }
        Field manager = DisplayActivity.class.getDeclaredField("appUpdateManager");
        manager.setAccessible(true);
        manager.set(activity, updates);
        Method check = DisplayActivity.class.getDeclaredMethod("checkForUpdates");
        check.setAccessible(true);
        check.invoke(activity);
        ShadowLooper.idleMainLooper();
        return updates;
    }

    @Test
    public void immediateUpdateFlowStartsOnlyWhenAnUpdateIsAvailable() throws Exception {
        assertTrue(checkForUpdatesWith(true).isImmediateFlowVisible());
        assertFalse(checkForUpdatesWith(false).isImmediateFlowVisible());
    }

    @Test
    public void startSubscribesToPushTopicAll() {
        launch();
        ShadowLooper.idleMainLooper();
        boolean subscribed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) {
            // FirebaseMessaging as shown here logs this INFO line on subscribeToTopic, so finding
            // it proves the activity subscribed to topic ALL while starting.
            subscribed |= item.type == Log.INFO && item.msg.equals("Subscribed to topic ALL");
        }
        assertTrue(subscribed);
    }
}
