// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver;

import android.content.Context;
import android.util.Log;
import com.dalvavan.microserver.http.BasicHeader;
import com.dalvavan.microserver.http.Header;
import com.dalvavan.microserver.http.HttpRequestBase;
import com.dalvavan.microserver.modules.MSHTTPProxyRequestInterceptor;
import com.dalvavan.microserver.modules.MSHTTPSProxyRequestInterceptor;
import com.dalvavan.microserver.utils.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The server: serves the configured modules by path over HTTP on loopback, forwards
 * absolute-URI (proxy) requests through the HTTP interceptors, tunnels HTTPS (CONNECT) on its
 * own port through the HTTPS interceptors, and stands in for the head-unit
 * link with a loopback socket: the first client connecting gives connection event 1, the last
 * one going away event 2.
 */
public class MicroServer {
    /** Log output of the server and its modules. */
    public static class Logger {
        private static final String TAG = "MicroServer";

        public static void d(String tag, String message) { Log.d(TAG, tag + ": " + message); }

        public static void w(String tag, String message) { Log.w(TAG, tag + ": " + message); }

        public static void w(String tag, Throwable error) { Log.w(TAG, tag, error); }
    }

    private static final String VERSION = "1.0.0";
    private static final MicroServer INSTANCE = new MicroServer();

    final List<IMSSConnectionObserver> connectionObservers = new CopyOnWriteArrayList<>();
    final List<IMSSErrorObserver> errorObservers = new CopyOnWriteArrayList<>();
    private final List<MicroServerSPPConnectionListener> sppListeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger linkClients = new AtomicInteger();
    volatile Context context;
    private volatile MSConfig config;
    private HttpServer httpServer;
    private ServerSocket linkSocket;
    private ServerSocket tunnelSocket;
    private ExecutorService executor;

    public static MicroServer getInstance() { return INSTANCE; }

    public String getVersion() { return VERSION; }

    public Context getContext() { return context; }

    /** The bound HTTP port, or 0 while stopped. */
    public int getWiFiHttpPort() { return httpServer != null ? httpServer.getAddress().getPort() : 0; }

    /** The bound port of the HTTPS proxy (CONNECT tunnels), or 0 while stopped. */
    public int getWiFiHttpsPort() { return tunnelSocket != null ? tunnelSocket.getLocalPort() : 0; }

    /** The bound link port, or 0 while stopped. */
    public int getLinkPort() { return linkSocket != null ? linkSocket.getLocalPort() : 0; }

    public void registerSPPConnectionNotify(MicroServerSPPConnectionListener listener) { sppListeners.add(listener); }

    synchronized boolean isRunning() { return httpServer != null; }

    boolean isConnected() { return linkClients.get() > 0; }

