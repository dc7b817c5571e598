/*
 * Minimal view contract: the single callback used to report an error message.
 */
package com.example.haiyue.base.baseInterfaces;

public interface IBaseView {

    void showErrMsg(String msg);
}
