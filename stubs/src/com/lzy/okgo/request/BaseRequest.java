// Stand-in for the HTTP client wrapper (not served by any registry): builds an okhttp3 call and reports its answer on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;

    BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    protected abstract Request.Builder builder();

    /**
     * Only onSuccess or onError is ever called, once, on the main thread; OkGo's own callbacks
     * also get onStart and onFinish, which this callback class has none of.
     */
    public void execute(final StringCallback callback) {
        OkGo.client.newCall(builder().tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    deliver(callback, response.isSuccessful(), response.body().string());
                } catch (IOException e) {
                    deliver(callback, false, null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final boolean success, final String body) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(new Response<>(body));
                } else {
                    callback.onError(new Response<>(body));
                }
            }
        });
    }
}
