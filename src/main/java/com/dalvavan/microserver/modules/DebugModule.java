/*
 * Serves a small set of diagnostic HTTP endpoints under any one-word prefix. The root and get
 * paths get an empty reply, post echoes the request body, bytes streams a requested number of
 * bytes, and headers returns a JSON dump of the request headers. doStart matches the request path
 * against a static ordered table of regex routes and hands the first hit to a private handler on
 * this instance. Handlers report a wrong method or a failure by throwing HttpException, which
 * doStart turns into a response with that status. A path that matches no route gets 404, and every
 * response carries the shared header array.
 */
package com.dalvavan.microserver.modules;

import com.dalvavan.microserver.AbstractMSModuleImpl;
import com.dalvavan.microserver.MicroServer;
import com.dalvavan.microserver.http.BasicHeader;
import com.dalvavan.microserver.http.Header;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

class DebugModule extends AbstractMSModuleImpl {

    /**
     * Shared by every response of this module, including the error and 404 replies sent from
     * doStart.
     */
    static Header[] headers = new Header[]{
            new BasicHeader("Cache-Control", "no-cache"),
            new BasicHeader("Access-Control-Allow-Origin", "*"),
            new BasicHeader("Access-Control-Allow-Credentials", "true")
    };

    /**
     * The matcher is passed along so a route can read its capture groups, as the bytes route does.
     */
    interface RouteHandler {
        public void handle(DebugModule module, Matcher m) throws HttpException;
    }

    /**
     * LinkedHashMap keeps insertion order, so doStart tries the routes in the order they are put
     * below and the first pattern that matches wins.
     */
    private static final LinkedHashMap<Pattern, RouteHandler> routes;

    static {
        routes = new LinkedHashMap<Pattern, RouteHandler>();
        // Matches only "/name" or "/name/". The patterns below have no trailing $, so "/name/getx"
        // still reaches the get handler.
        routes.put(Pattern.compile("^/\\w+/?$"), new RouteHandler() {
            public void handle(DebugModule module, Matcher m) throws HttpException {
                module.handleRoot();
            }
        });
        routes.put(Pattern.compile("^/\\w+/get"), new RouteHandler() {
            public void handle(DebugModule module, Matcher m) throws HttpException {
                module.handleGet();
            }
        });
        routes.put(Pattern.compile("^/\\w+/post"), new RouteHandler() {
            public void handle(DebugModule module, Matcher m) throws HttpException {
                module.handlePost();
            }
        });
        // Group 2 is the text after "bytes/": for "/dbg/bytes/10" it is "10", for "/dbg/bytes" it
        // is null, and for "/dbg/bytes/" it is empty.
        routes.put(Pattern.compile("^/\\w+/bytes(/(.*))?"), new RouteHandler() {
            public void handle(DebugModule module, Matcher m) throws HttpException {
                module.handleBytes(m.group(2));
            }
        });
        routes.put(Pattern.compile("^/\\w+/headers"), new RouteHandler() {
            public void handle(DebugModule module, Matcher m) throws HttpException {
                module.handleHeaders();
            }
        });
    }

    private void handleRoot() throws HttpException {
        if (!isGetMethod()) {
            throw new HttpException(405);
        }
        sendResponse(200, null, headers, null);
    }

    private void handleGet() throws HttpException {
        if (!isGetMethod()) {
            throw new HttpException(405);
        }
        sendResponse(200, null, headers, null);
    }

    private void handlePost() throws HttpException {
        if (!isPostMethod()) {
            throw new HttpException(405);
        }
        // The whole request body is read before replying and is sent back unchanged as the
        // response body.
        byte[] body = getWholeBody();
        sendResponse(200, null, headers, body);
    }

    private void handleBytes(String s) throws HttpException {
        if (!isGetMethod()) {
            throw new HttpException(405);
        }
        // Default used when no count is given and when the count does not parse; an empty segment
        // or "abc" throws, and the exception is only logged.
        int size = 1024;
        if (s != null) {
            try {
                size = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                MicroServer.Logger.d("DebugModule", e.getMessage());
            }
        }
        // A negative count falls back to the same default rather than being rejected.
        if (size < 0) size = 1024;
        // One buffer is reused for every write, so memory stays at 1024 bytes whatever size is
        // requested.
        byte[] chunk = new byte[1024];
        startResponse(200, Arrays.asList(headers));
        // Writes full 1024-byte pieces, then the remainder, so a size of 2500 gives writes of
        // 1024, 1024 and 452. A size of 0 writes nothing, and the loop stops early once the
        // request is cancelled.
        while (size > 0 && !isCanceled()) {
            int n;
            if (size > chunk.length) {
                n = chunk.length;
            } else {
                n = size;
            }
            writeResponseData(chunk, 0, n);
            size -= n;
        }
        closeResponse();
    }

    private void handleHeaders() throws HttpException {
        if (!isGetMethod()) {
            throw new HttpException(405);
        }
        try {
            JSONObject result = new JSONObject();
            // This local list shadows the static header array, which is why the reply below names
            // DebugModule.headers explicitly.
            List<Header> headers = getRequestInfo().getHeaders();
            JSONObject jsonHeaders = new JSONObject();
            for (Header header : headers) {
                // JSONObject.put replaces an existing key, so when a header name repeats only its
                // last value is kept.
                jsonHeaders.put(header.getName(), header.getValue());
            }
            result.put("headers", jsonHeaders);
            sendResponse(200, null, DebugModule.headers, result.toString(2).getBytes());
        } catch (JSONException e) {
            MicroServer.Logger.w("DebugModule", e);
            throw new HttpException(500);
        }
    }

    @Override
    protected byte[] doStart() {
        MicroServer.Logger.d("DebugModule", "Debug module started");

        String path = getRequestUri().getPath();
        try {
            for (Pattern route : routes.keySet()) {
                Matcher m = route.matcher(path);
                // find() rather than matches() is used, so the patterns without $ match any path
                // that starts with their prefix.
                if (m.find()) {
                    routes.get(route).handle(this, m);
                    return null;
                }
            }
        } catch (HttpException e) {
            String msg = e.getMessage();
            // The exception's message, if it has one, becomes the response body, sent with the
            // exception's status code.
            sendResponse(e.getStatusCode(), null, headers, msg == null ? null : msg.getBytes());
            return null;
        }

        // 404
        sendResponse(404, null, headers, null);
        return null;
    }
}
