package com.tormeria;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 缓存: strings and serializable objects kept as files in the app's cache folder, one per key.
 */
public class CacheStore {

    private static CacheStore instance;
    private final File dir;

    private CacheStore(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "cache_store");
        dir.mkdirs();
    }

    public static synchronized CacheStore getInstance(Context context) {
        // a new one when the folder was cleared or is another app instance's
        File dir = new File(context.getApplicationContext().getCacheDir(), "cache_store");
        if (instance == null || !instance.dir.equals(dir) || !dir.exists())
            instance = new CacheStore(context);
        return instance;
    }

    public String getString(String key) {
        Object value = getObject(key);
        return value instanceof String ? (String) value : null;
    }

    public void putString(String key, String value) {
        putObject(key, value);
    }

    public Object getObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void putObject(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            Logger.getInstance().log("cache put failed: " + key);
        }
    }

    public void remove(String key) {
        file(key).delete();
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
