/*
 * Stand-in for com.github.lzyzsd.jsbridge (BridgeWebView), which no registry here serves. Own code
 * written from this app's callers. The page calls Java through the JavaScript interface
 * "BridgeNative": callHandler(name, data, callbackId) runs the handler registered under that name,
 * or the default handler, on the main thread, and a handler's answer goes back to the page's
 * callback when the page gave one. Every loaded page gets a small window.WebViewJavascriptBridge
 * (callHandler, and init for the receiver of send). send(data, callback) hands data to that
 * receiver; answers to send are not taken back, since no caller asks for one.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String PAGE_BRIDGE = "if(!window.WebViewJavascriptBridge){(function(){"
            + "var callbacks={},count=0,receiver=null;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){var id=null;"
            + "if(callback){id='cb_'+(++count);callbacks[id]=callback;}"
            + "BridgeNative.callHandler(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "init:function(fn){receiver=fn;},"
            + "_handleMessageFromNative:function(data){if(receiver){receiver(data,function(){});}},"
            + "_handleResponse:function(id,data){var cb=callbacks[id];delete callbacks[id];if(cb){cb(data);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();}";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(this, "BridgeNative");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                evaluateJavascript(PAGE_BRIDGE, null);
            }
        });
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void send(String data, CallBackFunction responseCallback) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(data) + ")", null);
    }

    /**
     * The page's way in; it may come on any thread, and the handler runs on the main thread.
     */
    @JavascriptInterface
    public void callHandler(final String handlerName, final String data, final String callbackId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlers.containsKey(handlerName) ? handlers.get(handlerName) : defaultHandler;
                if (handler == null) {
                    return;
                }
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String answer) {
                        if (callbackId != null) {
                            evaluateJavascript("WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId)
                                    + "," + JSONObject.quote(answer) + ")", null);
                        }
                    }
                });
            }
        });
    }
}
