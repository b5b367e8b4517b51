/*
 * Gives Retrofit fastjson converters for both directions: request objects become one UTF-8 JSON
 * text body, and response bodies are parsed into the full generic type the service method
 * declares. The factory builds a new converter per call and never returns null.
 */
package com.rennovik.go.android.api.convert;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit的fastjson转换器
 * The request body is written with the same JSON.toJSONString that HttpReqUtil signs, so the
 * signature header matches the body that is sent.
 */
public class FastJsonConverterFactory extends Converter.Factory {
    /**
     * The charset here is also the one OkHttp uses to encode the JSON string into bytes.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    private FastJsonConverterFactory() {
    }

    /**
     * Never returning null means this factory claims every response type, so any converter factory
     * registered after it is never asked about bodies.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseBodyConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestBodyConverter<>();
    }

    /**
     * 请求体：与HttpReqUtil签名时相同的序列化
     */
    private static final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        @Override
        public RequestBody convert(T value) {
            return RequestBody.create(MEDIA_TYPE, JSON.toJSONString(value));
        }
    }

    /**
     * 返回体：按泛型类型解析，如HttpResult<ArrayList<City>>
     */
    private static final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        /**
         * Kept whole, with its type arguments, so nested generics such as a list inside a wrapper
         * are rebuilt rather than left as raw maps.
         */
        private final Type type;

        ResponseBodyConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // string() reads the whole body into memory before parsing; the finally block closes
            // the body even when parsing throws, so the connection is released either way.
            try {
                return JSON.parseObject(value.string(), type);
            } finally {
                value.close();
            }
        }
    }
}
