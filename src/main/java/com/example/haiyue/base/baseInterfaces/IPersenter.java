/*
 * Presenter contract; base screens attach on create and each resume, and detach on destroy.
 */
package com.example.haiyue.base.baseInterfaces;

import android.content.Context;

public interface IPersenter<V extends IBaseView> {

    void attachView(V view, Context context);

    void detachView();

}
