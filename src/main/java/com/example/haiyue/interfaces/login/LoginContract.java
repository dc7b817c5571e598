/*
 * Contract for login, registration, SMS code and password reset. Each presenter method starts one
 * request, and the view method of the same name receives its decoded bean: LoginBean for login,
 * GetVerificationBean for the other three.
 */
package com.example.haiyue.interfaces.login;

import com.example.haiyue.base.baseInterfaces.IBaseView;
import com.example.haiyue.base.baseInterfaces.IPersenter;
import com.example.haiyue.model.login.GetVerificationBean;
import com.example.haiyue.model.login.LoginBean;

/**
 * @Description:登录与注册都在这里面
 */
public interface LoginContract {
    interface View extends IBaseView {

        //登录
        void login(LoginBean bean);
        //注册
        void register(GetVerificationBean bean);
        //发验证码
        void  sendMessagcall(GetVerificationBean bean);
        //找回密码
        void findPwd(GetVerificationBean bean);

    }

    /**
     * register, sendMessagcall and findPwd send their number as MyApi's phone field, while login
     * sends hname.
     */
    interface Persenter extends IPersenter<View> {

        //登录
        void login(String hname, String pwd);

        //注册
        void register(String phone, String pwd, String phonemsg);
        //获取验证码
        void  sendMessagcall(String cust_mobile);
        //找回密码
        void findPwd(String phone, String pwd, String phonemsg);

    }


}
