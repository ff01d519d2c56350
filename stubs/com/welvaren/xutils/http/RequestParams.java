package com.welvaren.xutils.http;

import com.welvaren.xutils.http.client.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the HTTP library's parameters: query-string ones ({@code d}) and body ones ({@code c}). */
public class RequestParams {
    private final List<String[]> queryParams = new ArrayList<String[]>();
    private final List<String[]> bodyParams = new ArrayList<String[]>();

    /** Adds a query-string parameter. */
    public void d(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    /** Adds a body parameter: form-encoded for POST, added to the query for GET. */
    public void c(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public String query(HttpMethod method) throws UnsupportedEncodingException {
        String query = encode(queryParams);
        String body = method == HttpMethod.GET ? encode(bodyParams) : "";
        return query.isEmpty() || body.isEmpty() ? query + body : query + "&" + body;
    }

    public String body() throws UnsupportedEncodingException {
        return encode(bodyParams);
    }

    private static String encode(List<String[]> params) throws UnsupportedEncodingException {
        StringBuilder text = new StringBuilder();
        for (String[] param : params) {
            text.append(text.length() == 0 ? "" : "&").append(URLEncoder.encode(param[0], "UTF-8"))
                    .append('=').append(param[1] == null ? "" : URLEncoder.encode(param[1], "UTF-8"));
        }
        return text.toString();
    }
}
