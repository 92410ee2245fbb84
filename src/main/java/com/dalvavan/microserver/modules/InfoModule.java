/*
 * Answers GET and POST requests for device and server details as plain text, selected by the path
 * segments after the first one. doStart splits the path into a mutable list, and routeInfo walks
 * it: each level removes the front segment and passes the rest down, and a leaf returns its value
 * only when nothing is left. An unknown or extra segment makes a level return null, which doStart
 * turns into 404, while leaves throw HttpException for a disallowed method or bad input. The only
 * writable value is the activeclose flag, set by POST.
 */
package com.dalvavan.microserver.modules;

import android.net.Uri;
import android.os.Build;

import com.dalvavan.microserver.AbstractMSModuleImpl;
import com.dalvavan.microserver.MicroServer;
import com.dalvavan.microserver.http.BasicHeader;
import com.dalvavan.microserver.http.Header;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

class InfoModule extends AbstractMSModuleImpl
{
    /**
     * Sent with every response from this module, results and errors alike; no-cache keeps clients
     * from reusing a stale value.
     */
    static Header[] corsHeaders = new Header[] {
            new BasicHeader("Cache-Control", "no-cache"),
            new BasicHeader("Access-Control-Allow-Origin", "*"),
            new BasicHeader("Access-Control-Allow-Methods", "GET, POST"),
            new BasicHeader("Access-Control-Allow-Headers", "*"),
            new BasicHeader("Access-Control-Allow-Credentials", "true")
    };

    /**
     * Joins the IPv4 addresses of all interfaces, skipping loopback ones, with commas and no
     * spaces, so two addresses give "a,b". Returns an empty string when there are none or when
     * listing the interfaces fails.
     */
    private String localAddresses() {
        String result = null;
        try {
            Enumeration<NetworkInterface> ifs = NetworkInterface.getNetworkInterfaces();
            StringBuilder addrs = new StringBuilder();
            // getNetworkInterfaces can return null when the device has no interfaces, hence the
            // null check.
            while (ifs != null && ifs.hasMoreElements()) {
                NetworkInterface nif = ifs.nextElement();
                Enumeration<InetAddress> iad = nif.getInetAddresses();
                while (iad.hasMoreElements()) {
                    InetAddress ia = iad.nextElement();
                    if (!ia.isLoopbackAddress()) {
                        if (ia instanceof Inet4Address) {
                            String addr = ia.getHostAddress();
                            if (addrs.length() != 0) {
                                addrs.append(",");
                            }
                            addrs.append(addr);
                        }
                    }
                }
            }
            result = addrs.toString();
        } catch (SocketException e) {
            MicroServer.Logger.w("InfoModule", e);
            result = "";
        }
        return result;
    }
    
    /**
     * Leaf for wifi/port/http: valid only with no segment left and only for GET; returns the WiFi
     * HTTP port as decimal text.
     */
    private String httpPort (List<String> path) throws HttpException {
        if (path.isEmpty()) {
            if (!isGetMethod())
                throw new HttpException(405);
            return Integer.toString(MicroServer.getInstance().getWiFiHttpPort());
        }
        return null;
    }

    private String httpsPort(List<String> path) throws HttpException {
        if (path.isEmpty()) {
            if (!isGetMethod())
                throw new HttpException(405);
            return Integer.toString(MicroServer.getInstance().getWiFiHttpsPort());
        }
        return null;
    }

    /**
     * Removes the next segment and picks the http or https leaf; a missing or unknown segment
     * gives null and so 404.
     */
    private String portInfo (List<String> path) throws HttpException {
        if (path.isEmpty()) {
            return null;
        } else {
            String item = path.remove(0);
            if (item.equals("http")) {
                return httpPort(path);
            } else if (item.equals("https")) {
                return httpsPort(path);
            }
            return null;
        }
    }

    /**
     * Leaf for wifi/addr: the comma-separated IPv4 list, GET only.
     */
    private String addressInfo (List<String> path) throws HttpException {
        if (path.isEmpty()) {
            if (!isGetMethod())
                throw new HttpException(405);
            return localAddresses();
        }
        return null;
    }

    /**
     * Sends addr to the address leaf and port to portInfo; a bare wifi path gives null.
     */
    private String wifiInfo (List<String> path) throws HttpException {
        if (path.isEmpty()) {
            return null;
        } else {
            String item = path.remove(0);
            if (item.equals("addr"))
                return addressInfo(path);
            else if (item.equals("port"))
                return portInfo(path);
            return null;
        }
        
    }
    
    /**
     * Returns Build.VERSION.SDK_INT as decimal text, GET only.
     */
    private String sdkVersion (List<String> path) throws HttpException {
        if (path.isEmpty()) {
            if (!isGetMethod())
                throw new HttpException(405);
            return "" + Build.VERSION.SDK_INT;
        }

        return null;
    }
    
