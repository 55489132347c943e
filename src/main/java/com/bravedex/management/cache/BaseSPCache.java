/*
 * Declares a cache's two hooks: onSyscData refreshes, and onSaveData stores a fetched string.
 */
package com.bravedex.management.cache;

/**
 * 基本存储
 */
public abstract class BaseSPCache {
    public abstract void onSyscData();

    public abstract void onSaveData(String data);
}
