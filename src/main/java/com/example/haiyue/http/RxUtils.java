package com.example.haiyue.http;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * Requests run on the io scheduler; their results arrive on the main thread.
     */
    public static <T> FlowableTransformer<T, T> rxScheduler() {
        // subscribeOn picks where the request starts; observeOn moves everything after it to the
        // main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
