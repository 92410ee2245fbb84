package au.com.melneren.toyotalink.presentation.deprecated.microserver.module.base;

import android.util.Log;

import com.dalvavan.microserver.http.BasicHeader;
import com.dalvavan.microserver.http.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class ModuleHelper {
    private static final String TAG = "ModuleHelper";

    public static final String XML_TYPE = "application/xml";
    public static final String JSON_TYPE = "application/json";
    private static final String CONTENT_TYPE = "Content-Type";

    public static final Header[] sCommonResponseHeaders = new Header[]{
            new BasicHeader("Cache-Control", "no-cache"),
            new BasicHeader("Access-Control-Allow-Origin", "*"),
            new BasicHeader("Access-Control-Allow-Methods", "GET"),
            new BasicHeader("Access-Control-Allow-Headers", "*"),
            new BasicHeader("Access-Control-Allow-Credentials", "true"),
            new BasicHeader(CONTENT_TYPE, JSON_TYPE)};

    public static String acceptHeaderKey = "accept";

    /**
     * getHeadersList returns a List<Header> that includes the common headers along with a Content-Type
     * header for the given content type.
     *
     * @param contentType the value of the added Content-Type header
     * @return the common headers followed by the Content-Type header.
     */
    static List<Header> getHeadersList(String contentType) {
        List<Header> headers = new ArrayList<>(Arrays.asList(sCommonResponseHeaders));
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (CONTENT_TYPE.equalsIgnoreCase(headers.get(i).getName())) {
                headers.remove(i);
            }
        }
        headers.add(new BasicHeader(CONTENT_TYPE, contentType));
        return headers;
    }

    /**
     * jsonToXML converts a JSON string to an XML formatted string or null if there's an error in conversion.
     *
     * @param json the JSON string to convert
     * @return an XML formatted string.
     */
    public static String jsonToXML(String json) {
        String xml = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            xml = jsonToXML(jsonObject);
        } catch (Exception e) {
            Log.e(TAG, "jsonToXML(): Failed to convert JSON string to JSON object", e);
        }
        return xml;
    }

    /**
     * jsonToXML converts a JSONObject to an XML formatted string or null if there's an error in conversion.
     *
     * @param jsonObject the JSON object to convert
     * @return an XML formatted string.
     */
    public static String jsonToXML(JSONObject jsonObject) {
        String xml = null;
        try {
            xml = "<response>" + XML.toString(jsonObject) + "</response>";
        } catch (JSONException e) {
            Log.e(TAG, "jsonToXML(): JSONException while converting JSON to XML", e);
        }
        return xml;
    }

    /**
     * getQueryParamter returns the key value parameters provided at the end of a REST call as a <K,V> HashMap.
     *
     * @param path the request path including its query string
     * @return the query parameters; a key without a value maps to null.
     */
    @Deprecated
    public static HashMap<String, String> getQueryParamter(String path) {
        String pathQueryString = path.split("\\?")[1];
        String[] qstrings = pathQueryString.split("&");

        HashMap<String, String> queryPairs = new HashMap<String, String>();
        for (String qstring : qstrings) {
            String[] qpairs = qstring.split("=");
            queryPairs.put(qpairs[0], qpairs.length == 2 ? qpairs[1] : null);
        }

        for (String key : queryPairs.keySet()) {
            Log.d(TAG, "getQueryParamter: " + key + " : " + queryPairs.get(key));
        }

        return queryPairs;
    }

}
