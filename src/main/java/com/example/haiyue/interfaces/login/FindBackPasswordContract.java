/*
 * Contract for the code-request step: the presenter's getCode takes a url and data, and the view's
 * getCode receives a single string result.
 */
package com.example.haiyue.interfaces.login;

import com.example.haiyue.base.baseInterfaces.IBaseView;
import com.example.haiyue.base.baseInterfaces.IPersenter;

/**
 * @Description:提交手机号
 */
public interface FindBackPasswordContract {
    interface View extends IBaseView {
        void getCode(String data);

    }

    interface Persenter extends IPersenter<View> {
        //获取数据
        void getCode(String url, String data);


    }


}
