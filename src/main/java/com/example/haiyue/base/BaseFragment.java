/*
 * Fragment counterpart of the activity base. onCreateView inflates the layout, binds views to the
 * root, runs initView with it, then creates and attaches the presenter. It runs initData and
 * finally returns the root. onResume attaches the presenter again. onDestroy detaches the
 * presenter before unbinding views, the reverse of the activity's order.
 */
package com.example.haiyue.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.haiyue.base.baseInterfaces.IBaseView;
import com.example.haiyue.base.baseInterfaces.IPersenter;

public abstract class BaseFragment<V extends IBaseView, P extends IPersenter> extends Fragment implements IBaseView {
    protected P persenter;
    Unbinder unbinder;
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout params are not resolved against container and the
        // view is not attached; the framework attaches the returned view.
        View view = inflater.inflate(getLayout(), null);
        // The context is read here, before the presenter is attached, because attachView receives
        // it.
        mContext = getContext();
        unbinder = ButterKnife.bind(this, view);

        initView(view);
        persenter = createPersenter();

        if (persenter != null) {
            persenter.attachView(this, mContext);
        }
        initData();
        return view;
    }

    /**
     * With dark true, the light-status-bar flag gives dark icons on a light bar; both branches
     * also lay content out under the status bar.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (persenter != null) {
            persenter.attachView(this, mContext);
        }
    }

    /**
     * 初始化控件
     *
     * @param view 根view
     */
    protected abstract void initView(View view);

    /**
     * 初始化 Presenter
     *
     * @return 返回 当前的Persenter
     */
    protected abstract P createPersenter();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 返回 层资源
     *
     * @return 当前 fragment 的布局
     */
    protected abstract int getLayout();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (persenter != null) {
            persenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
