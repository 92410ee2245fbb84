package com.dalvavan.microserver.modules;

import android.content.Context;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.dalvavan.microserver.utils.Utils;

/**
 * Stores values for the head unit as files under the app's private "kvs_dat" folder, one file
 * per key (the file name is the URL-encoded key).
 */
class KeyValueStore {
    private static KeyValueStore instance;

    private final File dir;

    private KeyValueStore(Context context) {
        dir = context.getDir("kvs_dat", Context.MODE_PRIVATE);
    }

    /**
     * The store of the app whose context is given.
     */
    static synchronized KeyValueStore getInstance(Context context) {
        if (instance == null) {
            instance = new KeyValueStore(context);
        }
        return instance;
    }

    /**
     * The value stored under key, or null when there is none.
     */
    synchronized byte[] getData(String key) throws KVSException {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return data;
        } catch (IOException e) {
            throw new KVSException(500, "read failed: " + e.getMessage());
        } finally {
            Utils.closeQuietly(in);
        }
    }

    /**
     * Stores data under key, replacing any value.
     */
    synchronized boolean saveData(byte[] data, String key) throws KVSException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            out.write(data);
            return true;
        } catch (IOException e) {
            throw new KVSException(500, "write failed: " + e.getMessage());
        } finally {
            Utils.closeQuietly(out);
        }
    }

    /**
     * Removes the value of key; false when there was none.
     */
    synchronized boolean deleteData(String key) throws KVSException {
        return fileOf(key).delete();
    }

    /**
     * Removes every value.
     */
    synchronized boolean deleteAllData() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        return true;
    }

    private File fileOf(String key) throws KVSException {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new KVSException(400, "bad key");
        }
    }

    /**
     * A store failure carrying the HTTP status to answer with.
     */
    static class KVSException extends Exception {
        private final int statusCode;

        KVSException(int statusCode, String message) {
            super(message);
            this.statusCode = statusCode;
        }

        int getStatusCode() {
            return statusCode;
        }
    }
}
