/*
 * Hosts the app's web portal in a JavaScript-bridge WebView with a bottom tab bar, and carries out
 * the native work the page asks for. For photo requests, a bridge handler stores the ids the page
 * sent and sets selectPicType, then RequestEach asks for permissions and opens the camera or
 * gallery. onActivityResult passes the image path to startRequest, which encodes it and sends it
 * to MainPersenter, whose replies come back through the MainContract.View callbacks. In parallel,
 * a login check starts in onResume and repeats through mHandler for as long as the server reports
 * success; a failure sends the user back to LoginActivity.
 */
package com.example.haiyue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.example.haiyue.SPF.ShPreFer;
import com.example.haiyue.base.BaseActivity;
import com.example.haiyue.base.baseInterfaces.IPersenter;
import com.example.haiyue.constant.HttpCode;
import com.example.haiyue.interfaces.home.MainContract;
import com.example.haiyue.model.login.GetVerificationBean;
import com.example.haiyue.model.main.FaceComareBean;
import com.example.haiyue.persenter.home.MainPersenter;
import com.example.haiyue.utils.ActivityManager;
import com.example.haiyue.utils.GlideEngine;
import com.example.haiyue.utils.ImageTools;
import com.example.haiyue.utils.StatusBarUtil;
import com.example.haiyue.view.login.LoginActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements MainContract.View {
    /**
     * Window in milliseconds for the double-press exit in onBackPressed.
     */
    private static final int TIME_EXIT = 2000;
    /**
     * Both permissions must be granted before RequestEach opens the camera or gallery, even for
     * gallery picks.
     */
    private static final String[] permissionsGroup = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.activity_home_radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.mainWebView)
    BridgeWebView mainWebView;

    /**
     * kid and kkid come from the takePhotograph(s) bridge calls and picCode from picList; they are
     * read later in onActivityResult and startRequest and keep their previous values when parsing
     * fails.
     */
    private String kid, picCode;
    private String kkid;
    /**
     * 是否重新拍照
     */
    private String ifping = "0";
    /**
     * 1 means first face comparison, 2 a repeat comparison and 3 a plain picture upload;
     * startRequest and RequestEach branch on it.
     */
    private int selectPicType = 1;
    /**
     * Time of the last counted back press; starting at 0 makes the first press always show the
     * toast.
     */
    private long mBackPressed;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * 首落定时
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 is the delayed re-check posted by queryIfunset after a successful reply,
            // so each success schedules the next query.
            switch (msg.what) {
                case 1:
                    ((MainPersenter) persenter).queryIfunset(ShPreFer.getUserId());
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; it adds nothing
            // here.
            return false;
        }
    });

    @Override
    protected IPersenter initPersenter() {
        return new MainPersenter();
    }

    @Override
    protected void initView() {
        initWebView();
        // initWebView runs first, so every bridge handler is registered before the page loads and
        // can call them.
        mainWebView.loadUrl("https://www.portal.example/app?hid=" + ShPreFer.getUserId());

    }

    @Override
    protected void initData() {

        allListener();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }


    /**
     * Each tab loads a different portal page with the user id appended; ids not handled by the
     * switch only log.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Log.e("AppLog", "onCheckedChanged11  ");
            switch (checkedId) {
                case R.id.activity_home_radiobuttom_home:
                    mainWebView.loadUrl("https://www.portal.example/app?hid=" + ShPreFer.getUserId());
                    break;
                case R.id.activity_home_radiobuttom_release:
                    mainWebView.loadUrl("https://www.portal.example/app/?c=online&a=list&hid=" + ShPreFer.getUserId());
                    break;
                case R.id.activity_home_radiobuttom_guide:
                    mainWebView.loadUrl("https://www.portal.example/app/?c=skill&a=list&hid=" + ShPreFer.getUserId());
                    break;
                case R.id.activity_home_radiobuttom_message:
                    mainWebView.loadUrl("https://www.portal.example/app/?c=i&a=nav&myid=5&cata=10&hid=" + ShPreFer.getUserId());
                    break;
                case R.id.activity_home_radiobuttom_my:
                    mainWebView.loadUrl("https://www.portal.example/app/?c=h&a=init&hid=" + ShPreFer.getUserId());
                    break;
                default:
                    Log.e("AppLog", "首页底部导航栏未区分得点击类型  ");
                    break;
            }
            // Drops the WebView's back-forward list, so history from the previous tab doesn't
            // carry over.
            mainWebView.clearHistory();
        }
    };

    private void allListener() {
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mainWebView is null after onDestroy, hence the check. The login check that follows also
        // runs on every resume, in addition to the minute timer.
        if (mainWebView != null) {
            mainWebView.onResume();
        }
        ((MainPersenter) persenter).queryIfunset(ShPreFer.getUserId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mainWebView != null) {
            mainWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("AppLog", "应用onDestroy: 主页");
        if (mainWebView != null) {
            // The page is told to log out while the bridge is still alive, before super.onDestroy()
            // unbinds mainWebView. After destroy() the view can no longer deliver messages.
            mainWebView.send("logOut", null);
            mainWebView.destroy();
            mainWebView = null;

        }
        //首落销毁
        mHandler.removeCallbacksAndMessages(null);
        // Pending message-1 timers were removed just above, so no queryIfunset call can fire after
        // the activity is gone.
        super.onDestroy();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // JavaScript must be on, because every page-to-native call goes through the bridge's
        // script.
        mainWebView.getSettings().setJavaScriptEnabled(true);
        mainWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mainWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mainWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置可以支持缩放
        mainWebView.getSettings().setSupportZoom(true);
        // 设置内置缩放控件
        mainWebView.getSettings().setBuiltInZoomControls(false);
        // 设置是否隐藏缩放控件
        mainWebView.getSettings().setDisplayZoomControls(false);
        // 自动加载图片并自适应屏幕
        mainWebView.getSettings().setLoadsImagesAutomatically(true);
        mainWebView.getSettings().setUseWideViewPort(true);
        mainWebView.getSettings().setLoadWithOverviewMode(true);
        // Bridge messages whose handler name isn't registered below go to this default handler.
        mainWebView.setDefaultHandler(new DefaultHandler());
        // The openFileChooser overloads do nothing, so file inputs on the page get no chooser;
        // progress only goes to the default behaviour.
        mainWebView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }
        });
        // Hides the tab bar and makes the status bar transparent; cancelFullScreen reverses both.
        // The callback function is never invoked, so the page gets no reply.
        mainWebView.registerHandler("requestFullScreen", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("AppLog", "handler-requestFullScreen: " + data);
                //隐藏底部导航栏
                radioGroup.setVisibility(View.GONE);
                // Set StatusBar transparent
                StatusBarUtil.setStatusBarTransparent((Activity) mContext);
            }
        });
        // Restores the tab bar and a white status bar with dark icons.
        mainWebView.registerHandler("cancelFullScreen", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("AppLog", "handler-cancelFullScreen: " + data);
                //显示底部导航栏
                radioGroup.setVisibility(View.VISIBLE);
                // Set StatusBar Color
                StatusBarUtil.setStatusBarColor((Activity) mContext, R.color.white);
                // Set StatusBar Theme to Dark , which makes the Status Bar ToggleButton Color to Dark
                StatusBarUtil.setDarkStatusBar((Activity) mContext);
            }
        });

        // Repeat face comparison: stores kid, kkid and optionally ifping, then sets type 2 before
        // asking for permissions.
        mainWebView.registerHandler("takePhotographs", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("AppLog", "handler: " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The takeList value is turned into a string and parsed again, so it works
                    // whether the page sends a nested object or a JSON string.
                    JSONObject takeList = new JSONObject(jsonObject.get("takeList").toString());
                    kid = takeList.get("kid").toString();
                    kkid = takeList.get("kkid").toString();
                    // ifping changes only when a non-empty value arrives; otherwise the previous
                    // value stays, starting at "0".
                    if (!TextUtils.isEmpty(takeList.get("ifping").toString())) {
                        ifping = takeList.get("ifping").toString();
                    }
                } catch (JSONException e) {
                    // A missing key throws partway, so for example kid can be updated while kkid
                    // keeps its old value; the toast and camera still follow.
                    e.printStackTrace();
                }
                toast("请拍照进行人脸认证");
                selectPicType = 2;
                RequestEach();

            }
        });

        // First face comparison: the same as takePhotographs but without ifping, and it sets type
        // 1.
        mainWebView.registerHandler("takePhotograph", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("AppLog", "handler-takePhotograph: " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject takeList = new JSONObject(jsonObject.get("takeList").toString());
                    kid = takeList.get("kid").toString();
                    kkid = takeList.get("kkid").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                toast("请拍照进行人脸认证");
                selectPicType = 1;
                RequestEach();
            }
        });
        // Picture upload: stores the code from picList and sets type 3, which opens the gallery
        // instead of the camera.
        mainWebView.registerHandler("picList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("AppLog", "handler-picList: " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject picList = new JSONObject(jsonObject.get("picList").toString());
                    picCode = picList.get("code").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                selectPicType = 3;
                RequestEach();
            }
        });

        mainWebView.registerHandler("offpic", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("AppLog", "handler-offpic: " + data);
                Log.e("AppLog", "handler-offpic1: " + ActivityManager.getActivityList().toString());
                // Finishes the system camera activity that openCamera started with request code
                // 10086, if it is still open.
                finishActivity(10086);
                Log.e("AppLog", "handler-offpic2: " + ActivityManager.getActivityList().toString());
            }
        });


        // Clears the stored login state and user id before opening LoginActivity and finishing
        // this screen.
        mainWebView.registerHandler("bowOut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("AppLog", "handler-bowOut: " + data);
                ShPreFer.setLogin(false);
                ShPreFer.setUserId(null);
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        });
    }


    /**
     * 打开系统相机
     */
    private void openCamera() {
        // Launches the system camera to write into a prepared file; nothing is launched if
        // saveFileName returns null.
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File file = saveFileName();
        if (file != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(getApplicationContext(), "com.stg.rouge.activity.fileprovider", file);
            } else {
                photoUri = Uri.fromFile(file);
            }
            // The camera app needs write permission on the URI to store the photo at EXTRA_OUTPUT.
            imageCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    photoUri);
            // Request code 10086 routes the result to the currentPath branch of onActivityResult
            // and is what the offpic handler closes.
            startActivityForResult(imageCaptureIntent, 10086);
        }
    }

    /**
     * Output URI of the latest camera launch; the result handler uses currentPath instead.
     */
    private Uri photoUri;

    /**
     * 相机拍照保存的文件路径
     */
    private String currentPath = null;

    /**
     * Builds a file URI in the app's external Pictures directory, named with the current epoch
     * milliseconds.
     */
    private Uri getDestinationUri() {
        String fileName = String.format(
                "winetalk_%s.jpg",
                System.currentTimeMillis());
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        return Uri.fromFile(file);
    }

    /**
     * Creates an empty file named with the second-precision time as 14 digits plus ".jpg", and
     * records its path in currentPath for the 10086 result.
     */
    private File saveFileName() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        //以当前时间戳作为文件名
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = simpleDateFormat.format(new Date(System.currentTimeMillis())) + ".jpg";

        File result = null;
        try {
            result = new File(dir + "/" + filename);
            // The boolean result isn't checked, so a file that already exists under the same
            // second-level name is reused.
            result.createNewFile();
            // Skipped if createNewFile throws, which leaves currentPath from the previous shot.
            currentPath = result.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 打开相册选择图片
     */
    public void selectImage() {
        //全局相册
        PictureSelector.create((Activity) mContext).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .compressQuality(99)
                .cutOutQuality(99)
                .selectionMode(PictureConfig.SINGLE)
                .rotateEnabled(false)
                .isEnableCrop(true)
                .freeStyleCropEnabled(true)
                .forResult(110);
    }

    /**
     * Routes the result by request code: 110 is the gallery and 112 is the library's camera, both
     * read through PictureSelector; 10086 is the system camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册
        if (110 == requestCode) {
            // Only the first item's cropped path is used, since the gallery runs in
            // single-selection mode.
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            Log.d("AppLog", "用户选择照片 " + result.size());
            if (result != null && result.size() > 0) {
                String cutPath = result.get(0).getCutPath();
                Log.d("AppLog", "用户选择照片地址" + result.get(0).toString());
                Log.d("AppLog", "用户选择照片地址1" + cutPath + "--" + kid + "--" + kkid);
                // The gallery path needs picCode, while both camera branches need kid and kkid;
                // otherwise nothing is sent.
                if (!TextUtils.isEmpty(cutPath) && !TextUtils.isEmpty(picCode)) {
                    startRequest(cutPath);
                }
            }
            //拍照
        } else if (112 == requestCode) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            Log.d("AppLog", "用户拍照 " + result.size());
            if (result != null && result.size() > 0) {
                String cutPath = result.get(0).getCutPath();
                Log.d("AppLog", "用户拍照地址" + result.get(0).toString());
                Log.d("AppLog", "用户拍照地址1" + cutPath + "--" + kid + "--" + kkid);
                if (!TextUtils.isEmpty(cutPath) && !TextUtils.isEmpty(kid) && !TextUtils.isEmpty(kkid)) {
                    startRequest(cutPath);
                }
            }
            //系统相机
        } else if (10086 == requestCode) {
            // The system camera returns no path, so the file prepared by saveFileName is uploaded;
            // resultCode isn't consulted.
            if (!TextUtils.isEmpty(currentPath) && !TextUtils.isEmpty(kid) && !TextUtils.isEmpty(kkid)) {
                startRequest(currentPath);
            }
        }
    }

    /**
     * Scales the image to a 200 by 200 thumbnail, rotates it by its orientation from ImageTools,
     * and wraps the Base64 text as a JPEG data URI. It then dispatches on selectPicType; any other
     * type sends nothing.
     */
    private void startRequest(String cutPath) {
        //----处理图片-----//
        Bitmap bitmap = ImageTools.createThumbnail(cutPath, 200, 200);
        // A null thumbnail, for example from an unreadable path, ends the request silently.
        if (bitmap != null) {
            // 按图片方向旋转
            Bitmap photoBitmap = ImageTools.rotateBitmapByDegree(bitmap, ImageTools.getOrientationRotate(cutPath));
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("data:image/jpg;base64,");
            stringBuilder.append(ImageTools.bitmapToBase64(photoBitmap));
            // Type 2 also sends ifping, and type 3 sends picCode instead of kid and kkid.
            if (selectPicType == 1) {
                ((MainPersenter) persenter).firstFaceCompare(kid, stringBuilder.toString(), ShPreFer.getUserId(), kkid);
            } else if (selectPicType == 2) {
                ((MainPersenter) persenter).againFaceCompare(kid, stringBuilder.toString(), ShPreFer.getUserId(), kkid, ifping);
            } else if (selectPicType == 3) {
                ((MainPersenter) persenter).upPic(ShPreFer.getUserId(), picCode, stringBuilder.toString());
            }
        }
    }


    /**
     * 动态申请运行时权限
     */
    private void RequestEach() {
        // The subscriber gets a single boolean that is true only when every permission in
        // permissionsGroup is granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissionsGroup).subscribe(granted -> {
            // Type 3 opens the gallery and any other type opens the system camera.
            if (granted) {
                //允许全部权限之后所做的事
                if (selectPicType == 3) {
                    selectImage();
                } else {
                    openCamera();
                }
            } else {
                toast("没有相机权限");
            }
        });
    }


    /**
     * On success, loads the page whose address uses the pid and keid returned; on failure, shows a
     * message and restarts the photo flow for another try.
     */
    @Override
    public void firstFaceCompare(FaceComareBean bean) {
        Log.e("AppLog", "firstFaceCompare: =" + bean.getSuccess());
        if (bean.getSuccess() == HttpCode.CODE_0) {
            mainWebView.loadUrl("https://www.portal.example/app/?c=skill&a=watch&pid=" + bean.getPid() + "&keid=" + bean.getKeid());
        } else {
            toast("人脸认证不通过");
            RequestEach();
        }
    }

    /**
     * A failed repeat comparison starts a new photo request, and the server message is shown in
     * both cases.
     */
    @Override
    public void againFaceCompare(FaceComareBean bean) {
        if (bean.getSuccess() != HttpCode.CODE_0) {
            RequestEach();
        }
        toast(bean.getMsg());
    }

    /**
     * Only shows the server message; the page isn't reloaded.
     */
    @Override
    public void upPic(FaceComareBean bean) {
        toast(bean.getMsg());
    }

    /**
     * A non-zero code is treated as a login from another device: the stored login is cleared and
     * LoginActivity opens in a new task kept out of recents.
     */
    @Override
    public void queryIfunset(GetVerificationBean bean) {
        if (bean.getSuccess() != HttpCode.CODE_0) {//异地登录
            ShPreFer.setLogin(false);
            ShPreFer.setUserId(null);
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
            finish();
        } else {//没问题
            // Message.obtain reuses a pooled Message; what = 1 selects the branch in mHandler.
            Message msg = Message.obtain();
            msg.what = 1;
            // The next check runs a minute from now.
            mHandler.sendMessageDelayed(msg, DateUtils.MINUTE_IN_MILLIS);
        }
    }

    /**
     * Two presses within TIME_EXIT close all activities through ActivityManager. For example,
     * presses at 10000 and 11500 ms differ by 1500, which is not above 2000, so the app closes; at
     * 10000 and 12500 the second press only shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - mBackPressed) > TIME_EXIT) {
            mBackPressed = System.currentTimeMillis();
            toast("再按一次退出程序");
        } else {
            ActivityManager.closeAll();
        }
    }
}
