/*
 * A presenter binds to its view with attachView and passes each RxJava subscription to
 * addSubscribe. detachView cancels those subscriptions and nulls mView, but it leaves mContext
 * set.
 */
package com.example.haiyue.base;

import android.content.Context;

import com.example.haiyue.base.baseInterfaces.IBaseView;
import com.example.haiyue.base.baseInterfaces.IPersenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the attached view and context, and collects the presenter's requests so that detachView
 * disposes them.
 */
public class BasePersenter<V extends IBaseView> implements IPersenter<V> {
    protected V mView;
    protected Context mContext;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void attachView(V view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void detachView() {
        // clear() disposes the subscriptions it holds and keeps the container usable. A presenter
        // attached again can therefore still add new ones.
        compositeDisposable.clear();
        mView = null;
    }

    protected void addSubscribe(Disposable disposable) {
        compositeDisposable.add(disposable);
    }
}
