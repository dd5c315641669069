// Stand-in for the partner point SDK's error-mapper base (outside SDK code).
package jp.co.valvilio.pointpartner.partnersdk.data.remote.mapper;

import com.android.volley.VolleyError;
import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKError;

public abstract class BaseError {
    abstract RPSDKError mapErrorFromVolley(VolleyError volleyError);
}
