/*
 * Shared constants: HTTP header names and values, mode tags, cache paths and web page URLs.
 */
package com.example.haiyue.constant;

import com.example.haiyue.base.BaseApplication;

import java.io.File;

public class Constant {
    public final static String TAG = "BOBO";
    /**
     * The two *_DATA constants are the values sent under the header names just before them.
     */
    public final static String HTTP_HEAD_CLIENT = "Client";
    public final static String HTTP_HEAD_CLIENT_DATA = "android";
    public final static String HTTP_HEAD_CLIENT_VERSION = "Client-Version";
    public final static String HTTP_HEAD_CLIENT_VERSION_DATA = "1.0.0";
    public final static String HTTP_HEAD_TOKEN = "Token";
    public final static String REGISTER = "register";
    public final static String FIND_PWD = "findPwd";
    public final static String API_COMMON="/app";
    public final static String Base_apk_url="https://apk-host.example";

    //路径
    public final static String PATH_DATA = BaseApplication.myApp.getCacheDir().getAbsolutePath() + File.separator + "data";
    /**
     * Like PATH_DATA, this is computed when Constant is initialised, from BaseApplication.myApp's
     * cache directory. Reading either path before myApp is assigned fails. The string literals are
     * compile-time constants and are inlined, so reading them does not initialise the class. For a
     * cache dir of /x/cache, this yields /x/cache/data/ShiXun.
     */
    public final static String PATH_CACHE = PATH_DATA + "/ShiXun";

    /**
     * These URLs end in an open query parameter (hid= or pid=), so callers append the value
     * directly; the three further below take none.
     */
    public final static String URL_HOME="https://www.school-site.example/app?hid="; //注册登陆
    public final static String URL_EXAM="https://www.school-site.example/app/?c=skill&a=list&hid="; //就业考试
    public final static String URL_CLASS="https://www.school-site.example/app/?c=online&a=list&hid="; //在线课堂
    public final static String URL_INFORMATION="https://www.school-site.example/app/?c=i&a=nav&myid=5&cata=10&hid="; //学习资讯
    public final static String URL_MINE="https://www.school-site.example/app/?c=h&a=init&hid="; //我的
    public final static String URL_VIDEO_PLAY="https://www.school-site.example/app/?c=skill&a=watch&pid="; //视频播放

    public final static String URL_XIEYI="https://www.school-site.example/app/?c=h&a=hxieyi"; //用户协议
    public final static String URL_YSXIEYI="https://www.school-site.example/app/?c=h&a=ysxieyi"; //隐私政策
    public final static String URL_FINDPAW="https://www.school-site.example/app/?c=h&a=callpwdshow"; //忘记密码

    public final static String INTYPE="inType";//忘记密码
}
