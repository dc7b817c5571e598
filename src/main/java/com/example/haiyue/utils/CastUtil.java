/*
 * Unchecked generic cast; a wrong type fails with ClassCastException where the caller uses the
 * result.
 */
package com.example.haiyue.utils;

public class CastUtil {

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object object) {
        return (T) object;
    }
}
