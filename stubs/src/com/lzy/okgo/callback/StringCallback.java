// Stand-in for the HTTP client wrapper (not served by any registry): receives an answer as text, on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    // A failed call or an answer other than 2xx.
    public void onError(Response<String> response) {
    }
}
