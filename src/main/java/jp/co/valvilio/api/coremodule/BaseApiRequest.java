package jp.co.valvilio.api.coremodule;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Extend this class for each API request (GET and POST)
 * <p>
 * Public abstract methods are callbacks.
 *
 * @param <T> The API Request return type after JSON parsing
 */
public abstract class BaseApiRequest<T> extends Request<T> {

    /**
     * Durations in seconds, the unit setCachingTtl expects; e.g. DAY = 24 * 60 * 60 = 86400.
     */
    public static final long MIN = 60;
    public static final long HOUR = 60 * MIN;
    public static final long DAY = 24 * HOUR;

    private final String TAG = this.getClass().getSimpleName();
    @Nullable
    private final Response.Listener<T> mListener;
    /**
     * Volley reads the method through getMethod, which returns this field, not the value passed to
     * super.
     */
    private int mMethod;
    private Uri mUrl = Uri.EMPTY;
    private String mRedirectUrl = null;
    private Map<String, String> mHeaderParams = new HashMap<>();
    /**
     * Lists rather than maps, so one name can repeat and order is kept; the set* methods remove
     * every earlier pair of a name first.
     */
    private List<NameValuePair> mQueryParams = new ArrayList<>();
    private List<NameValuePair> mBodyParams = new ArrayList<>();
    /**
     * Seconds; zero for both TTLs and a null ETag means parseCache builds no manual entry.
     */
    private long mTtl = 0;
    private long mSoftTtl = 0;
    private String mETag = null;
    private CachingStrategy mCachingStrategy = CachingStrategy.SERVER;
    private Priority mPriority = Priority.NORMAL;
    private String mCacheKeySuffix = "";
    /**
     * Built on the first getCacheKey call and then kept, unless setCacheKey replaces it.
     */
    private String mCacheKey;

    public BaseApiRequest(Response.Listener<T> listener, Response.ErrorListener errListener) {
        // Placeholder method and URL; the real ones come from the getMethod and getUrl overrides.
        super(Method.GET, "", errListener);
        this.mListener = listener;
    }

