/*
 * Serializable base for data objects, offering an unchecked self-cast and an empty default id.
 */
package com.example.haiyue.base;

import com.example.haiyue.utils.CastUtil;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {

    public <T extends BaseEntity> T get() {
        return CastUtil.cast(this);
    }

    /**
     * 返回自身 id
     */
    public String getId(){
        return "";
    }
}
