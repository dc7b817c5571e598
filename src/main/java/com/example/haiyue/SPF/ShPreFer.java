/*
 * Keeps a few persisted user flags and the user id behind static getters and setters, each
 * delegating to IsUtilSharePreference under one fixed key. Every boolean read passes false as its
 * default, so the first-in, login and agreement flags all read false until they are set.
 */
package com.example.haiyue.SPF;

public class ShPreFer {
    private static final String USER_IS_FIRST_IN="user_is_first_in";

    private static final String USER_IS_LOGIN="user_is_login";
    private static final String USER_ID="user_id";
    /**
     * The stored key is this exact mixed-case string; changing it would stop reads from finding
     * values already saved under the old key.
     */
    private static final String USER_IS_AGREE="user_is_Agree";

    public static boolean isFirstIn() {
        return IsUtilSharePreference.getSharedBooleanData(USER_IS_FIRST_IN,false);
    }

    public static void setFirstIn(boolean isFirstIn) {
        IsUtilSharePreference.setSharedBooleanData(USER_IS_FIRST_IN,isFirstIn);
    }
    public static void setLogin(boolean isLogin) {
        IsUtilSharePreference.setSharedBooleanData(USER_IS_LOGIN,isLogin);
    }
    public static boolean getLogin() {
        return IsUtilSharePreference.getSharedBooleanData(USER_IS_LOGIN,false);
    }

    public static void setUserId(String userId) {
        IsUtilSharePreference.setSharedStringData(USER_ID,userId);
    }
    public static String getUserId() {
        return IsUtilSharePreference.getSharedStringData(USER_ID);
    }


    public static boolean isAgree() {
        return IsUtilSharePreference.getSharedBooleanData(USER_IS_AGREE,false);

    }
    public static void setAgree(boolean isAgree) {
        IsUtilSharePreference.setSharedBooleanData(USER_IS_AGREE,isAgree);
    }
}
