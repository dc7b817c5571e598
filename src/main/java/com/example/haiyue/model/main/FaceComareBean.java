package com.example.haiyue.model.main;

import com.example.haiyue.base.BaseEntity;

/**
 * A face check or upload answer: success is 0 when it passed; pid and keid name the lesson to
 * watch.
 */
public class FaceComareBean extends BaseEntity {
    /**
     * A missing success field stays 0 under Gson and so reads as a pass.
     */
    private int success;
    private String msg;
    private String pid;
    private String keid;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getPid() {
        return pid;
    }

    public String getKeid() {
        return keid;
    }
}
