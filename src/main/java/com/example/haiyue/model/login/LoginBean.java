package com.example.haiyue.model.login;

import com.example.haiyue.base.BaseEntity;

/**
 * The login answer: success is 0 when the login worked, and data then holds the user's id.
 */
public class LoginBean extends BaseEntity {
    private int success;
    private String msg;
    /**
     * Gson leaves this null when the answer has no data field, so check success before reading the
     * id.
     */
    private DataBean data;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Overrides BaseEntity.getId with the server's id.
     */
    public static class DataBean extends BaseEntity {
        private String id;

        @Override
        public String getId() {
            return id;
        }
    }
}
