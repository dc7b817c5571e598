/*
 * Runs MainActivity under Robolectric against the local school server that AppTestSupport starts.
 * Each test first signs up and logs in a new phone. It then drives the screen through its tabs,
 * the page's bridge handlers, a faked gallery and a faked camera. It checks the URLs the web view
 * loads, the toasts, the activities started for results, and the stored login state.
 */
package com.example.haiyue;

import static com.example.haiyue.AppTestSupport.await;
import static com.example.haiyue.AppTestSupport.callPage;
import static com.example.haiyue.AppTestSupport.logIn;
import static com.example.haiyue.AppTestSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.example.haiyue.SPF.ShPreFer;
import com.example.haiyue.utils.ActivityManager;
import com.example.haiyue.view.login.LoginActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The home page address; the stored user id is appended as hid.
     */
    private static final String HOME = "https://www.portal.example/app?hid=";
    /**
     * Gives each test its own folder for the photo files it writes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so a test can drive the activity's lifecycle through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private File face, otherFace;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the storage roots of the first test that used it; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is read by reflection with a null receiver.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // A new phone for each test keeps accounts on the shared server from carrying over between
        // tests.
        String phone = signUp("pw");
        logIn(phone, "pw");
        // Drops the intents started by signing up and logging in, so later checks see only
        // MainActivity's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Granted up front, so the camera and storage permission checks already pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two photos in different colours; only face matches the head picture that the tests
        // upload.
        face = photo(0x3366aa);
        otherFace = photo(0xaa6633);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the work MainActivity queued during setup, such as loading its first page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File photo(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 640; x++) {
            for (int y = 0; y < 480; y++) {
                // The left half gets rgb and the right half its bitwise complement, e.g. 0x3366aa
                // and 0xcc9955, so the photo is not one flat colour.
                image.setRGB(x, y, x < 320 ? rgb : ~rgb);
            }
        }
        File file = folder.newFile();
        // Written as a real JPEG, so the app can decode it like a camera photo.
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private void page(String handlerName, String data) throws Exception {
        callPage(activity.mainWebView, handlerName, data);
    }

    private String lastUrl() {
        return shadowOf(activity.mainWebView).getLastLoadedUrl();
    }

    /** PictureSelector opens no gallery within 800 ms (real time) of the last one, not even again after a refusal. */
    private static void allowGallery() throws Exception {
        Field lastOpened = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpened.setAccessible(true);
        // Zeroing the static timestamp makes the next open count as long after the last one.
        lastOpened.setLong(null, 0);
    }

    private void uploadHeadPicture(File picture, String answer) throws Exception {
        allowGallery();
        // Sends the same JSON the page sends; code "head" asks for the head picture.
        page("picList", "{\"picList\":{\"code\":\"head\"}}");
        IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // 110 is the request code MainActivity uses for the gallery.
        assertEquals(110, gallery.requestCode);
        assertEquals(PictureSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        LocalMedia cropped = new LocalMedia();
        // Only the crop path is filled in, as it is after a crop.
        cropped.setCutPath(picture.getPath());
        ArrayList<LocalMedia> media = new ArrayList<>();
        media.add(cropped);
        // Delivers the selection the way PictureSelector returns it, which sets off the upload.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, media));
        allowGallery();
        // Waits until the server's answer arrives as a toast.
        await(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Plays the camera app: writes the picture where the camera intent asks and returns. */
    private void takePicture(File picture) throws Exception {
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // 10086 is the request code MainActivity uses for the camera.
        assertEquals(10086, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera receives a content URI from this FileProvider authority.
        assertEquals("com.stg.rouge.activity.fileprovider", output.getAuthority());
        // The URI's last segment names the file in the app's external Pictures folder, where the
        // photo is copied.
        File target = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // REPLACE_EXISTING is needed because a file may already exist at that path.
        Files.copy(picture.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Reset, so the toasts awaited afterwards come from this shot.
        ShadowToast.reset();
        // No data intent, since a camera that writes to EXTRA_OUTPUT returns none.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void loadsHomeWithTheUserIdAndEachTabLoadsItsPage() {
        String id = ShPreFer.getUserId();
        // The home page carries the stored user id as hid.
        assertEquals(HOME + id, lastUrl());
        activity.findViewById(R.id.activity_home_radiobuttom_release).performClick();
        assertEquals("https://www.portal.example/app/?c=online&a=list&hid=" + id, lastUrl());
        // Switching tabs also clears the web view's history.
        assertTrue(shadowOf(activity.mainWebView).wasClearHistoryCalled());
        activity.findViewById(R.id.activity_home_radiobuttom_my).performClick();
        assertEquals("https://www.portal.example/app/?c=h&a=init&hid=" + id, lastUrl());
    }

    @Test
    public void fullScreenHidesTheTabsAndCancelShowsThem() throws Exception {
        page("requestFullScreen", "");
        assertEquals(View.GONE, activity.radioGroup.getVisibility());
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        page("cancelFullScreen", "");
        assertEquals(View.VISIBLE, activity.radioGroup.getVisibility());
        // Cancelling restores a white status bar and also keeps dark icons, so the light flag is
        // set after the colour.
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void headPictureFromTheGalleryIsUploadedAndARefusalIsOnlyShown() throws Exception {
        uploadHeadPicture(face, "上传成功");
        // The loading dialog is closed once the answer has come.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server knows no user by this id, so the upload is refused.
        ShPreFer.setUserId("unknown");
        uploadHeadPicture(face, "用户不存在");
        // A refusal only shows its message; no activity is started.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void firstFaceCheckOpensTheWatchPageOrTheCameraAgain() throws Exception {
        uploadHeadPicture(face, "上传成功");
        // kid and kkid of the page data appear as pid and keid in the watch URL, here 7 and 9.
        page("takePhotograph", "{\"takeList\":{\"kid\":\"7\",\"kkid\":\"9\"}}");
        // The page asks for a photo first, and the camera opens.
        assertEquals("请拍照进行人脸认证", ShadowToast.getTextOfLatestToast());
        takePicture(face);
        await(() -> "https://www.portal.example/app/?c=skill&a=watch&pid=7&keid=9".equals(lastUrl()));

        page("takePhotograph", "{\"takeList\":{\"kid\":\"7\",\"kkid\":\"9\"}}");
        // otherFace does not match the uploaded head picture.
        takePicture(otherFace);
        await(() -> "人脸认证不通过".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed check the camera is opened again with the same request code.
        assertEquals(10086, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // Below API 24 the camera gets a file URI, and the picture it writes there is the one checked.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 23 only while the handler builds the camera intent, and restored
        // right after.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        page("takePhotograph", "{\"takeList\":{\"kid\":\"8\",\"kkid\":\"9\"}}");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Below API 24 the camera receives a file URI instead of a content URI.
        assertEquals("file", output.getScheme());
        // The photo is written to the path that URI names.
        Files.copy(face.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        await(() -> "https://www.portal.example/app/?c=skill&a=watch&pid=8&keid=9".equals(lastUrl()));
    }

    @Test
    public void repeatFaceCheckShowsTheMessageAndRetriesOnFailure() throws Exception {
        uploadHeadPicture(face, "上传成功");
        // With ifping "1", a passing check only shows its message and starts nothing.
        page("takePhotographs", "{\"takeList\":{\"kid\":\"7\",\"kkid\":\"9\",\"ifping\":\"1\"}}");
        takePicture(face);
        await(() -> "人脸认证通过".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());

        // With an empty ifping, a failing check opens the camera again.
        page("takePhotographs", "{\"takeList\":{\"kid\":\"7\",\"kkid\":\"9\",\"ifping\":\"\"}}");
        takePicture(otherFace);
        await(() -> "人脸认证不通过".equals(ShadowToast.getTextOfLatestToast()));
        // peek leaves the intent in the queue.
        assertEquals(10086, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
    }

    @Test
    public void offpicClosesOnlyTheCameraAndBowOutLogsOutToTheLoginScreen() throws Exception {
        page("takePhotograph", "{\"takeList\":{\"kid\":\"7\",\"kkid\":\"9\"}}");
        // offpic while the camera is open leaves the main screen running.
        page("offpic", "");
        assertFalse(activity.isFinishing());

        page("bowOut", "");
        assertFalse(ShPreFer.getLogin());
        // After bowOut the stored user id reads as the empty string.
        assertEquals("", ShPreFer.getUserId());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginCheckRunsEveryMinuteAndSendsAnUnknownUserToLogin() {
        assertFalse(activity.isFinishing());
        ShPreFer.setUserId("unknown");
        // Advances the main looper's clock a full minute, so the periodic login check runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The check's answer comes from the server on another thread, hence await.
        await(activity::isFinishing);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(ShPreFer.getLogin());
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesEveryActivity() {
        // The first back press only shows a toast.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Pressed again right away, well inside the two seconds.
        activity.onBackPressed();
        // The list must be non-empty, or the loop below would check nothing.
        assertFalse(ActivityManager.getActivityList().isEmpty());
        // Every tracked activity must be finishing, including the screens left open by login in
        // setUp.
        for (Activity open : ActivityManager.getActivityList()) {
            assertTrue(open.isFinishing());
        }
    }

    @Test
    public void leavingTellsThePageToLogOut() {
        // Kept aside before the activity is destroyed.
        BridgeWebView webView = activity.mainWebView;
        controller.pause().stop().destroy();
        // Destroying the screen sends the page a call whose script contains "logOut".
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"logOut\""));
    }
}
