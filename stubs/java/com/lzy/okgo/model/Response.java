/*
 * Stand-in for OkGo's Response (see com.lzy.okgo.OkGo): the converted body, or the failure, of one call.
 */
package com.lzy.okgo.model;

/**
 * Holds only the body, status code and failure; unlike OkGo's Response, no raw OkHttp response or
 * call is kept.
 */
public class Response<T> {
    private T body;
    private int code;
    private Throwable exception;

    public static <T> Response<T> success(T body, int code) {
        Response<T> response = new Response<>();
        response.body = body;
        response.code = code;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, int code) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.code = code;
        return response;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
