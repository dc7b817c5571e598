/*
 * Base for activities paired with a presenter. onCreate sets the layout, binds views, darkens the
 * status bar, and then calls initView. It then creates and attaches the presenter and finally runs
 * initData. onResume reattaches the presenter, and onDestroy unbinds the views and detaches it.
 * Errors reported through showErrMsg appear as toasts.
 */
package com.example.haiyue.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.haiyue.base.baseInterfaces.IBaseView;
import com.example.haiyue.base.baseInterfaces.IPersenter;
import com.example.haiyue.utils.StatusBarUtil;
import com.example.haiyue.utils.ToastUtil;

public abstract class BaseActivity<V extends IBaseView, P extends IPersenter> extends AppCompatActivity implements IBaseView {
    protected P persenter;

    Unbinder unbinder;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Binding has to happen after setContentView and before initView, so injected view fields
        // are already set when subclasses use them.
        unbinder = ButterKnife.bind(this);

        mContext = this;
        StatusBarUtil.setDarkStatusBar(this);
        initView();
        // The presenter is created only after initView returns, so persenter is still null inside
        // initView.
        persenter = initPersenter();
        if (persenter != null) {
            persenter.attachView(this, mContext);
        }

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (persenter != null) {
            // On the first resume after onCreate this attaches a second time, so attachView must
            // tolerate being called repeatedly.
            persenter.attachView(this, mContext);

        }
    }

    /**
     * 初始化 返回 layout
     *
     * @return layout
     */
    protected abstract int getLayout();


    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化data
     */
    protected abstract void initData();

    public void toast(String string) {
        // Every toast, whatever its content, is shown in the error style.
        ToastUtil.showError(string, mContext);
    }

    /**
     * 初始化presenter
     *
     * @return 当前绑定的presenter
     */
    protected abstract P initPersenter();

    @Override
    public void showErrMsg(String msg) {

        toast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (persenter != null) {
            persenter.detachView();
        }
    }
}
