// Stand-in for the HTTP client wrapper (not served by any registry): the body of an answer (null when none came).
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
