package com.velnevio.coach.http;

/**
 * Envelope of every response: {"code": int, "msg": String, "data": T}. Code 200 is success, 401
 * an unknown or expired token; ProgressSubscriber sorts them before callers see the data.
 */
public class StatusCode<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
