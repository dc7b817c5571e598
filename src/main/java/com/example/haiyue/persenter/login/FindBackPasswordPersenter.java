/*
 * Handles getCode at once by handing its url argument straight to the view's getCode, with no
 * network call.
 */
package com.example.haiyue.persenter.login;

import com.example.haiyue.base.BasePersenter;
import com.example.haiyue.interfaces.login.FindBackPasswordContract;

public class FindBackPasswordPersenter extends BasePersenter<FindBackPasswordContract.View> implements FindBackPasswordContract.Persenter {
    @Override
    public void getCode(String url, String data) {
        mView.getCode(url);

    }
}
