package com.example.haiyue.view;

import static com.example.haiyue.AppTestSupport.callPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.haiyue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String URL = "https://www.school.example/app/?c=h&a=hxieyi";

    private static WebActivity open(String url) {
        return Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void loadsTheUrlAndTheCloseImageCloses() {
        WebActivity activity = open(URL);
        assertEquals(URL, shadowOf(activity.mWebView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePagesPwdSuccessCallCloses() throws Exception {
        WebActivity activity = open(URL);
        callPage(activity.mWebView, "pwdSuccess", "{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyUrlIsReportedAndCloses() {
        WebActivity activity = open("");
        assertEquals("链接为空", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
