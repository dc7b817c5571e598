/*
 * Numeric result codes for server replies; two distinct values both count as success.
 */
package com.example.haiyue.constant;

public class HttpCode {
    public static final int CODE_0 = 0;//成功
    public static final int CODE_200 = 200;//成功
    public static final int CODE_400 = 400;//参数错误
    public static final int CODE_102 = 102;//没有登陆

}
