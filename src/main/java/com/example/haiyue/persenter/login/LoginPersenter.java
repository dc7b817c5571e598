/*
 * Runs the four account requests of the login contract through MyApi. Each method shows the
 * TipsDialog, builds the request, applies RxUtils' scheduler transformer, subscribes with a
 * CommonSubscriber bound to mView and registers the subscription through addSubscribe. The dialog
 * is dismissed on both success and error, and on success the decoded bean goes to the view method
 * of the same name.
 */
package com.example.haiyue.persenter.login;

import com.example.haiyue.base.BasePersenter;
import com.example.haiyue.http.CommonSubscriber;
import com.example.haiyue.http.HttpManager;
import com.example.haiyue.http.RxUtils;
import com.example.haiyue.interfaces.login.LoginContract;
import com.example.haiyue.model.login.GetVerificationBean;
import com.example.haiyue.model.login.LoginBean;
import com.example.haiyue.utils.TipsDialog;

public class LoginPersenter extends BasePersenter<LoginContract.View> implements LoginContract.Persenter {
   //登录
    @Override
    public void login(String hname, String pwd) {
        // The dialog is shown first and stays up until onNext or onError dismisses it.
        TipsDialog.getInstance(mContext).show();
        // hname and pwd become form fields of the same names.
        addSubscribe(HttpManager.getMyApi().login(hname, pwd).
                compose(RxUtils.rxScheduler()).
                subscribeWith(new CommonSubscriber<LoginBean>(mView) {
                    @Override
                    public void onNext(LoginBean bean) {
                        // The dialog is dismissed before the bean reaches the view, and on this
                        // path the base subscriber's onNext is not called.
                        TipsDialog.getInstance(mContext).dismissDialog();
                        mView.login(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, and then the dialog is dismissed so a
                        // failed request does not leave it on screen.
                        super.onError(e);
                        TipsDialog.getInstance(mContext).dismissDialog();
                    }
                }));
    }

    //注册
    @Override
    public void register(String phone, String pwd, String phonemsg) {
        TipsDialog.getInstance(mContext).show();
        // The phone number is sent under the phone key and the SMS code under phonemsg.
        addSubscribe(HttpManager.getMyApi().register(phone,pwd, phonemsg).
                compose(RxUtils.rxScheduler()).
                subscribeWith(new CommonSubscriber<GetVerificationBean>(mView) {
                    @Override
                    public void onNext(GetVerificationBean bean) {
                        TipsDialog.getInstance(mContext).dismissDialog();
                        mView.register(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        TipsDialog.getInstance(mContext).dismissDialog();
                    }
                }));
    }

   //发送验证码
    @Override
    public void sendMessagcall(String phone) {
        TipsDialog.getInstance(mContext).show();
        // The only argument is sent as the phone field, and the resulting bean goes to
        // mView.sendMessagcall.
        addSubscribe(HttpManager.getMyApi().sendMessagcall(phone).compose(RxUtils.rxScheduler()).subscribeWith(new CommonSubscriber<GetVerificationBean>(mView) {
            @Override
            public void onNext(GetVerificationBean bean) {
                TipsDialog.getInstance(mContext).dismissDialog();
                mView.sendMessagcall(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                TipsDialog.getInstance(mContext).dismissDialog();
            }
        }));
    }
   //找回密码
    @Override
    public void findPwd(String phone, String pwd, String phonemsg) {
        TipsDialog.getInstance(mContext).show();
        // Same fields as register, but sent to the callpwd action instead of zhuce.
        addSubscribe(HttpManager.getMyApi().findPwd(phone,pwd, phonemsg).
                compose(RxUtils.rxScheduler()).
                subscribeWith(new CommonSubscriber<GetVerificationBean>(mView) {
                    @Override
                    public void onNext(GetVerificationBean bean) {
                        TipsDialog.getInstance(mContext).dismissDialog();
                        mView.findPwd(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        TipsDialog.getInstance(mContext).dismissDialog();
                    }
                }));
    }


}
