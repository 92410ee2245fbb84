// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver;

import android.content.Context;
import android.net.Uri;
import com.dalvavan.microserver.http.BasicHeader;
import com.dalvavan.microserver.http.Header;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base of every module: one instance serves one request. [doStart] answers it, either by
 * returning the body of a 200 response, or by sending the response itself, whole
 * ([sendResponse]) or streamed ([startResponse], [writeResponseData], [closeResponse]), also
 * later from another thread (the request waits up to a minute for it, then gets 504).
 */
public abstract class AbstractMSModuleImpl implements MSModule {
    /** Headers most responses carry. */
    public static Header[] sCommonResponseHeaders = new Header[]{
            new BasicHeader("Cache-Control", "no-cache"),
            new BasicHeader("Access-Control-Allow-Origin", "*"),
            new BasicHeader("Access-Control-Allow-Methods", "GET, POST"),
            new BasicHeader("Access-Control-Allow-Headers", "*"),
            new BasicHeader("Access-Control-Allow-Credentials", "true")
    };
    private static final long RESPONSE_TIMEOUT_SECONDS = 60;
    private static volatile boolean activeClose = true;

    /** The request as received. */
    public static class RequestInfo {
        private final String method;
        private final String requestUri;
        private final String queries;
        private final List<Header> headers;

        RequestInfo(String method, String requestUri, String queries, List<Header> headers) {
            this.method = method;
            this.requestUri = requestUri;
            this.queries = queries;
            this.headers = headers;
        }

        public String getMethod() { return method; }

        /** Path and query as sent, e.g. "/kvs/key?x=1". */
        public String getRequestUri() { return requestUri; }

        /** The raw query string, "" when there is none. */
        public String getQueries() { return queries; }

        public List<Header> getHeaders() { return headers; }
    }

    private final CountDownLatch finished = new CountDownLatch(1);
    private HttpExchange exchange;
    private RequestInfo requestInfo;
    private byte[] wholeBody;
    private OutputStream responseStream;
    private volatile boolean started;
    private volatile boolean canceled;
    private boolean gzipEncoding;

    /** Whether the server closes each connection after its response. */
    public static void setActiveClose(boolean enabled) { activeClose = enabled; }

    public static boolean isActiveClose() { return activeClose; }

    /** Answers the request; see the class comment. */
    protected abstract byte[] doStart();

    public RequestInfo getRequestInfo() { return requestInfo; }

    public Uri getRequestUri() { return Uri.parse(requestInfo.getRequestUri()); }

    public Context getContext() { return MicroServer.getInstance().getContext(); }

    public boolean isGetMethod() { return "GET".equalsIgnoreCase(requestInfo.getMethod()); }

    public boolean isPostMethod() { return "POST".equalsIgnoreCase(requestInfo.getMethod()); }

    public boolean isDeleteMethod() { return "DELETE".equalsIgnoreCase(requestInfo.getMethod()); }

    /** True once the client has gone away. */
    public boolean isCanceled() { return canceled; }

    /** The request body, empty when there is none. */
    public synchronized byte[] getWholeBody() {
        if (wholeBody == null) {
            try {
                wholeBody = MicroServer.readAll(exchange.getRequestBody());
            } catch (IOException e) {
                canceled = true;
                wholeBody = new byte[0];
            }
        }
        return wholeBody;
    }

    /** The streamed body is already gzip-encoded (its Content-Encoding header is passed on as is). */
    public void enableGzipEncoding() { gzipEncoding = true; }

    public void sendResponse(int statusCode) { sendResponse(statusCode, null, (List<Header>) null, null); }

    /** [message], if any, is the body. */
    public void sendResponse(int statusCode, String message) {
        sendResponse(statusCode, message, (List<Header>) null, null);
    }

    public void sendResponse(int statusCode, String message, Header[] headers, byte[] body) {
        sendResponse(statusCode, message, headers == null ? null : Arrays.asList(headers), body);
    }

    /** Sends the whole response; without a body, a non-empty [message] is sent as the body. */
    public void sendResponse(int statusCode, String message, List<Header> headers, byte[] body) {
        if (body == null && message != null && !message.isEmpty()) body = message.getBytes(StandardCharsets.UTF_8);
        if (begin(statusCode, headers, body == null || body.length == 0 ? -1 : body.length)) {
            try {
                if (body != null && body.length > 0) responseStream.write(body);
            } catch (IOException e) {
                canceled = true;
            }
            closeResponse();
        }
    }

    public void startResponse(int statusCode, Header[] headers) {
        startResponse(statusCode, headers == null ? null : Arrays.asList(headers));
    }

    /** Starts a streamed response; a Content-Length header fixes its length, else it is chunked. */
    public void startResponse(int statusCode, List<Header> headers) {
        long length = 0;
        List<Header> rest = new ArrayList<>();
        for (Header h : headers == null ? Collections.<Header>emptyList() : headers) {
            if (h.getName().equalsIgnoreCase("Content-Length")) length = Long.parseLong(h.getValue().trim());
            else rest.add(h);
        }
        begin(statusCode, rest, length);
    }

    public void writeResponseData(byte[] data, int offset, int length) {
        if (responseStream == null || canceled) return;
        try {
            responseStream.write(data, offset, length);
        } catch (IOException e) {
            canceled = true;
        }
    }

    public void closeResponse() {
        try {
            if (responseStream != null) responseStream.close();
        } catch (IOException e) {
            canceled = true;
        } finally {
            finished.countDown();
        }
    }

    /** Serves one request: called by the server on its own thread. */
    void run(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        String query = exchange.getRequestURI().getRawQuery();
        requestInfo = new RequestInfo(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                query == null ? "" : query, MicroServer.headersOf(exchange));
        byte[] result = doStart();
        if (result != null && !started) sendResponse(200, null, (List<Header>) null, result);
        try {
            if (!finished.await(RESPONSE_TIMEOUT_SECONDS, TimeUnit.SECONDS) && !started) {
                sendResponse(504, "no response from module " + getClass().getSimpleName());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private synchronized boolean begin(int statusCode, List<Header> headers, long length) {
        if (started) {
            MicroServer.Logger.w(getClass().getSimpleName(), "response already started");
            return false;
        }
        started = true;
        try {
            for (Header h : headers == null ? Collections.<Header>emptyList() : headers) {
                if (!MicroServer.isHopByHop(h.getName())) exchange.getResponseHeaders().add(h.getName(), h.getValue());
            }
            if (activeClose) exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(statusCode, statusCode == 204 || statusCode == 304 ? -1 : length);
            responseStream = exchange.getResponseBody();
        } catch (IOException e) {
            canceled = true;
            finished.countDown();
            return false;
        }
        return true;
    }
}
