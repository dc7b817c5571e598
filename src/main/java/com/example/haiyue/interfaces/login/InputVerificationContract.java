/*
 * Contract for the verification-code screen: the presenter checks a mobile number against an
 * entered code or asks for a new code, and the view declares no callbacks.
 */
package com.example.haiyue.interfaces.login;

import com.example.haiyue.base.baseInterfaces.IBaseView;
import com.example.haiyue.base.baseInterfaces.IPersenter;

/**
 * @Description:输入验证码
 */
public interface InputVerificationContract {
    interface View extends IBaseView {

    }

    interface Persenter extends IPersenter<View> {
        //校验手机号和验证码
        void checkPhoneVerification(String cust_mobile, String captcha_code);

        //再次获取验证码
        void againGetVerification(String cust_mobile);
    }


}
