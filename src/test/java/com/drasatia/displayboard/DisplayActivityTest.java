/*
 * Launches the display screen under Robolectric and gives the main looper one second so the clock
 * has ticked. It then checks that the clock text is today's full date over a 12-hour time, and
 * that the five status views and the live icon each carry an endlessly repeating alpha animation.
 */
package com.drasatia.displayboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {

    @Test
    public void startsWithClockAndBlinkingStatus() {
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        String[] clock = activity.tv_time.getText().toString().split("\n");
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(new Date()), clock[0]);
        // The time line must be zero-padded hours 01 to 12, then minutes, seconds and AM or PM,
        // for example "09:05:07 PM".
        assertTrue(clock[1], clock[1].matches("(0[1-9]|1[0-2]):[0-5]\\d:[0-5]\\d (AM|PM)"));
        for (View view : new View[] {activity.tv_status1, activity.tv_status2, activity.tv_status3,
                activity.tv_status4, activity.tv_status5, activity.live_icon}) {
            Animation blink = view.getAnimation();
            assertTrue(blink instanceof AlphaAnimation);
            assertEquals(Animation.INFINITE, blink.getRepeatCount());
        }
    }
}
