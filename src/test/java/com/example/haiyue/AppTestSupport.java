package com.example.haiyue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.haiyue.SPF.ShPreFer;
import com.example.haiyue.view.login.LoginActivity;
import com.example.haiyue.view.login.RegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import schoolapi.SchoolApiServer;

/**
 * Shared by the tests: one stand-in school server on 127.0.0.1 for the whole run (HttpManager
 * keeps one MyApi), the SMS codes it prints, waiting for answers, and page calls over the bridge.
 */
public final class AppTestSupport {
    /**
     * Holds everything the server prints; smsCode searches it for the codes.
     */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private static SchoolApiServer server;
    private static int phones;

    private AppTestSupport() {
    }

    public static synchronized void startServer() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = new SchoolApiServer(0, new PrintStream(console, true, "UTF-8"));
            server.start();
            // Must be set before the first request, because HttpManager reads the URL only when it
            // builds its MyApi.
            System.setProperty("haiyue.api.url", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    /** A phone number that no test has used yet. */
    public static synchronized String freshPhone() {
        // 139 followed by eight digits, for example 13900000001 and then 13900000002; unique only
        // within one run.
        return String.format("139%08d", ++phones);
    }

    /** The last code that the server "texted" to this phone. */
    public static String smsCode(String phone) {
        // The last match wins, so after a resend the newest code is returned; null when nothing
        // was texted to this phone.
        Matcher m = Pattern.compile("SMS to " + phone + ": (\\d+)")
                .matcher(new String(console.toByteArray(), StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Runs the main looper until the condition holds, while answers come in from the io thread. */
    public static void await(BooleanSupplier condition) {
        // Ten seconds of real time. The looper is idled every round because results are posted to
        // the main thread.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that already holds never times out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the register screen in the given mode and asks for an SMS code for the phone. */
    public static RegisterActivity openRegister(String inType, String phone) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("inType", inType)).setup().get();
        type(activity, R.id.register_phone_ed, phone);
        // Reset so that an earlier toast cannot satisfy the wait below.
        ShadowToast.reset();
        activity.findViewById(R.id.register_get_verification_img).performClick();
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return activity;
    }

    /** Fills the register screen with the texted code, ticks the agreement and submits. */
    public static void submitRegister(RegisterActivity activity, String phone, String pwd) {
        type(activity, R.id.register_password_ed, pwd);
        type(activity, R.id.register_verification_ed, smsCode(phone));
        activity.findViewById(R.id.register_check_agreement_img).performClick();
        activity.findViewById(R.id.register_register_bt).performClick();
        // The wait ends only when the register screen closes itself.
        await(activity::isFinishing);
    }

    /** Registers a fresh phone through the register screen. */
    public static String signUp(String pwd) throws IOException {
        startServer();
        String phone = freshPhone();
        submitRegister(openRegister("register", phone), phone, pwd);
        return phone;
    }

    /** Logs in through the login screen; the screen is returned once the server has answered. */
    public static LoginActivity logIn(String phone, String pwd) {
        // Consent is stored first, so the privacy dialog does not block the login screen.
        ShPreFer.setAgree(true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_account_ed, phone);
        type(activity, R.id.login_password_ed, pwd);
        activity.findViewById(R.id.checkAgreement).performClick();
        ShadowToast.reset();
        activity.findViewById(R.id.login_login_bt).performClick();
        // Either outcome ends the wait: the screen closing, or a toast giving the reason.
        await(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    /** Calls a bridge handler the way the page's script does, through the web view's interface. */
    public static void callPage(WebView webView, String handlerName, String data) throws Exception {
        // The name under which the web view's script interface is registered.
        Object bridge = shadowOf(webView).getJavascriptInterface("BridgeNative");
        // Called by reflection because the bridge's class is not visible here; no callback id is
        // passed.
        bridge.getClass().getMethod("callHandler", String.class, String.class, String.class)
                .invoke(bridge, handlerName, data, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