    /**
     * Do not call this method outside of internal library usage as order of body and header param
     * doesn't matter, only the pairs
     *
     * @param name  Body param name
     * @param value Body param value
     */
    protected void appendBodyParam(String name, Object value) {
        // Unlike setBodyParam, this keeps earlier pairs of the same name, so the name is sent more
        // than once.
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        } else if (value == null) {
            throw new IllegalArgumentException("Value cannot be null");
        }
        mBodyParams.add(new NameValuePair(name, String.valueOf(value)));
    }

    /**
     * Do not call this method outside of internal library usage as the order of parameters doesn't
     * matter
     *
     * @param name  Query param name
     * @param value Query param value
     */
    protected void appendQueryParam(String name, Object value) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        } else if (value == null) {
            throw new IllegalArgumentException("Value cannot be null");
        }
        mQueryParams.add(new NameValuePair(name, String.valueOf(value)));
    }

    // DO NOT override
    @Override
    public void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * Maybe override for Form Post
     */
    @Override
    public byte[] getBody() {
        // Null tells Volley there is no body to write.
        if (mBodyParams.isEmpty()) {
            return null;
        }

        // Form-encodes the pairs in list order; e.g. a=1 and b="x y" give "a=1&b=x+y&".
        List<NameValuePair> paramsList = mBodyParams;
        String paramsEncoding = getParamsEncoding();
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (NameValuePair param : paramsList) {
                encodedParams.append(URLEncoder.encode(param.name, paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(param.value, paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // getBody cannot throw a checked exception, so it is rethrown unchecked.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    @Override
    public synchronized String getCacheKey() {
        if (mCacheKey == null) {
            mCacheKey = mMethod + ":" + getOriginUrl() + ":" + mCacheKeySuffix;
        }

        return mCacheKey;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Read-only view; changes go through setHeader and removeHeader.
        return Collections.unmodifiableMap(mHeaderParams);
    }

    @Override
    public int getMethod() {
        return mMethod;
    }

    /**
     * The query list is appended to mUrl in order on every call, with the builder encoding each
     * pair. mRedirectUrl is ignored here.
     */
    public String getOriginUrl() {
        Uri.Builder uriBuilder = mUrl.buildUpon();

        for (NameValuePair param : mQueryParams) {
            uriBuilder.appendQueryParameter(param.name, param.value);
        }

        return uriBuilder.build().toString();
    }

    @Override
    protected Map<String, String> getParams() {
        // Form params are built from mBodyParams in getBody, so Volley's getParams route is
        // closed.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    protected Charset getResponseCharset(NetworkResponse response) {
        String contentType = response.headers.get("Content-Type");
        if (contentType != null) {
            // Segment 0 is the media type and is skipped. e.g. "application/json;
            // charset=\"UTF-8\"" yields UTF-8. Malformed or unsupported names are skipped, ending
            // at Volley's default UTF-8.
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].equals("charset")) {
                    try {
                        return Charset.forName(pair[1].replaceAll("\"", ""));
                    } catch (IllegalCharsetNameException iche) {
                        // Illegally formatted charset name, keep looking
                    } catch (UnsupportedCharsetException uche) {
                        // Charset not supported by this device, keep looking
                    }
                }
            }
        }
        return Charset.forName(getParamsEncoding());
    }

    @Override
    public String getUrl() {
        // The redirect URL wins for sending, but the cache key still uses getOriginUrl.
        if (mRedirectUrl != null) {
            return mRedirectUrl;
        } else {
            return getOriginUrl();
        }
    }

    @Nullable
    protected Cache.Entry parseCache(NetworkResponse response) {
        // NEVER caches nothing. SERVER uses the HTTP headers when Expires or Cache-Control is
        // present, and otherwise falls through to the manual values. Null means the response is
        // not cached.
        if (mCachingStrategy == CachingStrategy.NEVER) {
            return null;
        } else if (mCachingStrategy == CachingStrategy.SERVER
                && (response.headers.get("Expires") != null
                || response.headers.get("Cache-Control") != null)) {
            return HttpHeaderParser.parseCacheHeaders(response);
        } else if (mTtl != 0 || mSoftTtl != 0 || mETag != null) {
            long now = System.currentTimeMillis();
            Cache.Entry entry = new Cache.Entry();

            entry.data = response.data;
            entry.etag = mETag;
            // Seconds become absolute milliseconds; e.g. mTtl = HOUR gives now + 3,600,000. With
            // only an ETag set, both TTLs equal now.
            entry.softTtl = now + (mSoftTtl * 1000);
            entry.ttl = now + (mTtl * 1000);
            entry.serverDate = 0l;
            entry.responseHeaders = response.headers;

            return entry;
        }
        return null;
    }

    // DO NOT OVERRIDE! To parse the response, override parseResponse(String) instead.
    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        // Every failure, including OutOfMemoryError, becomes an error response instead of leaving
        // the method. A VolleyError from the subclass passes through unwrapped.
        try {
            return Response.success(parseResponse(response), parseCache(response));
        } catch (JsonSyntaxException jse) {
            return Response.error(new ParseError(jse));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        } catch (UnsupportedEncodingException ue) {
            return Response.error(new ParseError(ue));
        } catch (VolleyError ve) {
            return Response.error(ve);
        } catch (Exception e) {
            return Response.error(new VolleyError(e));
        } catch (OutOfMemoryError oome) {
            return Response.error(new VolleyError(oome));
        }
    }

    protected T parseResponse(NetworkResponse response)
            throws Exception {
        // The body is decoded with the Content-Type charset before the subclass sees it as a
        // string.
        String json = new String(response.data, getResponseCharset(response).name());
        return parseResponse(json);
    }

    protected abstract T parseResponse(String jsonString)
            throws Exception;

    /**
     * Queues the request into the request queue
     * <p>
     * This is here as method chaining is nicer
     *
     * @param requestQueue The request queue to queue the request to
     * @return This extended class
     */
    @SuppressWarnings("unused")
    public BaseApiRequest<T> queue(RequestQueue requestQueue) {
        requestQueue.add(this);
        return this;
    }

    /**
     * Removes a previously added body param
     *
     * @param name The parameter name
     */
    protected void removeBodyParam(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        }
        // Removes every pair with this name, not only the first.
        for (Iterator<NameValuePair> it = mBodyParams.iterator(); it.hasNext(); ) {
            NameValuePair pair = it.next();
            if (pair.name.equals(name)) {
                it.remove();
            }
        }
    }

    /**
     * Removes a previously added header param
     *
     * @param name The parameter name
     */
    public void removeHeader(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        }
        mHeaderParams.remove(name);
    }

    /**
     * Removes a previously added query param
     *
     * @param name The parameter name
     */
    protected void removeQueryParam(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        }
        for (Iterator<NameValuePair> it = mQueryParams.iterator(); it.hasNext(); ) {
            NameValuePair pair = it.next();
            if (pair.name.equals(name)) {
                it.remove();
            }
        }
    }

    /**
     * Sets body param. Calling this function with name param which is already set
     * will remove the old param value
     * Setting value to null will remove the param
     *
     * @param name  Body param name
     * @param value Body param value
     */
    protected void setBodyParam(String name, @Nullable Object value) {
        // Remove, then append, so at most one pair with this name stays; a null value leaves none.
        removeBodyParam(name);
        if (value != null) {
            appendBodyParam(name, String.valueOf(value));
        }
    }

    /**
     * Sets the cache key used instead of the one defined in the default
     * implementation of {@link BaseApiRequest#getCacheKey()}.
     *
     * @param cacheKey The new cache key to be used
     */
    public BaseApiRequest<T> setCacheKey(String cacheKey) {
        // Null is refused because getCacheKey would take it as unset and build the default key
        // again.
        if (cacheKey == null) {
            throw new NullPointerException();
        }

        mCacheKey = cacheKey;
        return this;
    }

    /**
     * Sets the suffix for the Volley cache key. The default cache key is built from the method and
     * the request URL with its query params; the suffix is appended to it to make the key more unique.
     *
     * @param cacheKeySuffix Anything to make the API Request unique
     */
    public BaseApiRequest<T> setCacheKeySuffix(String cacheKeySuffix) {
        // Only counts if set before the first getCacheKey call, since the key is stored then.
        mCacheKeySuffix = cacheKeySuffix;
        return this;
    }

    /**
     * Sets the ETag used. A value will also automatically set the caching strategy to {@link
     * CachingStrategy#MANUAL}
     */
    public BaseApiRequest<T> setCachingETag(String eTag) {
        // The strategy becomes MANUAL even when eTag is null.
        mETag = eTag;
        setCachingStrategy(CachingStrategy.MANUAL);
        return this;
    }

    /**
     * Sets the caching strategy for this request
     */
    public BaseApiRequest<T> setCachingStrategy(CachingStrategy strategy) {
        mCachingStrategy = strategy;
        return this;
    }

    /**
     * Sets the time to life and soft TTL value to the same value.
     * <ul>
     * <li>This will also automatically set the caching strategy to {@link CachingStrategy#MANUAL}</li>
     * </ul>
     *
     * @param ttl The time to live in seconds when the request should be revalidated from server
     */
    public BaseApiRequest<T> setCachingTtl(long ttl) {
        return setCachingTtl(ttl, ttl);
    }

    /**
     * Sets the time to life and soft TTL to specific values, in seconds.
     * This will also automatically set the caching strategy to {@link CachingStrategy#MANUAL}
     *
     * @param ttl     The time to live
     * @param softTtl The soft TTL time to live
     * @return This same API request instance
     */
    public BaseApiRequest<T> setCachingTtl(long ttl, long softTtl) {
        mTtl = ttl;
        mSoftTtl = softTtl;
        setCachingStrategy(CachingStrategy.MANUAL);
        return this;
    }

    /**
     * Sets domain for APIs
     *
     * @param domain The domain for the APIs to be used. Must start with either http or https
     */
    protected void setDomain(String domain) {
        // Only the scheme and authority are taken from the domain; the existing path is kept.
        this.mUrl = this.mUrl.buildUpon().scheme(Uri.parse(domain).getScheme()).authority(Uri.parse(domain)
                .getAuthority()).build();
    }

    /**
     * Sets header param. Calling this function with name param which is already set will remove the old param value
     * Setting value to null will remove the param
     *
     * @param name  Header param name
     * @param value Header param value
     */
    protected void setHeader(String name, @Nullable String value) {
        // A null value removes the header instead of storing it.
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        } else if (value == null) {
            removeHeader(name);
            return;
        }

        mHeaderParams.put(name, value);
    }

    /**
     * Sets the method
     *
     * @param method Either {@link Request.Method#GET} or {@link Request.Method#POST}
     */
    protected void setMethod(int method) {
        mMethod = method;
    }

    /**
     * Set the priority of this request
     *
     * @param priority The higher the more priority
     * @return This same API request instance
     */
    @SuppressWarnings("unused")
    public BaseApiRequest<T> setPriority(Priority priority) {
        mPriority = priority;
        return this;
    }

    /**
     * Sets query param. Calling this function with name param which is already set will remove the old param value
     * Setting value to null will remove the param
     *
     * @param name  Query param name
     * @param value Query param value
     */
    protected void setQueryParam(String name, @Nullable Object value) {
        removeQueryParam(name);
        if (value != null) {
            appendQueryParam(name, String.valueOf(value));
        }
    }

    /**
     * Manually sets the redirect URL location. If this is set, then this URL will be used instead
     * of the {@link #mUrl}
     */
    public void setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
    }

    /**
     * Sets the URL of the API request. This is the Uri used. This is more lenient. Anything goes
     * in this method.
     * <p>
     * NOTE: The existing query parameters (if any) will be removed
     *
     * @param url URL of the request
     */
    protected void setUrl(String url) {
        // Replaces scheme, authority and path together, including any set by setDomain.
        // mQueryParams is a separate list and is not touched.
        this.mUrl = Uri.parse(url);
    }

    /**
     * Sets the URL path of the API request
     * <p>
     * NOTE: The existing query parameters (if any) will not be removed
     *
     * @param path Path of the request
     */
    protected void setUrlPath(String path) {
        // Only the path changes, so setDomain and setUrlPath can be called in either order.
        this.mUrl = this.mUrl.buildUpon().path(path).build();
    }

    /**
     * Set the retry policy of this request
     *
     * @param retryPolicy The new retry policy
     * @return This same API request instance
     */
    @SuppressWarnings("UnusedReturnValue")
    @Override
    public BaseApiRequest<T> setRetryPolicy(RetryPolicy retryPolicy) {
        // super returns this request, so the cast only narrows the type for chaining.
        return (BaseApiRequest<T>) super.setRetryPolicy(retryPolicy);
    }

    /**
     * Sets the tag.
     *
     * @param tag A reference object used in case you wish to cancel the String request with the
     *            specific tag. Cancelling with a tag will cancel
     *            other requests with the same tag as well, so tag
     *            uniqueness is desired
     */
    @Override
    public BaseApiRequest<T> setTag(Object tag) {
        return (BaseApiRequest<T>) super.setTag(tag);
    }

}
