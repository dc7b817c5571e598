/*
 * Drives the face-check screen. Each method turns view input into a MyApi request, applies
 * RxUtils' scheduler transformer, subscribes with a CommonSubscriber bound to mView and passes the
 * subscription to addSubscribe. On success the response bean goes to the view callback of the same
 * name. The compare and upload calls show the TipsDialog before sending, and queryIfunset sends
 * without showing it.
 */
package com.example.haiyue.persenter.home;

import android.util.Log;

import com.example.haiyue.base.BasePersenter;
import com.example.haiyue.http.CommonSubscriber;
import com.example.haiyue.http.HttpManager;
import com.example.haiyue.http.RxUtils;
import com.example.haiyue.interfaces.home.MainContract;
import com.example.haiyue.model.login.GetVerificationBean;
import com.example.haiyue.model.main.FaceComareBean;
import com.example.haiyue.utils.TipsDialog;

public class MainPersenter extends BasePersenter<MainContract.View> implements MainContract.persenter {

    //第一次人脸比较
    @Override
    public void firstFaceCompare(String kid, String base64url, String hid, String kkid) {
        // The dialog is shown before the request is built, so it is already visible while the
        // request runs.
        TipsDialog.getInstance(mContext).show();
        // The arguments are reordered to fit the API's (kid, hid, kkid, base64url) order; passing
        // them in the presenter's order would send the image data as hid.
        addSubscribe(HttpManager.getMyApi().firstFaceCompare(kid, hid, kkid, base64url)
                .compose(RxUtils.rxScheduler())
                .subscribeWith(new CommonSubscriber<FaceComareBean>(mView) {
                    @Override
                    public void onNext(FaceComareBean bean) {
                        // The base subscriber's onNext runs before the view sees the bean.
                        super.onNext(bean);
                        Log.d("BOBO", "firstFaceCompare-onNext: " + bean.getSuccess());
                        mView.firstFaceCompare(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left to CommonSubscriber, and the view's compare
                        // callback is not called on failure.
                        super.onError(e);
                    }
                }));
    }

    //再次人脸比较
    @Override
    public void againFaceCompare(String kid, String base64url, String hid, String kkid, String ifping) {
        TipsDialog.getInstance(mContext).show();
        // Same reordering as the first compare, with ifping placed just before base64url as the
        // API expects.
        addSubscribe(HttpManager.getMyApi().againFaceCompare(kid, hid, kkid, ifping, base64url)
                .compose(RxUtils.rxScheduler())
                .subscribeWith(new CommonSubscriber<FaceComareBean>(mView) {
                    @Override
                    public void onNext(FaceComareBean bean) {
                        super.onNext(bean);
                        mView.againFaceCompare(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    //上传照片
    @Override
    public void upPic(String hid,String code, String picdir) {
        TipsDialog.getInstance(mContext).show();
        addSubscribe(HttpManager.getMyApi().upPic(hid,code ,picdir)
                .compose(RxUtils.rxScheduler())
                .subscribeWith(new CommonSubscriber<FaceComareBean>(mView) {
                    @Override
                    public void onNext(FaceComareBean bean) {
                        super.onNext(bean);
                        mView.upPic(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }


    @Override
    public void queryIfunset(String hid) {
        // This onNext passes the bean straight to the view and does not call the base subscriber's
        // onNext.
        addSubscribe(HttpManager.getMyApi().queryIfunset(hid).compose(RxUtils.rxScheduler()).subscribeWith(new CommonSubscriber<GetVerificationBean>(mView) {
            @Override
            public void onNext(GetVerificationBean bean) {
                mView.queryIfunset(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        }));

    }
}
