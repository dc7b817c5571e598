package com.example.haiyue.view.login;

import static com.example.haiyue.AppTestSupport.logIn;
import static com.example.haiyue.AppTestSupport.signUp;
import static com.example.haiyue.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.example.haiyue.MainActivity;
import com.example.haiyue.R;
import com.example.haiyue.SPF.ShPreFer;
import com.example.haiyue.view.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void consentIsAskedUntilAgreedAndDecliningClosesLogin() {
        LoginActivity declined = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(declined.isFinishing());
        assertFalse(ShPreFer.isAgree());

        Robolectric.buildActivity(LoginActivity.class).setup();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotEquals(first, second);
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        assertTrue(ShPreFer.isAgree());

        Robolectric.buildActivity(LoginActivity.class).setup();
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void checksRunInOrderAndTheAgreementImageToggles() {
        ShPreFer.setAgree(true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImageView check = activity.findViewById(R.id.checkAgreement);

        activity.findViewById(R.id.login_login_bt).performClick();
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());

        check.performClick();
        assertEquals(R.mipmap.ic_login_already_checked, shadowOf(check.getDrawable()).getCreatedFromResId());
        check.performClick();
        assertEquals(R.mipmap.ic_login_not_checked, shadowOf(check.getDrawable()).getCreatedFromResId());
        check.performClick();

        type(activity, R.id.login_account_ed, "   ");
        activity.findViewById(R.id.login_login_bt).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.login_account_ed, "13900000000");
        type(activity, R.id.login_password_ed, "  ");
        activity.findViewById(R.id.login_login_bt).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linksOpenRegisterAndThePages() {
        ShPreFer.setAgree(true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_register_tv).performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("register", register.getStringExtra("inType"));

        activity.findViewById(R.id.login_retrieve_password_tv).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.school.example/app/?c=h&a=callpwdshow", page.getStringExtra("url"));
        activity.findViewById(R.id.loginAgreement2).performClick();
        assertEquals("https://www.school.example/app/?c=h&a=hxieyi",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        activity.findViewById(R.id.loginAgreement3).performClick();
        assertEquals("https://www.school.example/app/?c=h&a=ysxieyi",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void loginOpensMainAndStoresTheUserOrShowsTheServersMessage() throws Exception {
        String phone = signUp("secret1");

        LoginActivity wrong = logIn(phone, "secret2");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        assertFalse(ShPreFer.getLogin());

        LoginActivity right = logIn(phone, "secret1");
        Intent next = shadowOf(right).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShPreFer.getLogin());
        assertFalse(ShPreFer.getUserId().isEmpty());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
    }
}
