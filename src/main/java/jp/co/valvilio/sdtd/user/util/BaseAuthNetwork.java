package jp.co.valvilio.sdtd.user.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.Objects;

import jp.co.valvilio.sdtd.user.AuthException;

/**
 * A base class that provides some common operations required for any implementation of {@link
 * Network}.
 */
public abstract class BaseAuthNetwork implements Network {
  static final String TAG = "BaseAuthNetwork";

  /**
   * Underlying network that sends the request once authorization has been applied.
   */
  final Network mNetwork;

  public BaseAuthNetwork(Network network) {
    this.mNetwork = network;
  }

  /**
   * Checks whether a given exception is the result of an authorization failure
   *
   * @param request the network request
   * @param error the Volley error
   * @return true if the {@code error} represents an authorization failure, false otherwise
   */
  protected boolean isAuthorizationError(Request<?> request, VolleyError error) {
    NetworkResponse response = error.networkResponse;
    // A missing response, as with a timeout or lost connection, never counts; only 401 and 403 do.
    return response != null
        && (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
            || response.statusCode == HttpURLConnection.HTTP_FORBIDDEN);
  }

  /**
   * Helpful for debugging authorization errors
   *
   * @param request the network request
   * @param e the authorization error
   */
  protected void logAuthorizationError(Request request, VolleyError e) {
    try {
      // Check the request URL
      request.getClass();
      String url = request.getUrl();

      // Check the headers (just in case there's some issue with headers)
      Map<String,String> headers = request.getHeaders();
      Objects.toString(headers);

      // Check the received exception (contains status code, for example)
      e.getClass();
      String msg = e.getMessage();

      // Check what the network actually returned
      NetworkResponse response = e.networkResponse;
      if (response != null) {
        int statusCode = response.statusCode;

        // Check the response headers - may contain hints
        headers = response.headers;
        Objects.toString(headers);

        // Detailed response body
        byte[] body = e.networkResponse.data;
        if (body != null) {
          String bodyString = new String(body, "UTF-8");
        }
      }

    } catch (UnsupportedEncodingException |
        AuthFailureError ignored) { }
  }

  /**
   * Add an authorizer header to an authorized request.
   *
   * @param request the network request
   * @return true if any authorization header was added to the request, false otherwise
   */
  protected abstract boolean authorizeRequest(Request<?> request) throws VolleyError, AuthException;

  /**
   * Final so subclasses only choose how to authorize, not the authorize-send-rethrow order.
   */
  @Override
  public final NetworkResponse performRequest(Request<?> request) throws VolleyError {
    // Stays false for bypassed requests and when no header was added.
    boolean authChanged = false;
    // Requests tagged with this exact string are sent without authorization.
    if (!"user__ignoreAuthRequest".equals(request.getTag())) {
      try {
        authChanged = authorizeRequest(request);
      } catch (AuthException e) {
        // Wrapped because this method may only throw VolleyError.
        throw new AuthFailureError(e.getMessage(), e);
      }
    }

    try {
      return mNetwork.performRequest(request);
    } catch (VolleyError volleyError) {
      // Logging only applies when this layer added an authorization header.
      if (authChanged) {
        if (isAuthorizationError(request, volleyError)) {
          logAuthorizationError(request,volleyError);
        }
      }
      // The original error is always rethrown, whether or not it was logged.
      throw volleyError;
    }
  }
}
