/*
 * Serves a proxy on the local server that fetches remote URLs allowed by a pattern whitelist,
 * together with an on-disk response cache and an endpoint for replacing the whitelist. doStart
 * tries the request path against the static route table in insertion order and passes the Matcher
 * to the first matching RouteHandler, which calls back into an instance method. A proxied POST
 * answered with 200 is stored in a cache file named by a SHA-256 key, and only that key is
 * returned; a later GET on the cache route streams the stored bytes back. The whitelist and the
 * cache directory are static and shared by every request, and the whitelist's instance methods are
 * synchronized on its single instance.
 */
package com.dalvavan.microserver.modules;

import android.content.Context;

import com.dalvavan.microserver.AbstractMSModuleImpl;
import com.dalvavan.microserver.MicroServer;
import com.dalvavan.microserver.MicroServerSPPConnectionListener;
import com.dalvavan.microserver.http.BasicHeader;
import com.dalvavan.microserver.http.Header;
import com.dalvavan.microserver.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Per-request handler: the route methods read the current request through inherited accessors such
 * as getRequestUri and getWholeBody, then either send a response themselves or throw HttpException
 * for doStart to turn into a status response.
 */
class ImageProxyModule extends AbstractMSModuleImpl{
    /**
     * Attached to every response this module builds itself, so pages from any origin can read the
     * result; the streamed pass-through response instead carries only the upstream headers.
     */
    static Header[] corsHeaders = new Header[] {new BasicHeader("Access-Control-Allow-Origin", "*"), new BasicHeader("Access-Control-Allow-Credentials", "true")};
    /**
     * LinkedHashMap keeps insertion order, which doStart relies on: the exact /proxy route is
     * tried before the /proxy/<hex> route, whose pattern has no end anchor. Because \S+ also
     * matches slashes, a path such as /a/b/proxy still reaches the first route.
     */
    private static final LinkedHashMap<Pattern, RouteHandler> routes = new LinkedHashMap<Pattern, RouteHandler>();

    static {
        RouteHandler h;
        h = new RouteHandler() {

            @Override
            public void handle(ImageProxyModule self, Matcher m) throws HttpException {
                self.proxyRequest();
            }
        };
        routes.put(Pattern.compile("^/\\S+/proxy$"), h);
        h = new RouteHandler() {

            @Override
            public void handle(ImageProxyModule self, Matcher m) throws HttpException {
                self.serveCachedFile(m.group(1));
            }
        };
        // group(1) is the cache key; [0-9a-f]* limits it to lowercase hex, the same alphabet
        // computeCacheKey produces, so /m/proxy/3fa0 passes "3fa0" to serveCachedFile.
        routes.put(Pattern.compile("^/\\S+/proxy/([0-9a-f]*)"), h);
        h = new RouteHandler() {

            @Override
            public void handle(ImageProxyModule self, Matcher m) throws HttpException {
                self.handleWhitelist();
            }
        };
        routes.put(Pattern.compile("^/\\S+/whitelist$"), h);
    }

    /**
     * Initialized before the second static block below, because static initializers run in textual
     * order and that block calls reload on it.
     */
    private static final UrlWhitelist whitelist = UrlWhitelist.getInstance();

    /**
     * Private app directory holding one file per cached upstream response, named by its cache key.
     */
    static final File cacheDir = MicroServer.getInstance().getContext().getDir("imageproxy_dat", Context.MODE_PRIVATE);

