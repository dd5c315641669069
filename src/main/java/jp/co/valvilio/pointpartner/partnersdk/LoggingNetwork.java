/*
 * Wraps a Volley BasicNetwork and passes each request straight through to it. On a VolleyError it
 * reads the request and response details and then rethrows the same error, so callers get the same
 * responses and exceptions as from the wrapped network.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

public final class LoggingNetwork implements Network {
    public final BasicNetwork network;

    public LoggingNetwork(BasicNetwork basicNetwork) {
        this.network = basicNetwork;
    }

    @Override
    public final NetworkResponse performRequest(Request<?> request) throws VolleyError {
        try {
            // On success the wrapped network's response is returned unchanged.
            return this.network.performRequest(request);
        } catch (VolleyError ve) {
            // Request and response details are read but not logged.
            try {
                request.getClass();
                request.getMethod();
                request.getUrl();
                Objects.toString(request.getHeaders());
                if (request.getBody() != null) {
                    // Decoding with a charset name can throw UnsupportedEncodingException; the
                    // catch below absorbs it so the original error is still rethrown.
                    new String(request.getBody(), "UTF-8");
                }
                ve.getMessage();
                NetworkResponse networkResponse = ve.networkResponse;
                // networkResponse is null when no response arrived, so it is checked before its
                // fields are read.
                if (networkResponse != null) {
                    int statusCode = networkResponse.statusCode;
                    Objects.toString(networkResponse.headers);
                    byte[] data = ve.networkResponse.data;
                    if (data != null) {
                        new String(data, "UTF-8");
                    }
                }
            } catch (UnsupportedEncodingException e) {
            }
            // The caller receives the original VolleyError object, not a wrapped one.
            throw ve;
        }
    }
}
