/*
 * Turns a string map into a URL query string, joining the pairs with '&' in the map's iteration
 * order.
 */
package com.solvovia.sdk.yxads.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlBuilder {
    /**
     * The query "k1=v1&k2=v2", each key and value URL-encoded; a null value is sent empty.
     */
    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes before every pair except the first, so the query never starts or
            // ends with '&'.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // For example, a map holding "a" with null and then "b c" with "x" gives "a=&b+c=x",
            // since URLEncoder writes a space as '+'.
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }
}
