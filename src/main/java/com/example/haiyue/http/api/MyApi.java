/*
 * Declares the Retrofit endpoints used by the login and face-check presenters. Each method POSTs a
 * form-encoded body to /app/, where the query string picks the server action, and returns a
 * Flowable that emits the response converted to the bean type. Presenters get an implementation
 * through HttpManager.getMyApi(), apply RxUtils' scheduler transformer and subscribe.
 */
package com.example.haiyue.http.api;

import com.example.haiyue.model.login.GetVerificationBean;
import com.example.haiyue.model.login.LoginBean;
import com.example.haiyue.model.main.FaceComareBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MyApi {

    //登录
    @FormUrlEncoded
    @POST("/app/?c=h&a=login")
    Flowable<LoginBean> login(@Field("hname") String hname, @Field("pwd") String pwd);

    //注册
    @FormUrlEncoded
    @POST("/app/?c=h&a=zhuce")
    Flowable<GetVerificationBean> register(@Field("phone") String cust_mobile, @Field("pwd") String pwd, @Field("phonemsg") String phoneMsg);

    //验证码
    @FormUrlEncoded
    @POST("/app/?c=h&a=sendMessagcall")
    Flowable<GetVerificationBean> sendMessagcall(@Field("phone") String cust_phone);

    //找回密码
    @FormUrlEncoded
    @POST("/app/?c=h&a=callpwd")
    Flowable<GetVerificationBean> findPwd(@Field("phone") String cust_phone, @Field("pwd") String pwd, @Field("phonemsg") String phoneMsg);

    //人脸比较第一次
    @FormUrlEncoded
    @POST("/app/?c=h&a=ajax_faceCompare_first")
    Flowable<FaceComareBean> firstFaceCompare(@Field("kid") String kid, @Field("hid") String hid, @Field("kkid") String kkid, @Field("base64url") String base64url);

    //人脸比较再次
    @FormUrlEncoded
    @POST("/app/?c=h&a=ajax_faceCompare")
    Flowable<FaceComareBean> againFaceCompare(@Field("kid") String kid, @Field("hid") String hid, @Field("kkid") String kkid, @Field("ifping") String ifping, @Field("base64url") String base64url);

    //查询人脸信息表
    @FormUrlEncoded
    @POST("/app/?c=h&a=ajax_query_ifunset")
    Flowable<GetVerificationBean> queryIfunset(@Field("hid") String hid);

    //人脸上传图片
    @FormUrlEncoded
    @POST("/app/?c=h&a=ajax_Uheadimg_web")
    Flowable<FaceComareBean> upPic(@Field("hid") String hid , @Field("code") String code, @Field("picdir") String picdir);

}
