package com.example.haiyue.model.login;

import com.example.haiyue.base.BaseEntity;

/**
 * A plain server answer: success is 0 when the request worked, msg says why when it did not.
 */
public class GetVerificationBean extends BaseEntity {
    /**
     * Gson leaves it at 0 if the answer lacks the field, which reads as success.
     */
    private int success;
    private String msg;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
