// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver.modules;

/** Sees (and may redirect) the host and port of each HTTPS tunnel the head unit opens through the proxy. */
public interface MSHTTPSProxyRequestInterceptor {
    HostPort doIntercept(HostPort hostPort);

    /** The target of a tunnel. */
    class HostPort {
        private String host;
        private int port;

        public HostPort(String host, int port) {
            this.host = host;
            this.port = port;
        }

        public String getHost() { return host; }

        public void setHost(String host) { this.host = host; }

        public int getPort() { return port; }

        public void setPort(int port) { this.port = port; }
    }
}
