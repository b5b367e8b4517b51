/*
 * Unwraps a server response inside an RxJava chain. A null result, or any code other than
 * APIConstants.CODE_SUCCESS, is thrown as an APIException, which reaches the subscriber as
 * onError; otherwise the payload is converted by transform().
 */
package com.rennovik.go.android.api;

import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.HttpResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * http返回值类型转换
 */
public class HttpResultFunction<T> implements Function<HttpResult<T>, HttpData<T>> {
    @Override
    public HttpData<T> apply(@NonNull HttpResult<T> tHttpResult) {
        if (tHttpResult == null) {
            throw new APIException(APIConstants.CODE_ERROR_API, "");
        } else if (!APIConstants.CODE_SUCCESS.equals(tHttpResult.getCode())) {
            throw new APIException(tHttpResult.getCode(), tHttpResult.getMessage());
        }
        return tHttpResult.transform();
    }
}
