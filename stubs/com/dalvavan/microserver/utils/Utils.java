// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.regex.Pattern;

/** Stream, connection and text helpers for modules. */
public class Utils {
    /** Copies [in] to [out] until the end of [in]. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        out.flush();
    }

    /** Disconnects [connection] if there is one. */
    public static void close(HttpURLConnection connection) {
        if (connection != null) connection.disconnect();
    }

    /** Closes [closeable], ignoring null and errors. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }

    /** Turns a wildcard pattern ("*" any text, "?" one character) into a regular expression. */
    public static String convertToRegex(String wildcard) {
        StringBuilder sb = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : wildcard.trim().toCharArray()) {
            if (c == '*' || c == '?') {
                if (literal.length() > 0) sb.append(Pattern.quote(literal.toString()));
                literal.setLength(0);
                sb.append(c == '*' ? ".*" : ".");
            } else {
                literal.append(c);
            }
        }
        if (literal.length() > 0) sb.append(Pattern.quote(literal.toString()));
        return sb.toString();
    }

    /** [value] as an int, or [defaultValue] when it is null or not a number. */
    public static int toInt(String value, int defaultValue) {
        if (value == null) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
