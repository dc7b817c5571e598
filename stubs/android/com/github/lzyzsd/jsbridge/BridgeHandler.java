/*
 * Stand-in for com.github.lzyzsd.jsbridge, which no registry here serves; see BridgeWebView.
 * A handler that the page calls by name with its data.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
