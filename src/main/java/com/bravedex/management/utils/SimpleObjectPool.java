/*
 * Fixed-capacity stack of reusable objects: put pushes onto the array, and get pops the object put
 * most recently and clears its slot.
 */
package com.bravedex.management.utils;

import java.lang.reflect.Array;

/***
 * 简单的对象缓存池
 * @param <T>
 */
public class SimpleObjectPool<T> {

    /**
     * Index of the top filled slot; -1 means empty, so a pool of size 8 is full at 7.
     */
    protected int curPointer = -1;
    protected int size;
    protected T[] objsPool;

    //Constructor
    public SimpleObjectPool(Class<T> cls, int _size) {
        this.size = _size;
        objsPool = (T[]) Array.newInstance(cls, _size);
    }

    public SimpleObjectPool(Class<T> cls) {
        this(cls, 8);
    }

    /**
     * 得到一个对象
     *
     * @return
     */
    synchronized public T get() {
        if (curPointer == -1 || curPointer > objsPool.length) {
            return null;
        }
        T obj = objsPool[curPointer];
        //avoid double-reference
        objsPool[curPointer] = null;
        curPointer--;
        return obj;
    }

    /***
     * 添加一个对象
     * @param obj
     */
    synchronized public boolean put(T obj) {
        // Rejects the object when full: with size 8, after eight puts curPointer is 7 and the
        // ninth put returns false.
        if (curPointer != -1 && curPointer >= objsPool.length - 1) {
            return false;
        }
        curPointer++;
        objsPool[curPointer] = obj;
        return true;
    }

    /***
     * 清理对象池
     */
    public void clearPool() {
        for (int i = 0; i < objsPool.length; i++) {
            objsPool[i] = null;
        }
        curPointer = -1;
    }
}
