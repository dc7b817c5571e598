/*
 * Stand-in for com.github.lzyzsd.jsbridge, which no registry here serves; see BridgeWebView.
 * Answers a call of the page.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
