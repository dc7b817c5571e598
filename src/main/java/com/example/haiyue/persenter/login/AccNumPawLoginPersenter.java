/*
 * Handles checkAccNumPaw by logging the mobile number under the BOBO tag, with asterisks written
 * in place of the password.
 */
package com.example.haiyue.persenter.login;

import android.util.Log;

import com.example.haiyue.base.BasePersenter;
import com.example.haiyue.interfaces.login.AccNumPawLoginCallback;

public class AccNumPawLoginPersenter extends BasePersenter<AccNumPawLoginCallback.View> implements AccNumPawLoginCallback.Persenter {
    @Override
    public void checkAccNumPaw(String cust_mobile, String password) {
        Log.d("BOBO", "账号密码登录校验手机号和密码" +
                "  cust_mobile=" + cust_mobile
                + "  password=***");
    }
}
