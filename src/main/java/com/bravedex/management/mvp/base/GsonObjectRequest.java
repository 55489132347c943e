/*
 * Sends a form-encoded request body and parses the JSON reply with Gson into the type fixed by the
 * subclass's type argument. On the way out, getHeaders adds a Cookie header carrying the session
 * id stored in Preferences. On the way back, parseNetworkResponse inspects the Set-Cookie header,
 * decodes the body with the charset from the response headers, and hands the parsed object to the
 * listener through deliverResponse. Any failure while parsing becomes a ParseError for the error
 * listener.
 */
package com.bravedex.management.mvp.base;

import com.fuwo.volley.AuthFailureError;
import com.fuwo.volley.NetworkResponse;
import com.fuwo.volley.ParseError;
import com.fuwo.volley.Request;
import com.fuwo.volley.Response;
import com.fuwo.volley.VolleyLog;
import com.fuwo.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.norbemex.baselibrary.utils.Preferences;
import com.norbemex.baselibrary.gson.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GsonObjectRequest<T> extends Request<T> {

    /**
     * Receives each successfully parsed response in deliverResponse.
     */
    private final Response.Listener<T> mListener;
    /**
     * Raw form-encoded body text; may be null, in which case getBody sends no body.
     */
    private final String mRequestBody;
    protected static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Content type for request.
     */
    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);
    /**
     * Cookie key.
     */
    private static final String COOKIE_KEY = "Cookie";
    /**
     * Set-Cookie key.
     */
    private static final String SET_COOKIE_KEY = "Set-Cookie";
    /**
     * Session cookie name.
     */
    private static final String SESSION_COOKIE = "JSESSIONID";

    /**
     * Package-visible Gson taken from GsonUtils in the constructor and used here by
     * parseNetworkResponse.
     */
    Gson gson;

    public GsonObjectRequest(int method, String url, String requestBody, Response.Listener<T> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        gson = GsonUtils.getGson();
        mListener = listener;
        mRequestBody = requestBody;
    }

    public GsonObjectRequest(String url, String requestBody, Response.Listener<T> listener,
                             Response.ErrorListener errorListener) {
        // -1: deprecated GET-or-POST method, chosen by whether a body is present
        this(-1, url, requestBody, listener, errorListener);
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    /**
     * T is erased at runtime, so the type is read from the generic superclass: it resolves to the
     * caller's concrete type when a subclass fixes T (for example an anonymous
     * {@code new GsonObjectRequest<Bean>(...){}}).
     */
    public Type getType(){
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return type;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Runs before the body is decoded; because it sits inside the try, any exception it
            // throws is also turned into a ParseError.
            checkSessionCookie(response.headers);
            // The charset is taken from the response headers, so the body is decoded with the
            // server's declared encoding rather than a fixed one.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            System.out.println(json);
            // Cache headers from the response travel with the parsed object, so the queue's cache
            // can store it.
            return Response.success(gson.fromJson(json, this.getType()), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception je) {
            // Any other exception, such as malformed JSON or a type Gson cannot resolve, is
            // reported as a ParseError instead of propagating.
            return Response.error(new ParseError(je));
        }
    }

    /**
     * The older post-body accessors and the current body accessors return the same content type
     * and bytes, so the same form body is sent whichever pair is read.
     */
    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body stays null; otherwise the text is encoded as UTF-8.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            // An encoding failure is logged and treated as no body.
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                    mRequestBody, PROTOCOL_CHARSET);
            return null;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // The default headers may be an immutable empty map, so any empty map is swapped for a
        // HashMap before addSessionCookie writes into it. Nothing is lost, since the replaced map
        // holds no entries.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        addSessionCookie(headers);
        return headers;
    }

    public final void checkSessionCookie(Map<String, String> headers) {
        // Only a Set-Cookie value that starts with JSESSIONID is examined. For JSESSIONID=abc;
        // Path=/, splitting on ';' and then '=' yields abc.
        if(headers.containsKey(SET_COOKIE_KEY)
                && headers.get(SET_COOKIE_KEY).startsWith(SESSION_COOKIE)) {
            String cookie = headers.get(SET_COOKIE_KEY);
            if (cookie.length() > 0) {
                String[] splitCookie = cookie.split(";");
                String[] splitSessionID = splitCookie[0].split("=");
                cookie = splitSessionID[1];
            }
        }
    }

    public final void addSessionCookie(Map<String, String> headers) {
        Preferences preferences =Preferences.getInstance();
        // The stored session id is read under the key JSESSIONID; with the empty default, no
        // Cookie header is added.
        String sessionId = preferences.getString(SESSION_COOKIE, "");
        if (sessionId.length() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(SESSION_COOKIE);
            builder.append("=");
            builder.append(sessionId);
            // An existing Cookie value is kept after the session cookie. With id abc and an
            // existing value lang=en, the header becomes JSESSIONID=abc; lang=en.
            if (headers.containsKey(COOKIE_KEY)) {
                builder.append("; ");
                builder.append(headers.get(COOKIE_KEY));
            }
            headers.put(COOKIE_KEY, builder.toString());
        }
    }
}