    synchronized void start(MSConfig config) throws IOException {
        if (httpServer != null) return;
        this.config = config;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        executor = Executors.newCachedThreadPool();
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, config.httpPort), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        linkSocket = new ServerSocket(config.linkPort, 0, loopback);
        tunnelSocket = new ServerSocket(config.httpsPort, 0, loopback);
        server.start();
        httpServer = server;
        executor.execute(() -> accept(linkSocket, this::followLinkClient));
        executor.execute(() -> accept(tunnelSocket, this::tunnel));
        Logger.d("MicroServer", "serving http://" + loopback.getHostAddress() + ":" + getWiFiHttpPort()
                + "/, HTTPS proxy port " + getWiFiHttpsPort() + ", link port " + getLinkPort());
    }

    synchronized boolean stop() {
        if (httpServer == null) return false;
        httpServer.stop(0);
        httpServer = null;
        Utils.closeQuietly(linkSocket);
        linkSocket = null;
        Utils.closeQuietly(tunnelSocket);
        tunnelSocket = null;
        executor.shutdownNow();
        return true;
    }

    void error(int id, String message) {
        Logger.w("MicroServer", message);
        for (IMSSErrorObserver o : errorObservers) o.error(id, message);
    }

    private void connectionEvent(int what) {
        for (IMSSConnectionObserver o : connectionObservers) o.onConnectionEvent(what);
        for (MicroServerSPPConnectionListener l : sppListeners) l.onConnectionEvent(what);
    }

    private void accept(ServerSocket socket, java.util.function.Consumer<Socket> handler) {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                executor.execute(() -> handler.accept(client));
            } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    /** Opens a CONNECT tunnel to the host and port the HTTPS interceptors leave, and pipes both ways. */
    private void tunnel(Socket client) {
        Socket target = null;
        try {
            InputStream in = client.getInputStream();
            String[] request = readLine(in).split(" ");
            while (!readLine(in).isEmpty()) {
                // headers are not needed
            }
            OutputStream out = client.getOutputStream();
            if (request.length < 2 || !request[0].equalsIgnoreCase("CONNECT")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes());
                return;
            }
            int colon = request[1].lastIndexOf(':');
            MSHTTPSProxyRequestInterceptor.HostPort hostPort = new MSHTTPSProxyRequestInterceptor.HostPort(
                    colon < 0 ? request[1] : request[1].substring(0, colon),
                    colon < 0 ? 443 : Utils.toInt(request[1].substring(colon + 1), 443));
            for (MSHTTPSProxyRequestInterceptor i : config.httpsInterceptors) hostPort = i.doIntercept(hostPort);
            try {
                target = new Socket(hostPort.getHost(), hostPort.getPort());
            } catch (IOException e) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes());
                return;
            }
            out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes());
            out.flush();
            Socket upstream = target;
            executor.execute(() -> pipe(client, upstream));
            pipe(upstream, client);
        } catch (IOException | RuntimeException e) {
            error(3, "HTTPS tunnel: " + e);
        } finally {
            Utils.closeQuietly(target);
            Utils.closeQuietly(client);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            Utils.copy(from.getInputStream(), to.getOutputStream());
        } catch (IOException ignored) {
            // one side closed
        } finally {
            Utils.closeQuietly(to);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }

    private void followLinkClient(Socket client) {
        if (linkClients.incrementAndGet() == 1) connectionEvent(1);
        try (InputStream in = client.getInputStream()) {
            byte[] buf = new byte[256];
            while (in.read(buf) >= 0) {
                // the link carries nothing the stand-in reads: wait for the client to go away
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            Utils.closeQuietly(client);
            if (linkClients.decrementAndGet() == 0) connectionEvent(2);
        }
    }

    private void handle(HttpExchange exchange) {
        try {
            URI uri = exchange.getRequestURI();
            if (uri.getScheme() != null && uri.getHost() != null) {
                proxy(exchange, uri);
                return;
            }
            MSModuleFactory factory = factoryFor(uri.getPath());
            if (factory == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                ((AbstractMSModuleImpl) factory.create()).run(exchange);
            }
        } catch (Throwable e) {
            error(2, exchange.getRequestURI() + ": " + e);
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException | RuntimeException ignored) {
                // a response was already started
            }
        } finally {
            exchange.close();
        }
    }

    private MSModuleFactory factoryFor(String path) {
        MSModuleFactory best = null;
        int bestLength = -1;
        for (Map.Entry<String, MSModuleFactory> e : config.modules.entrySet()) {
            String p = e.getKey().endsWith("/") ? e.getKey().substring(0, e.getKey().length() - 1) : e.getKey();
            boolean matches = path.equals(p) || path.startsWith(p + "/") || p.isEmpty();
            if (matches && p.length() > bestLength) {
                best = e.getValue();
                bestLength = p.length();
            }
        }
        return best;
    }

    /** Forwards a proxy request (absolute URI) after the HTTP interceptors have seen it. */
    private void proxy(HttpExchange exchange, URI uri) throws IOException {
        List<Header> headers = headersOf(exchange);
        HttpRequestBase request = new HttpRequestBase(exchange.getRequestMethod(), uri);
        for (MSHTTPProxyRequestInterceptor i : config.httpInterceptors) request = i.doIntercept(request);
        HttpURLConnection conn = (HttpURLConnection) request.getURI().toURL().openConnection();
        try {
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod(request.getMethod());
            for (Header h : headers) {
                if (!isHopByHop(h.getName()) && !h.getName().equalsIgnoreCase("Host")) {
                    conn.addRequestProperty(h.getName(), h.getValue());
                }
            }
            byte[] body = readAll(exchange.getRequestBody());
            if (body.length > 0) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = conn.getResponseCode();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() != null && !isHopByHop(e.getKey())) exchange.getResponseHeaders().put(e.getKey(), e.getValue());
            }
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            exchange.sendResponseHeaders(status, in == null ? -1 : 0);
            if (in != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    Utils.copy(in, out);
                }
            }
        } finally {
            Utils.close(conn);
        }
    }

    static boolean isHopByHop(String name) {
        return name.equalsIgnoreCase("Connection") || name.equalsIgnoreCase("Proxy-Connection")
                || name.equalsIgnoreCase("Transfer-Encoding") || name.equalsIgnoreCase("Content-Length")
                || name.equalsIgnoreCase("Keep-Alive");
    }

    /** The request headers of [exchange], one per value. */
    static List<Header> headersOf(HttpExchange exchange) {
        List<Header> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            for (String v : e.getValue()) headers.add(new BasicHeader(e.getKey(), v));
        }
        return headers;
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        Utils.copy(in, out);
        return out.toByteArray();
    }
}
