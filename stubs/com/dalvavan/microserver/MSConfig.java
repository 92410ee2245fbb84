// Stand-in for the head-unit microserver core class of the same name (vendor library, not
// served by any registry): only the members the app calls, serving over HTTP on loopback.
package com.dalvavan.microserver;

import com.dalvavan.microserver.modules.MSHTTPProxyRequestInterceptor;
import com.dalvavan.microserver.modules.MSHTTPSProxyRequestInterceptor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * What the server serves: modules by path ("/name" also serves "/name/..."), the proxy
 * interceptors, and the ports (from the system properties "microserver.http.port",
 * "microserver.https.port" and "microserver.link.port"; unset or 0: any free port).
 */
public class MSConfig {
    final LinkedHashMap<String, MSModuleFactory> modules = new LinkedHashMap<>();
    final List<MSHTTPProxyRequestInterceptor> httpInterceptors = new ArrayList<>();
    final List<MSHTTPSProxyRequestInterceptor> httpsInterceptors = new ArrayList<>();
    final int httpPort = Integer.getInteger("microserver.http.port", 0);
    final int linkPort = Integer.getInteger("microserver.link.port", 0);
    final int httpsPort = Integer.getInteger("microserver.https.port", 0);

    /** Serves [path] with a new module from [factory] per request. */
    public MSConfig addModule(String path, MSModuleFactory factory) {
        modules.put(path, factory);
        return this;
    }

    /** Serves [path] with a new instance (no-argument constructor, of any visibility) of the named module class. */
    public MSConfig addModule(String path, String moduleClassName) {
        return addModule(path, () -> {
            try {
                java.lang.reflect.Constructor<?> c = Class.forName(moduleClassName).getDeclaredConstructor();
                c.setAccessible(true);
                return (MSModule) c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create module " + moduleClassName, e);
            }
        });
    }

    public MSConfig addHttpProxyInterceptor(MSHTTPProxyRequestInterceptor interceptor) {
        httpInterceptors.add(interceptor);
        return this;
    }

    public MSConfig addHttpsProxyInterceptor(MSHTTPSProxyRequestInterceptor interceptor) {
        httpsInterceptors.add(interceptor);
        return this;
    }
}
