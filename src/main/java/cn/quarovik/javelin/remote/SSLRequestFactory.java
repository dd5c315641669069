/*
 * A Spring request factory that puts one shared TLS socket factory on each HTTPS connection it
 * prepares once init() has run. Plain HTTP connections, and any connection prepared before init(),
 * keep the platform defaults.
 */
package cn.quarovik.javelin.remote;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.springframework.http.client.SimpleClientHttpRequestFactory;

/**
 * Request factory whose HTTPS connections use a TLS socket factory made once in {@link #init()}.
 */
public class SSLRequestFactory extends SimpleClientHttpRequestFactory {

    private SSLSocketFactory socketFactory;

    protected void init() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source let the platform defaults fill
            // in each one.
            context.init(null, null, null);
            socketFactory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A platform without TLS raises an unchecked error, so callers of init() need no
            // checked handling.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void prepareConnection(HttpURLConnection connection, String httpMethod) throws IOException {
        if (socketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
        }
        super.prepareConnection(connection, httpMethod);
    }
}
