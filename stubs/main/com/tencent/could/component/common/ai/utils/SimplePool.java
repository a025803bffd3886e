package com.tencent.could.component.common.ai.utils;

/**
 * Stand-in for the outside object pool: keeps up to maxSize released objects for reuse.
 */
public class SimplePool<T> {

    private final Object[] pool;
    private int size;

    public SimplePool(int maxSize, String name) {
        pool = new Object[maxSize];
    }

    @SuppressWarnings("unchecked")
    public T acquire() {
        if (size == 0) {
            return null;
        }
        T item = (T) pool[--size];
        pool[size] = null;
        return item;
    }

    public boolean release(T item) {
        for (int i = 0; i < size; i++) {
            if (pool[i] == item) {
                return false;
            }
        }
        if (size == pool.length) {
            return false;
        }
        pool[size++] = item;
        return true;
    }
}
