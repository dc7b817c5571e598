/*
 * Account-and-password login contract: the view declares no callbacks, and the presenter offers
 * only checkAccNumPaw, which takes a mobile number and a password.
 */
package com.example.haiyue.interfaces.login;

import com.example.haiyue.base.baseInterfaces.IBaseView;
import com.example.haiyue.base.baseInterfaces.IPersenter;

/**
 * @Description:账号密码登录接口
 */
public interface AccNumPawLoginCallback {
    interface View extends IBaseView {

    }

    interface Persenter extends IPersenter<View> {
        //校验手机号和密码
        void checkAccNumPaw(String cust_mobile, String pwd);


    }


}
