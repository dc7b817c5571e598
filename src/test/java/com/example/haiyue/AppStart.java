/*
 * The loop launches the activity named by each started intent for as long as the current one is
 * finishing. A screen that forwards to another and closes itself is therefore passed over. The run
 * stops at the first screen that stays open or starts nothing. print then walks that screen's view
 * tree depth first.
 */
package com.example.haiyue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not a test (surefire runs it only when named with -Dtest=AppStart):
 * starts the app under Robolectric from the manifest's launcher entry, follows the screens that
 * it opens, and prints the activity that shows with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // The loop goes on only while the last screen is finishing and has started another. A
        // screen that starts one but stays open is where it stops.
        while (intent != null && (activity == null || activity.isFinishing())) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Runs the work queued on the main looper during setup, so a screen that forwards from
            // posted code has started its next activity.
            shadowOf(Looper.getMainLooper()).idle();
            // Takes the intent off the queue; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            // getCurrentItem is zero-based. An item of 0 in a pager of 3 therefore prints "page 1
            // of 3".
            System.out.println("  page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
        }
        // Recurses into every child in order, so texts print top to bottom as laid out.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
