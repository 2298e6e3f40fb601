// Replacement of OkGo's Response (OkGo is not served): the parsed body, or an error message.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final String message;

    private Response(T body, String message) {
        this.body = body;
        this.message = message;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, "OK");
    }

    public static <T> Response<T> error(String message) {
        return new Response<>(null, message);
    }

    public T body() {
        return body;
    }

    public String message() {
        return message;
    }
}
