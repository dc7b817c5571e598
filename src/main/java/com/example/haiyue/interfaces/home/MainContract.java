/*
 * Declares the face-check screen's view and presenter pair. Each presenter request has a view
 * callback of the same name that receives the response bean, so MainPersenter calls
 * mView.firstFaceCompare once firstFaceCompare's request returns.
 */
package com.example.haiyue.interfaces.home;

import com.example.haiyue.base.baseInterfaces.IBaseView;
import com.example.haiyue.base.baseInterfaces.IPersenter;
import com.example.haiyue.model.login.GetVerificationBean;
import com.example.haiyue.model.main.FaceComareBean;

public interface MainContract {

    interface  View extends IBaseView{

        //第一次人脸比较
        void firstFaceCompare(FaceComareBean bean);
        //再次人脸比较
        void  againFaceCompare(FaceComareBean bean);
        //查询人脸信息表
        void  queryIfunset(GetVerificationBean bean);
        //上传照片
        void upPic(FaceComareBean bean);

    }
    /**
     * These arguments come in a different order from MyApi's fields, and MainPersenter reorders
     * them so base64url goes last.
     */
    interface persenter extends IPersenter<View> {

        //第一次人脸比较
        void firstFaceCompare(String kid ,String base64url, String hid,String kkid);

        //再次人脸比较
        void againFaceCompare(String kid ,String base64url, String hid,String kkid,String ifping);
        //查询人脸信息表
        void  queryIfunset(String hid);

        //上传照片
        void upPic(String hid , String code, String picdir);
    }

}
