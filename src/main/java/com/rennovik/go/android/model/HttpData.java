/*
 * Holds one final reference, possibly null, set once in the constructor. Callers test isEmpty
 * before get, because get hands back null unchanged when nothing was wrapped.
 */
package com.rennovik.go.android.model;

import io.reactivex.annotations.Nullable;

/**
 * 包装HTTP数据，所包装的值可以为空
 */
public class HttpData<T> {

    private final T optional;

    public HttpData(@Nullable T t) {
        optional = t;
    }

    /**
     * 等价于Optional的.isEmpty()方法，用于替代Optional
     *
     * @return true：为空 false：不空
     */
    public boolean isEmpty() {
        return optional == null;
    }

    /**
     * 等价于Optional的.get()方法，用于替代Optional
     * 可能返回空
     *
     * @return 所包装的值
     */
    public T get() {
        return optional;
    }
}
