/*
 * Stand-in for the glong reader library's chapter cache (com.glong.reader.cache.Cache), which no
 * registry serves: written from this project's callers, with only the members they call.
 */
package com.glong.reader.cache;

/**
 * A store of chapter contents by key.
 */
public abstract class Cache {

    /** Stores the value (as Gson JSON) under the key, replacing what was there. */
    public abstract void put(String key, Object value);

    /** The JSON stored under the key, or null when there is none. */
    public abstract String get(String key);

    public abstract void remove(String key);

    /** Removes every entry. */
    public abstract void removeAll();
}
