package com.rennovik.go.android.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头拦截器
 * The signed headers (appid, token, sequence, version, signature, termType) come with each call
 * from HttpReqUtil through BaseService's @HeaderMap; this adds only the header common to every
 * call. The body is left untouched, since the signature covers its exact text.
 */
public class RequestHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .build();
        return chain.proceed(request);
    }
}
