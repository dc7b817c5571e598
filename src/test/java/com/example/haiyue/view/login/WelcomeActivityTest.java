package com.example.haiyue.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.example.haiyue.MainActivity;
import com.example.haiyue.SPF.ShPreFer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static void liftFinger(WelcomeActivity activity) {
        activity.viewpager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void firstStartShowsThreePagesAndTheLastOneLeadsToLogin() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(3, activity.viewpager.getAdapter().getCount());

        liftFinger(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShPreFer.isFirstIn());

        activity.viewpager.setCurrentItem(2);
        liftFinger(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShPreFer.isFirstIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartGoesStraightToMainWhenLoggedIn() {
        ShPreFer.setFirstIn(true);
        ShPreFer.setLogin(true);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
