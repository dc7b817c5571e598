/*
 * Binds the comments view type to BasePersenter and implements the comments presenter contract.
 */
package com.example.haiyue.persenter.home;

import com.example.haiyue.base.BasePersenter;
import com.example.haiyue.interfaces.home.CommentsContract;

public class CommentsPersenter extends BasePersenter<CommentsContract.View> implements CommentsContract.Persenter {
    @Override
    public void getData(String url, String data) {
    }
}