    /**
     * Hashes the URL bytes followed by the request body, so the same URL posted with different
     * bodies gets different keys. Each digest byte becomes two lowercase hex digits, so the
     * 32-byte SHA-256 digest gives a 64-character key. If SHA-256 is unavailable the error is
     * logged and an empty string is returned.
     */
    private static String computeCacheKey(String url, byte[] body) {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(url.getBytes());
            sha256.update(body);
            byte[] digest = sha256.digest();
            
            StringBuffer digestHexStr = new StringBuffer();
            for (int i = 0; i < digest.length; ++i) {
                // Integer.toHexString drops the leading zero below 16, so it is added here: 0x0a
                // becomes "0a" and 0xff stays "ff".
                if ((digest[i] & 0xff) < 0x10) {
                    digestHexStr.append('0');
                }
                digestHexStr.append(Integer.toHexString(digest[i] & 0xff));
            }
            return digestHexStr.toString();
        } catch (NoSuchAlgorithmException e) {
            MicroServer.Logger.w("ImageProxyModule", e);
        }
        return "";
    }
    
    /**
     * Deletes each file directly inside cacheDir; reached from a DELETE on the proxy route and
     * from the connection listener below.
     */
    private static void clearCache() {
        for (File f: cacheDir.listFiles()) {
            f.delete();
        }
    }
    
    static {
        // Loads the saved whitelist once when the class initializes, then registers a listener
        // that empties the cache whenever the server reports event code 2.
        whitelist.reload();
        MicroServer.getInstance().registerSPPConnectionNotify(new MicroServerSPPConnectionListener() {
            
            @Override
            public void onConnectionEvent(int eventCode) {
                if (eventCode == 2) {
                    clearCache();
                }
            }
        });
    }
    
    /**
     * The first route whose pattern is found runs and doStart returns at once, so later routes are
     * not tried. An HttpException becomes a response with its status code and, if it has a
     * message, that message as body; a path matching no route gets 400. Every return yields null,
     * since handlers write their own responses.
     */
    @Override
    protected byte[] doStart() {
        MicroServer.Logger.d("ImageProxyModule", "ImageProxy started");
        String path = getRequestUri().getPath();
        
        try{
            for (Pattern r: routes.keySet()) {
                Matcher m = r.matcher(path);
                if (m.find()) {
                    RouteHandler h = routes.get(r);
                    h.handle(this, m);
                    return null;
                }
            }
        } catch (HttpException e) {
            String msg = e.getMessage();
            sendResponse(e.getStatusCode(), null, corsHeaders, msg == null ? null : msg.getBytes());
            return null;
        }
        sendResponse(400, null, corsHeaders, null);
        return null;
    }

    /**
     * DELETE empties the whole cache; methods other than GET, POST and DELETE get 405. For GET and
     * POST, the url query parameter goes through URLDecoder and must pass the whitelist (403 if
     * not), then it is fetched with the client's method and headers and, for POST, its body.
     */
    private void proxyRequest() throws HttpException {
        if (!isGetMethod() && !isPostMethod()) {
            if (isDeleteMethod()) {
                clearCache();
                sendResponse(200, null, corsHeaders, null);
                return;
            }
            throw new HttpException(405);
        }
        String targetUrl = getRequestUri().getQueryParameter("url");
        if (targetUrl == null) {
            throw new HttpException(400, "no url parameter");
        }
        try {
            targetUrl = URLDecoder.decode(targetUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            MicroServer.Logger.w("ImageProxyModule", e);
        }

        
        if (!whitelist.matches(targetUrl)) {
            throw new HttpException(403);
        }

        // Read before connecting because the body feeds both the upstream POST and the cache key.
        byte[] wholeBody = getWholeBody();
        
        HttpURLConnection conn = null;
        // Tracks how far the client response has got: in INIT nothing is sent, so an error can
        // still become a 400; in RESPONDING headers are already out and the response can only be
        // closed; in FINISH nothing is left to do.
        ProxyState state = ProxyState.INIT;
        try {
            URL url = new URL(targetUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Every client request header is copied unchanged onto the upstream request.
            for (Header requestHeader : getRequestInfo().getHeaders()) {
                conn.setRequestProperty(requestHeader.getName(), requestHeader.getValue());
            }
            conn.setRequestMethod(getRequestInfo().getMethod());
            if (isPostMethod()) {
                conn.setDoOutput(true);
            	// Fixed-length mode streams the body with a Content-Length of exactly
            	// wholeBody.length.
            	conn.setFixedLengthStreamingMode(wholeBody.length);
            	conn.getOutputStream().write(wholeBody);
            	conn.getOutputStream().close();
            }
            // Only a POST answered with 200 is cached. The && skips getResponseCode for GET here,
            // so GET and non-200 POST responses fall through to streaming. The client receives the
            // 64-character key as the body, not the upstream content, and fetches the content
            // later through the cache route.
            if (isPostMethod() && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String cacheKey = computeCacheKey(targetUrl, wholeBody);

                File cacheFile = new File(cacheDir, cacheKey);
                
                FileOutputStream out = new FileOutputStream(cacheFile);
                
                try {
                    Utils.copy(conn.getInputStream(), out);
                
                    // Closing inside the try lets a write failure surface as an IOException,
                    // which, with state still INIT, becomes a 400; closeQuietly in finally covers
                    // the case where copy threw first.
                    out.close();
                } finally {
                    Utils.closeQuietly(out);
                }
                
                sendResponse(HttpURLConnection.HTTP_OK, null, corsHeaders, cacheKey.getBytes());
                state = ProxyState.FINISH;
            } else {
                List<Header> allHeaders = new ArrayList<Header>();
                for (Map.Entry<String, List<String>> entry: conn.getHeaderFields().entrySet()) {
                    // The null key is the status-line entry in getHeaderFields; keys starting with
                    // X-Android are also left out of the relayed headers.
                    if (entry.getKey() == null || entry.getKey().startsWith("X-Android")) {
                        continue;
                    }
                    for (String value: entry.getValue()) {
                        // Any upstream Content-Encoding header switches on enableGzipEncoding for
                        // the relayed response, whatever its value.
                        if (entry.getKey().equalsIgnoreCase("Content-Encoding")) {
                            enableGzipEncoding();
                        }
                        allHeaders.add(new BasicHeader(entry.getKey(), value));
                    }
                }
                
                int status = conn.getResponseCode();
                // Upstream status and headers are relayed as they are, without corsHeaders.
                startResponse(status, allHeaders);
                state = ProxyState.RESPONDING;
                
                InputStream in = null;
                // HttpURLConnection's getInputStream throws for error statuses, and the error
                // stream then holds the body; if that is null too, the loop below sends no data.
                try {
                    in = conn.getInputStream();
                } catch (IOException e) {
                    in = conn.getErrorStream();
                }
                // Copies in 4096-byte chunks; a read returning 0 or -1 ends the loop.
                byte[] buf = new byte[4096];
                while (in != null) {
                    int readlen = in.read(buf);
                    if (readlen <= 0) {
                        break;
                    }
                    writeResponseData(buf, 0, readlen);
                }
                closeResponse();
                state = ProxyState.FINISH;
            }
        } catch (MalformedURLException e) {
             MicroServer.Logger.d("ImageProxyModule", "MalformedURLException. url="+targetUrl);
             // Before any output the failure becomes a 400 for doStart to send; after
             // startResponse the partial response is only closed; in FINISH it is only logged.
             if (state == ProxyState.INIT) {
                 throw new HttpException(400, "Malformed URL. " + targetUrl);
             } else if (state == ProxyState.RESPONDING) {
                 closeResponse();
             }
        } catch (IOException e) {
             MicroServer.Logger.d("ImageProxyModule", "IOException. url="+targetUrl);
             if (state == ProxyState.INIT) {
                 throw new HttpException(400, "Failed to connect. " + targetUrl);
             } else if (state == ProxyState.RESPONDING) {
                 closeResponse();
             }
        } finally {
            // Runs on every path, including when the catch blocks throw HttpException.
            Utils.close(conn);
        }
    }
    
    /**
     * GET streams the cache file named by the route's hex key, DELETE removes it, and both answer
     * 404 when no such file exists; other methods get 405.
     */
    private void serveCachedFile(String filename) throws HttpException {
        if (isGetMethod()) {
            File cacheFile = new File(cacheDir, filename);
            if (!cacheFile.exists()) {
                throw new HttpException(404);
            }
            
            // Status 200 and headers are sent before the file is opened, so a failure while
            // reading can only be logged; the body ends early and closeResponse still runs.
            startResponse(HttpURLConnection.HTTP_OK, corsHeaders);
            
            InputStream in = null;
            try {
                in = new FileInputStream(cacheFile);
                byte[] buf = new byte[4096];
                for (;;) {
                    int readlen = in.read(buf);
                    if (readlen <= 0) {
                        break;
                    }
                    writeResponseData(buf, 0, readlen);
                }
            } catch (FileNotFoundException e) {
                MicroServer.Logger.w("ImageProxyModule", e);
            } catch (IOException e) {
                MicroServer.Logger.w("ImageProxyModule", e);
            } finally {
                Utils.closeQuietly(in);
            }
            closeResponse();
        } else if (isDeleteMethod()) {
            File cacheFile = new File(cacheDir, filename);
            if (!cacheFile.exists()) {
                throw new HttpException(404);
            }
            cacheFile.delete();
            sendResponse(HttpURLConnection.HTTP_OK, null, corsHeaders, null);
        } else {
           throw new HttpException(405);
        }
    }

    /**
     * A POST with type=url treats the body as a URL and downloads the list from it; any other POST
     * stores the body text itself as the list. DELETE removes the stored list, after which every
     * URL passes. Failures map to 400, other methods to 405.
     */
    private void handleWhitelist() throws HttpException {
        if (isPostMethod()) {

            String type = getRequestUri().getQueryParameter("type");
            if (type != null && type.equals("url")) {
                String url = new String(getWholeBody());
                HttpURLConnection conn = null;
                InputStream in = null;
                try {
                    URL whitelistUrl = new URL(url);
                    conn = (HttpURLConnection)whitelistUrl.openConnection();
                    in = conn.getInputStream();
                    whitelist.updateFromStream(in);
                } catch (MalformedURLException e) {
                    MicroServer.Logger.d("ImageProxyModule", "MalformedURLException. url="+url);
                    throw new HttpException(400);
                } catch (IOException e) {
                    MicroServer.Logger.w("ImageProxyModule", e);
                    throw new HttpException(400);
                } finally {
                    Utils.closeQuietly(in);
                    Utils.close(conn);
                }
            } else {
            	String text = new String(getWholeBody());
                try {
                    whitelist.updateFromString(text);
                } catch (IOException e) {
                	MicroServer.Logger.w("ImageProxyModule", e);
                    throw new HttpException(400);
                }
            }
            sendResponse(HttpURLConnection.HTTP_OK, null, corsHeaders, null);
            
        } else if (isDeleteMethod()) {
            whitelist.clearWhitelist();
            sendResponse(HttpURLConnection.HTTP_OK, null, corsHeaders, null);
            
        } else {
            throw new HttpException(405);
        }
    }

    /**
     * Single shared instance whose compiled patterns come from the file imageproxy_whitelist in
     * the app's files directory, one pattern per line. Every instance method is synchronized, so a
     * reload or update never interleaves with matches.
     */
    static class UrlWhitelist {
        private static UrlWhitelist instance = new UrlWhitelist();

        private static UrlWhitelist getInstance() {
            return instance;
        }

        private List<Pattern> patterns;

        private UrlWhitelist() {
            patterns = new ArrayList<Pattern>();
        }

        /**
         * Copies the stream into a temporary file in the app cache directory, renames that file to
         * the saved whitelist name in the files directory, then reloads.
         */
        synchronized void updateFromStream(InputStream in) throws IOException {
            MicroServer.Logger.d("ImageProxyModule", "update(InputStream)");
            Context appContext = MicroServer.getInstance().getContext();
            FileOutputStream out = null;
            File tmp;
            try {
                tmp = File.createTempFile("_tmp", ".dat", appContext.getCacheDir());
                out = new FileOutputStream(tmp);
                Utils.copy(in, out);
            } finally {
                Utils.closeQuietly(out);
            }
            tmp.renameTo(new File(appContext.getFilesDir(), "imageproxy_whitelist"));
            reload();
        }

        /**
         * Overwrites the saved list with the given text through openFileOutput in private mode,
         * then reloads so matches sees it at once.
         */
        synchronized void updateFromString(String patterns) throws IOException {
            MicroServer.Logger.d("ImageProxyModule", "update(String)");
            Context appContext = MicroServer.getInstance().getContext();
            OutputStreamWriter writer = null;
            try {
                writer = new OutputStreamWriter(appContext.openFileOutput(
                        "imageproxy_whitelist", Context.MODE_PRIVATE));
                writer.write(patterns);
            } finally {
                Utils.closeQuietly(writer);
            }
            reload();
        }

        /**
         * Rebuilds patterns from the saved file: each line goes through Utils.convertToRegex and
         * is wrapped in ^ and $, so a pattern must cover the whole URL. A missing file leaves the
         * list empty; a read error also clears any lines already loaded.
         */
        synchronized void reload() {
            MicroServer.Logger.d("ImageProxyModule", "load()");
            patterns.clear();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(
                        MicroServer.getInstance().getContext()
                                .openFileInput("imageproxy_whitelist")));
                String line = reader.readLine();
                while (line != null) {
                	String patternStr = "^" + Utils.convertToRegex(line) + "$";
                    Pattern p = Pattern.compile(patternStr);
                    patterns.add(p);
                    line = reader.readLine();
                }
            } catch (FileNotFoundException e) {
                // ignore. It will be handled as no whitelists.
            } catch (IOException e) {
                MicroServer.Logger.w("ImageProxyModule", e);
                patterns.clear();
            } finally {
                Utils.closeQuietly(reader);
            }
        }

        /**
         * Removes both the file and the in-memory list, so a later reload also finds nothing.
         */
        synchronized void clearWhitelist() {
            MicroServer.Logger.d("ImageProxyModule", "delete");
            Context appContext = MicroServer.getInstance().getContext();
            new File(appContext.getFilesDir(), "imageproxy_whitelist").delete();
            patterns.clear();
        }

        /**
         * An empty list lets every URL through; otherwise the text passes if any pattern matches.
         * Because each pattern is anchored, find here behaves as a whole-string match.
         */
        synchronized boolean matches(String text) {
            if (patterns.isEmpty()) {
                return true;
            }

            for (Pattern p : patterns) {
                Matcher m = p.matcher(text);
                if (m.find()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Progress of proxyRequest's client response, used by its catch blocks to choose between a 400
     * and closing the response.
     */
    enum ProxyState {
        INIT, RESPONDING, FINISH
    }

    /**
     * Lets the static route table reach instance methods: handle gets the module for the current
     * request and the Matcher that chose the route, whose groups carry path parameters.
     */
    interface RouteHandler {
        void handle(ImageProxyModule self, Matcher m) throws HttpException;
    }
}
