/*
 * Base RxJava subscriber for requests started from a screen. An item or an error both close the
 * shared TipsDialog. An error is also logged and forwarded to the view's showErrMsg. Subclasses
 * override onNext to handle the result and need to call super so the dialog still closes.
 */
package com.example.haiyue.http;

import android.util.Log;

import com.example.haiyue.base.BaseApplication;
import com.example.haiyue.base.baseInterfaces.IBaseView;
import com.example.haiyue.constant.Constant;
import com.example.haiyue.utils.TipsDialog;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {

    private IBaseView mView;
    private String errorMsg;
    private boolean isShowErrorState = false;

    protected CommonSubscriber(IBaseView view) {
        mView = view;
    }

    protected CommonSubscriber(IBaseView view, String errorMsg) {
        mView = view;
        this.errorMsg = errorMsg;
    }

    protected CommonSubscriber(IBaseView view, String errorMsg, boolean isShowErrorState) {
        mView = view;
        this.errorMsg = errorMsg;
        this.isShowErrorState = isShowErrorState;
    }
    protected CommonSubscriber(IBaseView view,  boolean isShowErrorState) {
        mView = view;
        this.isShowErrorState = isShowErrorState;
    }


    @Override
    public void onComplete() {
    }
    @Override
    public void onError(Throwable e) {

        // The dialog is closed before the view is told, so the message is not shown beneath a
        // spinner.
        TipsDialog.getInstance(BaseApplication.getContext()).dismissDialog();

        Log.d(Constant.TAG, "onError: " + e.toString());
        // The constructors store the view without a null check, so a null view fails here.
        // getMessage() may itself be null for exceptions built without a message.
        mView.showErrMsg(e.getMessage());
    }
    @Override
    public void onNext(T responseBody) {
        // Runs on every delivered item, so a stream emitting several items dismisses the dialog
        // each time.
        TipsDialog.getInstance(BaseApplication.getContext()).dismissDialog();
    }


}
