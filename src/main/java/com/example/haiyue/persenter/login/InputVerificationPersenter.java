/*
 * Both presenter methods only write a BOBO debug log naming the mobile number, and the entered
 * captcha is replaced by asterisks.
 */
package com.example.haiyue.persenter.login;

import android.util.Log;

import com.example.haiyue.base.BasePersenter;
import com.example.haiyue.interfaces.login.InputVerificationContract;

public class InputVerificationPersenter extends BasePersenter<InputVerificationContract.View> implements InputVerificationContract.Persenter {
    @Override
    public void checkPhoneVerification(String cust_mobile, String captcha_code) {
        // The captcha value itself never reaches the log.
        Log.d("BOBO", "校验手机号和验证码" +
                "  cust_mobile=" + cust_mobile
                + "  captcha_code=***");
    }

    @Override
    public void againGetVerification(String cust_mobile) {
        Log.d("BOBO", "输入验证码页面重新获取验证码" +
                "  cust_mobile=" + cust_mobile
                + "  type=" );
    }
}
