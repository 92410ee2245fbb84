/*
 * Serves an HTTP key-value endpoint: GET returns the bytes stored under a key taken from the
 * request path. POST stores the request body under that key, deletes the key when the body is
 * empty, or clears the whole store when the key is a reserved name. doStart chooses the branch by
 * request method. Every outcome is sent with the same no-cache and CORS headers, and unexpected
 * errors become a 500 response.
 */
package com.dalvavan.microserver.modules;

import android.net.Uri;

import com.dalvavan.microserver.AbstractMSModuleImpl;
import com.dalvavan.microserver.MicroServer;
import com.dalvavan.microserver.http.BasicHeader;
import com.dalvavan.microserver.http.Header;

public class KeyValueStoreModule extends AbstractMSModuleImpl {
    static final byte[] errorBody = "error".getBytes();
    static Header[] defaultHeaders = new Header[] {
            new BasicHeader("Cache-Control", "no-cache"),
            new BasicHeader("Content-Type", "application/octet-stream"),
            new BasicHeader("Access-Control-Allow-Origin", "*"),
            new BasicHeader("Access-Control-Allow-Methods", "GET,POST"),
            new BasicHeader("Access-Control-Allow-Headers", "*"),
            new BasicHeader("Access-Control-Allow-Credentials", "true")
    };
    private KeyValueStore store;

    KeyValueStoreModule() {
    }

    @Override
    protected byte[] doStart() {
        // The store is looked up on every start, before any branch runs, because every helper
        // below reads the store field.
        store = KeyValueStore.getInstance(MicroServer.getInstance().getContext());

        try {
            if (isGetMethod()) {
                byte[] body = loadValue();
                if (body != null) {
                    sendResponse(200, null, defaultHeaders, body);
                } else {
                    // A null result from the store is reported as a missing key.
                    sendResponse(404, null, defaultHeaders, errorBody);
                }
            } else if (isPostMethod()) {
                boolean result = saveOrDelete();
                if (result) {
                    sendResponse(200, null, defaultHeaders, null);
                } else {
                    sendResponse(404, null, defaultHeaders, errorBody);
                }
            } else {
                MicroServer.Logger.d("KVSModule", "KeyValueStore module can only accept GET/POST request");
                sendResponse(405, null, defaultHeaders, errorBody);
            }
        } catch (KeyValueStore.KVSException e) {
            MicroServer.Logger.d("KVSModule", "KVSException: " + e.getMessage());
            // A KVSException carries its own status code, such as 400 for a missing key, and its
            // message becomes the response body.
            sendResponse(e.getStatusCode(), null, defaultHeaders, e.getMessage().getBytes());
        } catch (Exception e) {
            MicroServer.Logger.w("KVSModule", e);
            sendResponse(500, null, defaultHeaders, errorBody);
        }
        return null;
    }

    private boolean saveOrDelete() throws KeyValueStore.KVSException {
        String key = extractKey();
        String ALL_REMOVE = "__delete_all__";
        // The reserved key is checked before the body is read, so a POST to it clears everything
        // whatever body it sends.
        if (key.equals(ALL_REMOVE)) {
            return store.deleteAllData();
        }

        byte[] body = getWholeBody();
        if (body == null || body.length == 0) {
            // an empty body deletes the value stored under the key
            return store.deleteData(key);
        } else {
            return store.saveData(body, key);
        }
    }

    private byte[] loadValue() throws KeyValueStore.KVSException {
        String key = extractKey();
        return store.getData(key);
    }

    private String extractKey() throws KeyValueStore.KVSException {
        final Uri reqUri = Uri.parse(getRequestInfo().getRequestUri());
        String reqPath = reqUri.getPath();
        // The search starts at index 1 to skip the leading slash, so everything after the first
        // path segment becomes the key. For example, "/kvs/a/b" gives index 4 and the key "a/b",
        // while "/kvs" and "/kvs/" give no key.
        int prefixEndIdx = reqPath.indexOf("/", 1);

        String key = null;
        if (prefixEndIdx != -1 && prefixEndIdx + 1 < reqPath.length()) {
            key = reqPath.substring(prefixEndIdx + 1);
        }
        if (key == null) {
            throw new KeyValueStore.KVSException(400, "key is empty");
        }
        return key;
    }
}
