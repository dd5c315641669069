/*
 * Creates an SSLRequestFactory for a context only through newInstance, since the constructor is
 * private, and runs the inherited init right after storing the context.
 */
package cn.quarovik.javelin.remote;

import android.content.Context;

public final class SSLRequestFactory_ extends SSLRequestFactory {
    private Context context;

    private SSLRequestFactory_(Context context) {
        this.context = context;
        initialize();
    }

    public static SSLRequestFactory_ newInstance(Context context) {
        return new SSLRequestFactory_(context);
    }

    private void initialize() {
        init();
    }

}
