/*
 * Shows one web page, whose address comes in the "url" intent extra, inside a BridgeWebView so
 * that the page's JavaScript can call native handlers. initView reads the address, hands off to
 * initWebView and wires the close button. initWebView sets the web view up, loads the page and
 * registers "pwdSuccess", the one named bridge handler, which closes the screen. There is no
 * presenter.
 */
package com.example.haiyue.view;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.haiyue.R;
import com.example.haiyue.base.BaseActivity;
import com.example.haiyue.base.baseInterfaces.IPersenter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webView)
    BridgeWebView mWebView;
    @BindView(R.id.finish)
    ImageView finish;
    /**
     * Set once in initView from the intent, then passed to loadUrl in initWebView.
     */
    private String url;

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected IPersenter initPersenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Callers put the address under the key "url"; LoginActivity and RegisterActivity pass
        // fixed addresses this way.
        url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty is true both for a missing extra (null) and for an empty string.
        if (TextUtils.isEmpty(url)){
            toast("链接为空");
            finish();
        }
        initWebView();
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initWebView() {
        // The page's scripts, and with them the bridge calls into registered handlers, need
        // JavaScript enabled.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置默认字体编码
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");

        // 设置渲染的优先级
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // 是否内置缩放功能
        mWebView.getSettings().setBuiltInZoomControls(false);
        // 是否隐藏缩放的控制按钮
        mWebView.getSettings().setDisplayZoomControls(false);

        // 自动加载图片
        mWebView.getSettings().setLoadsImagesAutomatically(true);

        // 使用宽视口
        mWebView.getSettings().setUseWideViewPort(true);
        // 缩放，布局大小
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Bridge messages that do not name a registered handler go to DefaultHandler.
        mWebView.setDefaultHandler(new DefaultHandler());

        // The openFileChooser overloads are hidden from the public SDK, so none has @Override; the
        // longer two funnel into the single-argument one, which does nothing; the upload callback
        // is never invoked.
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadFile,
                                        String acceptType, String capture) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile,
                                        String acceptType) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, and only the final 100 is logged. It logs the URL
                // the view is on at that moment, which can differ from url if the page moved on.
                if (newProgress == 100) {
                    System.out.println("=======================newProgress=="
                            + newProgress + "==首页 url = " + mWebView.getUrl()
                            + "加载完成 ");

                }
            }
        });
        // The chrome client is set before this load starts, so progress for this first page
        // reaches onProgressChanged.
        mWebView.loadUrl(url);

        // When the page calls pwdSuccess, the data is logged and the screen closes. The
        // CallBackFunction is never called, so the page gets no reply.
        mWebView.registerHandler("pwdSuccess", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("BOBO", "handler: pwdSuccess-"+data );
                finish();
            }

        });
    }
}