    /**
     * Unlike the other branch levels, a bare system/os answers "Android" itself; system/os/version
     * goes on to the SDK leaf.
     */
    private String osInfo (List<String> path) throws HttpException {
        if (path.isEmpty()) {
            if (!isGetMethod())
                throw new HttpException(405);
            
            return "Android";
            
        } else {
            String item = path.remove(0);
            if (item.equals("version"))
                return sdkVersion(path);
            
            return null;
        }
    }

    /**
     * Leaf for system/model: Build.MODEL, GET only.
     */
    private String deviceModel (List<String> path) throws HttpException {
        if (path.isEmpty()) {
            if (!isGetMethod())
                throw new HttpException(405);
            return Build.MODEL;
        }

        return null;
    }
    
    /**
     * Sends os to osInfo and model to the model leaf; a bare system path gives null.
     */
    private String systemInfo (List<String> path) throws HttpException {
        if (path.isEmpty()) {
            return null;
        } else {
            String item = path.remove(0);
            if (item.equals("os"))
                return osInfo(path);
            else if (item.equals("model"))
                return deviceModel (path);
            return null;
        }
    }

    /**
     * GET reports the flag as "1" or "0". POST parses the whole body as an integer: 1 sets it, 0
     * clears it, and any other number, non-number or added whitespace such as a trailing newline
     * gives 400. Success returns an empty string so doStart sends 200 with an empty body instead
     * of 404.
     */
    private String activeCloseValue(List<String> path) throws HttpException {
        if (path.isEmpty()) {
            if (isGetMethod()) {
                return isActiveClose() ? "1" : "0";
            } else if (isPostMethod()) {
                String val = new String(getWholeBody());
                try {
                    int value = Integer.parseInt(val);
                    if (value == 1) {
                        setActiveClose(true);
                    } else if (value == 0) {
                        setActiveClose(false);
                    } else {
                        // Thrown inside the try but not caught by the NumberFormatException
                        // handler, so it reaches doStart as a 400.
                        throw new HttpException(400);
                    }
                    return "";
                } catch (NumberFormatException e) {
                    throw new HttpException(400);
                }
            } else {
                throw new HttpException(405);
            }
        }

        return null;
    }
    
    /**
     * Only http/activeclose exists under this branch.
     */
    private String httpInfo(List<String> path) throws HttpException {
        if (path.isEmpty()) {
            return null;
        } else {
            String item = path.remove(0);
            if (item.equals("activeclose")) {
                return activeCloseValue(path);
            } else {
                return null;
            }
        }
    }
    
    /**
     * Leaf for /version: the server version from MicroServer, GET only.
     */
    private String appVersion(List<String> path) throws HttpException {
        if (path.isEmpty()) {
            if (!isGetMethod()) {
                throw new HttpException(405);
            }
            return MicroServer.getInstance().getVersion();
        }
        return null;
    }

    /**
     * Top-level dispatch on version, wifi, system or http. For /m/wifi/port/http the list is
     * [wifi, port, http]: routeInfo removes wifi, wifiInfo removes port, portInfo removes http,
     * and httpPort sees an empty list and returns the port.
     */
    private String routeInfo (List<String> path) throws HttpException {
        if (path.isEmpty()) {
            return null;
        } else {
            String item = path.remove(0);
            if (item.equals("version"))
                return appVersion(path);
            else if (item.equals("wifi"))
                return wifiInfo(path);
            else if (item.equals("system"))
                return systemInfo(path);
            else if (item.equals("http"))
                return httpInfo(path);
            else
                return null;
        }
    }
    
    /**
     * Methods other than GET and POST get 405 with a text body before any path parsing, so the
     * leaf checks in effect reject only POST. A null result means no route matched and gives 404;
     * an HttpException sends its status with no body. Returns null because the response is already
     * sent.
     */
    @Override
    protected byte[] doStart() {
            MicroServer.Logger.d("InfoModule", "start InfoModule");
        
        if (!isGetMethod() && !isPostMethod()) {
            MicroServer.Logger.d("InfoModule", "Invalid method");
            sendResponse(HttpURLConnection.HTTP_BAD_METHOD,
                    null, corsHeaders,
                    "Version module can accept only GET and POST request".getBytes());
        } else {
            Uri uri = Uri.parse(getRequestInfo().getRequestUri());
            List<String> paths = new LinkedList<String>();
            // Copied into a LinkedList because Arrays.asList is fixed-size and every level removes
            // from the front; split also drops trailing empty strings, so /m/wifi/ and /m/wifi
            // give the same list.
            paths.addAll(Arrays.asList(uri.getPath().split("/")));
            // drop the empty segment before the leading '/' and the first path segment
            paths.remove(0);
            paths.remove(0);
            try {
                String result = routeInfo(paths);
                if (result != null) {
                    sendResponse(HttpURLConnection.HTTP_OK, null, corsHeaders, result.getBytes());
                } else {
                    sendResponse(HttpURLConnection.HTTP_NOT_FOUND, null, corsHeaders, null);
                }
            } catch (HttpException e) {
                sendResponse(e.getStatusCode(), null, corsHeaders, null);
            }
        }

        return null;
    }
}
