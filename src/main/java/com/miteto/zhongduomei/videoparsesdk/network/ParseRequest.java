/*
 * Sends a POST to a parse endpoint and turns the reply body into a JSONObject for a JSON listener.
 * Volley calls getHeaders, which reads the client settings stored by ParseUrl2.init and signs them
 * together with the url and quality form parameters. The body is decoded in parseNetworkResponse
 * and then handed to deliverResponse, which passes it to the listener. Errors, including bodies
 * that can't be decoded or aren't JSON, go to the error listener given to the constructor.
 */
package com.miteto.zhongduomei.videoparsesdk.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.miteto.zhongduomei.videoparsesdk.util.SignatureUtil;
import com.miteto.zhongduomei.videoparsesdk.parseurl.ParseUrl2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseRequest extends Request {
    private static final String TAG = ParseRequest.class.getSimpleName();
    private Context context;
    private Map<String, String> params;
    private final String requestId = UUID.randomUUID().toString();
    private Response.Listener<JSONObject> listener;
    private String url;

    @Override
    protected void deliverResponse(Object o) {
        // Request is used without a type argument, so the parsed value arrives as Object; it is
        // always the JSONObject built by parseNetworkResponse.
        JSONObject response =  (JSONObject) o;
        this.listener.onResponse(response);
    }

    public ParseRequest(Context context, String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, errorListener);
        this.url = url;
        // Waits up to 100000 ms for one attempt and never retries, so a slow server yields a
        // single timeout error rather than repeated POSTs.
        setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
        this.listener = listener;
        this.params = params;
        this.context = context;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // The body is decoded with the charset taken from the response headers; a body that is
            // not a JSON object fails here with JSONException.
            JSONObject jSONObject = new JSONObject(new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers)));
            return Response.success(jSONObject, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            // Both decoding failures become a ParseError, which Volley routes to the error
            // listener instead of deliverResponse.
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap();
        String clientType = ParseUrl2.getClientType();
        String clientVersion = ParseUrl2.getClientVersion();
        String clientSecret = ParseUrl2.getClientSecret();
        if (clientType == null || clientType.isEmpty()) {
            throw new NullPointerException(" Application ParseUrl.init() 2nd param clientType is null or empty");
        }
        headers.put("clientType", clientType);
        if (clientVersion == null || clientVersion.isEmpty()) {
            throw new NullPointerException("Application ParseUrl.init() 3rd param clientVision is null or empty");
        }
        headers.put("clientVersion", clientVersion);
        if (clientSecret == null || clientSecret.isEmpty()) {
            throw new NullPointerException("Application ParseUrl.init() 4th param clientSecret is null or empty");
        }
        headers.put("sdkVersion", "1.0.0");
        // timestamp shifted back by eight hours
        long timestamp = System.currentTimeMillis() - 28800000;
        // The same timestamp string goes into the t header and into the signed text below, so the
        // two stay consistent.
        headers.put("t", String.valueOf(timestamp));
        // The signed text joins key=value pairs with no separator in a fixed order; for url A,
        // quality B, type C, version D and t 5 it reads
        // "url=Aquality=BclientType=CclientVersion=DsdkVersion=1.0.0t=5clientSecret=" followed by
        // the secret. A missing url or quality parameter is written as "null". The secret is used
        // only here and is not sent as a header.
        headers.put("signature", SignatureUtil.sign(String.format("url=%1$squality=%2$sclientType=%3$sclientVersion=%4$ssdkVersion=%5$st=%6$sclientSecret=%7$s", new Object[]{getParams().get("url"), getParams().get("quality"), ParseUrl2.getClientType(), ParseUrl2.getClientVersion(), "1.0.0", String.valueOf(timestamp), ParseUrl2.getClientSecret()}), "md5"));
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley reads the POST body from this map; creating it on first use also lets getHeaders
        // look up url and quality when no params were passed.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        return this.params;
    }
}
