package com.example.haiyue.view.login;

import static com.example.haiyue.AppTestSupport.await;
import static com.example.haiyue.AppTestSupport.freshPhone;
import static com.example.haiyue.AppTestSupport.logIn;
import static com.example.haiyue.AppTestSupport.openRegister;
import static com.example.haiyue.AppTestSupport.signUp;
import static com.example.haiyue.AppTestSupport.smsCode;
import static com.example.haiyue.AppTestSupport.startServer;
import static com.example.haiyue.AppTestSupport.submitRegister;
import static com.example.haiyue.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.haiyue.R;
import com.example.haiyue.SPF.ShPreFer;
import com.example.haiyue.interfaces.login.LoginContract;
import com.example.haiyue.persenter.login.LoginPersenter;
import com.example.haiyue.view.WebActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @Test
    public void registerWithTheTextedCodeShowsSuccessAndCloses() {
        String phone = freshPhone();
        RegisterActivity activity = openRegister("register", phone);
        assertNotNull(smsCode(phone));
        submitRegister(activity, phone, "pw123");
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksRunInOrderAndTheServersRefusalIsShown() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("inType", "register")).setup().get();
        activity.findViewById(R.id.register_get_verification_img).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.register_register_bt).performClick();
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.register_check_agreement_img).performClick();
        activity.findViewById(R.id.register_register_bt).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.register_phone_ed, freshPhone());
        activity.findViewById(R.id.register_register_bt).performClick();
        assertEquals("请设置密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.register_password_ed, "pw123");
        activity.findViewById(R.id.register_register_bt).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.register_verification_ed, "000000x");
        activity.findViewById(R.id.register_register_bt).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreementLinksOpenPagesAndAlreadyHaveAnAccountCloses() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("inType", "register")).setup().get();
        activity.findViewById(R.id.goAgreement).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.school.example/app/?c=h&a=hxieyi", page.getStringExtra("url"));
        activity.findViewById(R.id.goAgreement2).performClick();
        assertEquals("https://www.school.example/app/?c=h&a=ysxieyi",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        activity.findViewById(R.id.register_already_account_login_tv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordRecoveryResetsThePasswordForTheNextLogin() throws Exception {
        String phone = signUp("old-pw");
        RegisterActivity activity = openRegister("findPwd", phone);
        assertEquals("找回密码", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("找回密码", ((TextView) activity.findViewById(R.id.register_register_bt)).getText().toString());
        submitRegister(activity, phone, "new-pw");
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        logIn(phone, "new-pw");
        assertTrue(ShPreFer.getLogin());
    }

    @Test
    public void passwordRecoveryAnswersThroughTheFindPwdCallback() throws Exception {
        String phone = signUp("old-pw");
        RegisterActivity activity = openRegister("findPwd", phone);
        List<String> callbacks = new ArrayList<>();
        LoginPersenter persenter = new LoginPersenter();
        persenter.attachView((LoginContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoginContract.View.class}, (view, method, args) -> {
                    callbacks.add(method.getName());
                    return null;
                }), activity);
        persenter.findPwd(phone, "new-pw", smsCode(phone));
        await(() -> !callbacks.isEmpty());
        assertEquals("[findPwd]", callbacks.toString());
    }
}
