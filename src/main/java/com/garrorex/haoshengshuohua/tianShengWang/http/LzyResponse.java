package com.garrorex.haoshengshuohua.tianShengWang.http;

import java.io.Serializable;

/**
 * The envelope of the teacher-service api: code "00" is success, msg the message, data the payload.
 */
public class LzyResponse<T> implements Serializable {

    public String code;
    public String msg;
    public T data;
}
