/*
 * Base for measurements: each subclass supplies its creation date and fills the protected value
 * from a server response string. The value starts at 0 until a subclass sets it.
 */
package com.obdania.genebook.pojo;

import java.util.Date;

/**
 * 基础测量
 * 
 */
public abstract class BaseMeasure {
    /**
     * 值
     */
    protected float value = 0;

    /**
     * 创建日期
     */
    public abstract Date getCreateTime();

    public float getValue() {
        return value;
    }

    /**
     * 服务器返回数据填充
     * 
     * @param returnValue 服务器返回的数据
     */
    public abstract void setReturnValue(String returnValue);

}
