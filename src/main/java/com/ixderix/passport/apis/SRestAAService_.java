/*
 * Implements SRestAAService as a blocking HTTP client over one shared RestTemplate. Each request
 * method builds fresh headers, wraps the optional request object in an HttpEntity, sends it to
 * baseUrl plus a fixed path, and returns the body read into the named class. The constructor runs
 * init, which fixes the template's converters, interceptor and response error handler before any
 * request can be made. Header values are not passed per call: they are read at send time from the
 * headers map that setHeader fills, and setRootUrl changes where later calls go. A
 * NestedRuntimeException is rethrown when no RestErrorHandler is installed; otherwise it is
 * reported to that handler and the method returns null, or returns normally if it is void.
 */
package com.ixderix.passport.apis;

import com.ixderix.passport.apis.base.ServerSetting;
import android.content.Context;

import com.ixderix.passport.apis.remote.AppRestInterceptor;
import com.ixderix.passport.models.CustomerInfoPost;
import com.ixderix.passport.models.CustomerModel;
import com.ixderix.passport.models.RUPSBenefitsModel;
import com.ixderix.passport.models.request.AlipayCardAddRequest;
import com.ixderix.passport.models.request.AlipayCardCheckRequest;
import com.ixderix.passport.models.request.CampaignCodeRequest;
import com.ixderix.passport.models.request.CancellationRequest;
import com.ixderix.passport.models.request.ChangeUserIdRequest;
import com.ixderix.passport.models.request.CheckInRequest;
import com.ixderix.passport.models.request.CommonRequest;
import com.ixderix.passport.models.request.CouponDisplayDateRequest;
import com.ixderix.passport.models.request.CouponUseMultipleRequest;
import com.ixderix.passport.models.request.CouponUseRequest;
import com.ixderix.passport.models.request.CreditCardDeviceIdRequest;
import com.ixderix.passport.models.request.CreditCardRequest;
import com.ixderix.passport.models.request.CustomerActiveWithAppIdRequest;
import com.ixderix.passport.models.request.CustomerInfoRequest;
import com.ixderix.passport.models.request.CustomersActiveRequest;
import com.ixderix.passport.models.request.FootShapeRequest;
import com.ixderix.passport.models.request.LanguageRequest;
import com.ixderix.passport.models.request.LogoutRequest;
import com.ixderix.passport.models.request.MailAddressRequest;
import com.ixderix.passport.models.request.NoticeShopResponse;
import com.ixderix.passport.models.request.PasswordAuthenticationRequest;
import com.ixderix.passport.models.request.PasswordChangeRequest;
import com.ixderix.passport.models.request.PaymentCompleteMailSettingRequest;
import com.ixderix.passport.models.request.PaymentMethodRequest;
import com.ixderix.passport.models.request.PhoneNumberRequest;
import com.ixderix.passport.models.request.PhoneNumberUpdateRequest;
import com.ixderix.passport.models.request.PointCardAddRequest;
import com.ixderix.passport.models.request.PromotionCodeRequest;
import com.ixderix.passport.models.request.PushTokenRequest;
import com.ixderix.passport.models.request.RUPSBenefitsUseRequest;
import com.ixderix.passport.models.request.RakutenBarcodeRequest;
import com.ixderix.passport.models.request.RegisterAuthInfoNoTokenRequest;
import com.ixderix.passport.models.request.RegisterAuthInfoRequest;
import com.ixderix.passport.models.request.RegisterSelectedShopRequest;
import com.ixderix.passport.models.request.SMSCertifyRequest;
import com.ixderix.passport.models.request.SignUpRequest;
import com.ixderix.passport.models.request.TempPaymentPasscodeRequest;
import com.ixderix.passport.models.request.TokenPutRequest;
import com.ixderix.passport.models.request.TokenRefreshRequest;
import com.ixderix.passport.models.request.WithdrawalRequest;
import com.ixderix.passport.models.response.AppStatusResponse;
import com.ixderix.passport.models.response.CyvotecTokenResponse;
import com.ixderix.passport.models.response.CampaignCodeCaratResponse;
import com.ixderix.passport.models.response.CampaignCodeCouponResponse;
import com.ixderix.passport.models.response.CardStatusResponse;
import com.ixderix.passport.models.response.CheckAlipayCardResponse;
import com.ixderix.passport.models.response.CheckInResponse;
import com.ixderix.passport.models.response.CommonRemainCountResponse;
import com.ixderix.passport.models.response.CommonResponse;
import com.ixderix.passport.models.response.ContactInfoResponse;
import com.ixderix.passport.models.response.CouponDetailResponse;
import com.ixderix.passport.models.response.CouponDisplayDateResponse;
import com.ixderix.passport.models.response.CouponListResponse;
import com.ixderix.passport.models.response.CouponUseMultipleResponse;
import com.ixderix.passport.models.response.CouponUseResponse;
import com.ixderix.passport.models.response.CreditCardAddResponse;
import com.ixderix.passport.models.response.CreditCardTypeResponse;
import com.ixderix.passport.models.response.CustomerInfoResponse;
import com.ixderix.passport.models.response.DMPointResponse;
import com.ixderix.passport.models.response.FootShapeResponse;
import com.ixderix.passport.models.response.GeofenceResponse;
import com.ixderix.passport.models.response.NewsListResponse;
import com.ixderix.passport.models.response.NewsModel;
import com.ixderix.passport.models.response.NoticeShopRequest;
import com.ixderix.passport.models.response.PasswordAuthenticationResponse;
import com.ixderix.passport.models.response.PaymentHistoryResponse;
import com.ixderix.passport.models.response.PaymentTransactionResponse;
import com.ixderix.passport.models.response.PopupListResponse;
import com.ixderix.passport.models.response.PromoCodeListResponse;
import com.ixderix.passport.models.response.PromotionConstant;
import com.ixderix.passport.models.response.RUPSBenefitsAddResponse;
import com.ixderix.passport.models.response.RUPSBenefitsResponse;
import com.ixderix.passport.models.response.RUPSHistoriesResponse;
import com.ixderix.passport.models.response.RUPSInfoResponse;
import com.ixderix.passport.models.response.RegisterAuthInfoNoTokenResponse;
import com.ixderix.passport.models.response.RegisterSelectedShopResponse;
import com.ixderix.passport.models.response.SearchAddressResponse;
import com.ixderix.passport.models.response.SendIdChangeMailResponse;
import com.ixderix.passport.models.response.ServiceStatusResponse;
import com.ixderix.passport.models.response.ShopInfoResponse;
import com.ixderix.passport.models.response.SignUpResponse;
import com.ixderix.passport.models.response.SystemInfoListResponse;
import com.ixderix.passport.models.response.SystemInfoModel;
import com.ixderix.passport.models.response.TokenRefreshResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Keeps no per-call state of its own. Calls affect each other only through the fields that
 * setHeader, setRootUrl, setRestTemplate and setRestErrorHandler change, so the outcome of any
 * request depends on which of those setters ran before it.
 */
public final class SRestAAService_
        implements SRestAAService
{
    /**
     * Replaced wholesale by setRestTemplate. Only the instance created in the constructor goes
     * through init, so a replacement template keeps whatever converters, interceptors and error
     * handler it already had.
     */
    private RestTemplate restTemplate;
    /**
     * Null until setRestErrorHandler is called. While it is null, every request method rethrows
     * the exception it caught. Once a handler is set, the methods report the exception to it and
     * return null instead, so the same failure reaches the caller in two different ways.
     */
    private RestErrorHandler errorHandler;
    /**
     * Default header values, keyed by header name and filled only through setHeader. Each request
     * copies a fixed set of keys out of this map when it is sent. A key that was never stored
     * reads as null from HashMap.get. Keys outside the copied names never reach a request built in
     * this class.
     */
    private HashMap<String, String> headers = new HashMap();
    /**
     * Joined to each path with String.concat, which adds no separator. Every path below starts
     * with a slash, so a root that ends in a slash would produce a doubled slash before v3. The
     * default goes through ServerSetting.resolve here, and setRootUrl resolves new values the same
     * way.
     */
    private String baseUrl = ServerSetting.resolve("https://api.retail-app.example");

    /**
     * Creates the template and configures it before returning, so the instance can send as soon as
     * it exists. The Context is used only to get the response error handler inside init.
     */
    public SRestAAService_(Context context)
    {
        restTemplate = new RestTemplate();
        // allocated but never used
        new HashMap<>();
        // init dereferences restTemplate, so the assignment above has to come first or the
        // converter calls would throw a NullPointerException.
        init(context);
    }

    /**
     * Configures the template in a fixed order: message converters, then interceptors, then the
     * response error handler. Each step replaces what the default RestTemplate constructor set up
     * rather than adding to it.
     */
    private void init(Context context)
    {
        // Removing the default converters leaves exactly the three added below. A body or response
        // type that none of them supports therefore fails with a RestClientException reporting no
        // suitable converter, and that exception goes through the same catch blocks as network
        // errors.
        restTemplate.getMessageConverters().clear();
        // Order matters. RestTemplate writes a body with the first converter whose canWrite
        // accepts the body class and the Content-Type, so MultiValueMap form data is claimed here
        // before Gson can see it.
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        // Placed ahead of Gson so that a String payload is written as-is. Gson would instead write
        // a String as a quoted JSON string value.
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        // Last in the list, so every model class used for request bodies and responses in this
        // class is written and read as JSON by Gson. Gson ignores JSON fields that the target
        // class does not declare.
        restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
        // Installs a fresh mutable list first, so that the add on the next line has a list to
        // append to.
        restTemplate.setInterceptors(new ArrayList());
        // Every request sent through this template passes through this interceptor before it is
        // sent, whichever method built it.
        restTemplate.getInterceptors().add(new AppRestInterceptor());
        // Decides which HTTP responses count as errors. Anything it throws that is a
        // NestedRuntimeException lands in the catch blocks below. Any other runtime exception
        // leaves the calling method untouched, even when a RestErrorHandler is installed.
        restTemplate.setErrorHandler(SAppResponseErrorHandler_.getInstance(context));
    }

    /**
     * GET of the customer's points, with the customer id as a path segment. The request has no
     * body, so the entity carries headers only. This method shows the steps every request method
     * repeats: build headers, build the entity, fill the URI variables, send, and unwrap the body.
     */
    @Override
    public DMPointResponse getDMPoint(String customerId)
    {
        try {
            // A new HttpHeaders is created for each call, so values set for one request never leak
            // into another. A later setHeader affects only calls made after it.
            HttpHeaders httpHeaders = new HttpHeaders();
            // Accept is fixed to JSON here and never read from the shared map, so setHeader cannot
            // change it for any request in this class.
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            // A key that setHeader never stored comes back from HashMap.get as null, and set
            // receives that null unchanged.
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            // Every method whose path starts with /v3/auth copies Authorization. Among the /v3/api
            // methods, only getPromotionConstant copies it.
            httpHeaders.set("Authorization", headers.get("Authorization"));
            // Headers-only entity. No converter is asked to write anything for this GET.
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            // RestTemplate looks up each {name} placeholder in the template by its key in this
            // map. The order of the put calls does not matter, and extra entries are ignored.
            HashMap hashMap = new HashMap();
            // Example: customerId c42 expands the template to the root followed by
            // /v3/auth/points/c42. If this put were removed, the missing variable would raise an
            // IllegalArgumentException, which this catch does not handle.
            hashMap.put("customer_id", customerId);
            // getBody is null when the response has no content, for example a 204. A null return
            // therefore does not by itself mean the error path ran.
            return ((DMPointResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/points/{customer_id}"), HttpMethod.GET, httpEntity, DMPointResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            // The field is read once into a local, so the null check and the call below use the
            // same handler even if setRestErrorHandler runs on another thread between them.
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                // With no handler installed, the original exception reaches the caller. An I/O
                // failure, for example, arrives as a ResourceAccessException.
                throw e;
            }
            // With a handler installed, the exception is passed to it and not rethrown. The caller
            // sees only the null returned below.
            restErrorHandler.onRestClientExceptionThrown(e);
            // Because of this, callers have to null-check every result once a RestErrorHandler is
            // set.
            return null;
        }
    }

    /**
     * POSTs the campaign code request as the JSON body and reads the reply as
     * CampaignCodeCaratResponse. postCampaignCodeCoupon sends the same request class to the same
     * path with the same verb; only the class Gson fills differs.
     */
    @Override
    public CampaignCodeCaratResponse postCampaignCodeCarat(CampaignCodeRequest campaignCodeRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            // Body plus headers. The Content-Type copied from the map, together with the body's
            // class, decides which of the three converters writes it.
            HttpEntity httpEntity = new HttpEntity(campaignCodeRequest, httpHeaders);
            // Uses the four-argument exchange because this path has no placeholders to expand.
            return ((CampaignCodeCaratResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/actions/campaign"), HttpMethod.POST, httpEntity, CampaignCodeCaratResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET of a token for one customer, with the customer id filling the segment between customers
     * and the fixed last segment. The reply is read into the token response class named in the
     * signature.
     */
    @Override
    public CyvotecTokenResponse getCyvotecToken(String customerId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            // Example: customerId c7 gives the root followed by
            // /v3/auth/customers/c7/cyvotec_token.
            return ((CyvotecTokenResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/customers/{customer_id}/cyvotec_token"), HttpMethod.GET, httpEntity, CyvotecTokenResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET with both arguments as query values. The int type is boxed into the map and expanded
     * through its string form.
     */
    @Override
    public CommonResponse getCommonByIndex(String customerId, int type)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            // Example: customerId c1 and type 3 give /v3/auth/email?customer_id=c1&type=3 after
            // the root. A negative type such as -1 is sent as type=-1, because no range is checked
            // here.
            hashMap.put("type", type);
            return ((CommonResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/email?customer_id={customer_id}&type={type}"), HttpMethod.GET, httpEntity, CommonResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Looks up an address by postal code on the /v3/api prefix. Only Content-Type, Accept-Language
     * and Application-Key are copied, so nothing stored under Authorization is sent.
     */
    @Override
    public SearchAddressResponse getSearchAddress(String zipCode)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            // Example: zipCode 1500001 gives /v3/api/zip/search?zip_code=1500001. The value is
            // passed through as given, so any format checks must happen before this call.
            hashMap.put("zip_code", zipCode);
            return ((SearchAddressResponse) restTemplate.exchange(baseUrl.concat("/v3/api/zip/search?zip_code={zip_code}"), HttpMethod.GET, httpEntity, SearchAddressResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Same path, verb and request class as postCampaignCodeCarat. The only difference is the
     * response class, so reply fields that CampaignCodeCouponResponse does not declare are dropped
     * by Gson.
     */
    @Override
    public CampaignCodeCouponResponse postCampaignCodeCoupon(CampaignCodeRequest campaignCodeRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(campaignCodeRequest, httpHeaders);
            return ((CampaignCodeCouponResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/actions/campaign"), HttpMethod.POST, httpEntity, CampaignCodeCouponResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET on the temporary payment passcode resource, with customer and device ids as query
     * values. The reply is read as a plain CommonResponse. putTempPaymentPasscode PUTs to the
     * certify sub-path of the same resource.
     */
    @Override
    public CommonResponse getCommonStatus(String customerId, String deviceId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("device_id", deviceId);
            hashMap.put("customer_id", customerId);
            // The template lists customer_id before device_id, while the map was filled in the
            // opposite order. Lookup is by name, so the URL comes out the same either way.
            return ((CommonResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/tmp-payment-passcodes?customer_id={customer_id}&device_id={device_id}"), HttpMethod.GET, httpEntity, CommonResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Parameterless GET on the /v3/api prefix, sent without Authorization. It uses the
     * four-argument exchange because there is nothing to expand.
     */
    @Override
    public ServiceStatusResponse getServiceStatus()
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            return ((ServiceStatusResponse) restTemplate.exchange(baseUrl.concat("/v3/api/service-status"), HttpMethod.GET, httpEntity, ServiceStatusResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT of the push token request. Passing null as the response type tells RestTemplate not to
     * extract a body, so any content the server returns is discarded.
     */
    @Override
    public void putPushToken(PushTokenRequest pushTokenRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(pushTokenRequest, httpHeaders);
            // The returned ResponseEntity is dropped. Success is signalled only by the absence of
            // an exception.
            restTemplate.exchange(baseUrl.concat("/v3/auth/add-push-token"), HttpMethod.PUT, httpEntity, null);
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            // With a handler set, a failure is reported there and the method then returns
            // normally. The caller cannot tell a success from a handled failure.
            restErrorHandler.onRestClientExceptionThrown(e);
        }
    }

    /**
     * PUT of the payment-completion mail setting. Unlike the void PUT methods, it asks for a
     * CommonResponse, so the server's reply body is parsed and returned.
     */
    @Override
    public CommonResponse putPaymentCompleteMailSetting(PaymentCompleteMailSettingRequest paymentCompleteMailSettingRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(paymentCompleteMailSettingRequest, httpHeaders);
            return ((CommonResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/payment-email-setting"), HttpMethod.PUT, httpEntity, CommonResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Reads AppStatusResponse from the payment status path. getAppStatus reads the same class from
     * the status path without the payment segment. The two share a signature but address different
     * resources.
     */
    @Override
    public AppStatusResponse loadAppStatus(String customerId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            // Example: customerId c5 gives /v3/auth/payment/status/c5. getAppStatus would produce
            // /v3/auth/status/c5 for the same argument.
            return ((AppStatusResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/payment/status/{customer_id}"), HttpMethod.GET, httpEntity, AppStatusResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POSTs the card check request to the check sub-path under cards. The parsed check result is
     * returned, or null when the error handler absorbed a failure.
     */
    @Override
    public CheckAlipayCardResponse postAlipayCardCheck(AlipayCardCheckRequest alipayCardCheckRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(alipayCardCheckRequest, httpHeaders);
            return ((CheckAlipayCardResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/cards/check-alipay"), HttpMethod.POST, httpEntity, CheckAlipayCardResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET of benefits for a customer at a shop: the customer id goes in the path and the shop id
     * in the query. getRupsBenefitsByType uses the same path with an extra data_type query value
     * and a different result class.
     */
    @Override
    public RUPSBenefitsResponse getRupsBenefits(String customerId, String shopId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("shop_id", shopId);
            // Example: customerId c1 and shopId s7 give /v3/auth/benefits/c1?shop_id=s7.
            hashMap.put("customer_id", customerId);
            return ((RUPSBenefitsResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/benefits/{customer_id}?shop_id={shop_id}"), HttpMethod.GET, httpEntity, RUPSBenefitsResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT of the chosen shop to the customer's selected-shop resource. The server's answer is read
     * into the response class.
     */
    @Override
    public RegisterSelectedShopResponse putRegisterSelectedShop(RegisterSelectedShopRequest registerSelectedShopRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(registerSelectedShopRequest, httpHeaders);
            return ((RegisterSelectedShopResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/customers/selected-shop"), HttpMethod.PUT, httpEntity, RegisterSelectedShopResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Activation call on the /v3/api prefix with no Authorization header copied. The reply is read
     * as SignUpResponse, the same class that putSignUp, putCustomerActiveWithAppId and putToken
     * return.
     */
    @Override
    public SignUpResponse putCustomerActive(CustomersActiveRequest customersActiveRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            HttpEntity httpEntity = new HttpEntity(customersActiveRequest, httpHeaders);
            return ((SignUpResponse) restTemplate.exchange(baseUrl.concat("/v3/api/customers/activate"), HttpMethod.PUT, httpEntity, SignUpResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST of a CustomerInfoRequest to the customers collection. postCustomerInfoPost uses the
     * same path and verb with a CustomerInfoPost body and reads CustomerModel. putCustomerInfo
     * sends this request class with PUT.
     */
    @Override
    public CustomerInfoResponse postCustomerInfo(CustomerInfoRequest customerInfoRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(customerInfoRequest, httpHeaders);
            return ((CustomerInfoResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/customers"), HttpMethod.POST, httpEntity, CustomerInfoResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET of one coupon: the coupon id goes in the path and four values go in the query. All five
     * arguments must be in the map, because expansion needs a value for every placeholder.
     */
    @Override
    public CouponDetailResponse getCouponDetail(String customerId, String couponId, String type, String language, String validTo)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("coupon_id", couponId);
            hashMap.put("valid_to", validTo);
            hashMap.put("language", language);
            hashMap.put("customer_id", customerId);
            // Example: customerId c1, couponId k9, type t, language en and validTo v give
            // /v3/auth/coupons/k9?customer_id=c1&language=en&type=t&valid_to=v after the root.
            hashMap.put("type", type);
            return ((CouponDetailResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/coupons/{coupon_id}?customer_id={customer_id}&language={language}&type={type}&valid_to={valid_to}"), HttpMethod.GET, httpEntity, CouponDetailResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST on the /v3/api prefix without Authorization, returning the parsed reply.
     * postRegisterAuthInfo is the /v3/auth counterpart, copies Authorization and returns nothing.
     */
    @Override
    public RegisterAuthInfoNoTokenResponse postRegisterAuthInfoNoToken(RegisterAuthInfoNoTokenRequest registerAuthInfoNoTokenRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            HttpEntity httpEntity = new HttpEntity(registerAuthInfoNoTokenRequest, httpHeaders);
            return ((RegisterAuthInfoNoTokenResponse) restTemplate.exchange(baseUrl.concat("/v3/api/customers/authinfo/no-token"), HttpMethod.POST, httpEntity, RegisterAuthInfoNoTokenResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT to the phone-number resource, read as CommonRemainCountResponse. postPhoneNumber POSTs
     * to the same path and reads a plain CommonResponse, so the verb decides which operation the
     * server performs.
     */
    @Override
    public CommonRemainCountResponse putPhoneNumberUpdate(PhoneNumberUpdateRequest phoneNumberUpdateRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(phoneNumberUpdateRequest, httpHeaders);
            return ((CommonRemainCountResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/phone-number"), HttpMethod.PUT, httpEntity, CommonRemainCountResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET of the promotion-code list on the /v3/api prefix, without Authorization.
     * getPromotionConstant reads the same path with Authorization copied and into a different
     * result class.
     */
    @Override
    public PromoCodeListResponse getPromoCodeList()
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            return ((PromoCodeListResponse) restTemplate.exchange(baseUrl.concat("/v3/api/promotion-codes"), HttpMethod.GET, httpEntity, PromoCodeListResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Same shape as putCustomerActive but on the activate-appid path. It copies the same three
     * headers and returns the same SignUpResponse class.
     */
    @Override
    public SignUpResponse putCustomerActiveWithAppId(CustomerActiveWithAppIdRequest customerActiveWithAppIdRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            HttpEntity httpEntity = new HttpEntity(customerActiveWithAppIdRequest, httpHeaders);
            return ((SignUpResponse) restTemplate.exchange(baseUrl.concat("/v3/api/customers/activate-appid"), HttpMethod.PUT, httpEntity, SignUpResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET keyed by the customer id in the path. getRupsHistories reads from the histories sub-path
     * using the same single variable.
     */
    @Override
    public RUPSInfoResponse getRupsInfo(String customerId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            // Example: customerId c3 gives /v3/auth/rups/c3. The histories call would produce
            // /v3/auth/rups/histories/c3.
            return ((RUPSInfoResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/rups/{customer_id}"), HttpMethod.GET, httpEntity, RUPSInfoResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Parameterless GET of shops on the /v3/api prefix, without Authorization. A null result can
     * mean a handled error or an empty response body.
     */
    @Override
    public ShopInfoResponse getShopInfo()
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            return ((ShopInfoResponse) restTemplate.exchange(baseUrl.concat("/v3/api/shops"), HttpMethod.GET, httpEntity, ShopInfoResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST to the multiple sub-path under coupons. postCouponUse posts its single-coupon request
     * class to the coupons path itself with the same verb.
     */
    @Override
    public CouponUseMultipleResponse postCouponUseMultiple(CouponUseMultipleRequest couponUseMultipleRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(couponUseMultipleRequest, httpHeaders);
            return ((CouponUseMultipleResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/coupons/multiple"), HttpMethod.POST, httpEntity, CouponUseMultipleResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST of a CommonRequest to the reference-credit-cards path. Three other methods post the
     * same request class to different paths, so the path is the only thing that tells the four
     * apart.
     */
    @Override
    public CommonResponse postCommonQuery(CommonRequest commonRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            // Copies the override value from the shared map, under the common convention that a
            // server may treat the POST as the method named in this header. An unset key is passed
            // as null like any other.
            httpHeaders.set("X-HTTP-Method-Override", headers.get("X-HTTP-Method-Override"));
            HttpEntity httpEntity = new HttpEntity(commonRequest, httpHeaders);
            return ((CommonResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/reference-credit-cards"), HttpMethod.POST, httpEntity, CommonResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Handles its arguments exactly as getCouponDetail does, but the path has an extra payment
     * segment. The same five values therefore address a different resource.
     */
    @Override
    public CouponDetailResponse getCouponDetailByCode(String customerId, String couponId, String type, String language, String validTo)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("coupon_id", couponId);
            hashMap.put("valid_to", validTo);
            hashMap.put("language", language);
            hashMap.put("customer_id", customerId);
            hashMap.put("type", type);
            // Example: couponId k9 gives /v3/auth/payment/coupons/k9 followed by the same query
            // string that getCouponDetail builds.
            return ((CouponDetailResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/payment/coupons/{coupon_id}?customer_id={customer_id}&language={language}&type={type}&valid_to={valid_to}"), HttpMethod.GET, httpEntity, CouponDetailResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET of popups for one customer. getPopups sends the same request to the same path and only
     * reads the body into PopupsResponse instead of PopupListResponse.
     */
    @Override
    public PopupListResponse getPopupList(String customerId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            return ((PopupListResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/users/{customer_id}/popups"), HttpMethod.GET, httpEntity, PopupListResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST of a CommonRequest to the all sub-path under credit-cards, with the method-override
     * header forwarded from the shared map.
     */
    @Override
    public CommonResponse postCommon(CommonRequest commonRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            httpHeaders.set("X-HTTP-Method-Override", headers.get("X-HTTP-Method-Override"));
            HttpEntity httpEntity = new HttpEntity(commonRequest, httpHeaders);
            return ((CommonResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/credit-cards/all"), HttpMethod.POST, httpEntity, CommonResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT of the id change request to the mail-change path with no response type, so nothing is
     * read back. A handled failure returns normally.
     */
    @Override
    public void putChangeUserId(ChangeUserIdRequest changeUserIdRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(changeUserIdRequest, httpHeaders);
            restTemplate.exchange(baseUrl.concat("/v3/auth/customers/mail-change"), HttpMethod.PUT, httpEntity, null);
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
    }

    /**
     * POSTs the password request and returns the parsed authentication result. A handled failure
     * yields null, not a result object that reports failure.
     */
    @Override
    public PasswordAuthenticationResponse postPasswordAuthentication(PasswordAuthenticationRequest passwordAuthenticationRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(passwordAuthenticationRequest, httpHeaders);
            return ((PasswordAuthenticationResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/customers/password-authentication"), HttpMethod.POST, httpEntity, PasswordAuthenticationResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT to the login-certify path. putSmsCertify sends the same request class to the certify
     * path. Both read CommonRemainCountResponse.
     */
    @Override
    public CommonRemainCountResponse putSmsCertifyResend(SMSCertifyRequest sMSCertifyRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(sMSCertifyRequest, httpHeaders);
            return ((CommonRemainCountResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/login-certify"), HttpMethod.PUT, httpEntity, CommonRemainCountResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST to the promotion-code path. The reply body is read into PromotionCodeRequest, the
     * argument's class; the returned object is a new instance built by Gson, separate from the
     * argument.
     */
    @Override
    public PromotionCodeRequest postPromotionCode(PromotionCodeRequest promotionCodeRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(promotionCodeRequest, httpHeaders);
            return ((PromotionCodeRequest) restTemplate.exchange(baseUrl.concat("/v3/auth/customers/promotion-code"), HttpMethod.POST, httpEntity, PromotionCodeRequest.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST of the mail address request to the email-address path, parsed as CommonResponse.
     */
    @Override
    public CommonResponse postMailAddress(MailAddressRequest mailAddressRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(mailAddressRequest, httpHeaders);
            return ((CommonResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/email-address"), HttpMethod.POST, httpEntity, CommonResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST to the credit-cards collection with the override header forwarded. postCreditCardAdd
     * sends the same request class to the add sub-path without that header and reads a different
     * response class.
     */
    @Override
    public CommonResponse postCreditCardDeviceId(CreditCardDeviceIdRequest creditCardDeviceIdRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            httpHeaders.set("X-HTTP-Method-Override", headers.get("X-HTTP-Method-Override"));
            HttpEntity httpEntity = new HttpEntity(creditCardDeviceIdRequest, httpHeaders);
            return ((CommonResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/credit-cards"), HttpMethod.POST, httpEntity, CommonResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET of coupons with customer and shop ids as query values. getCouponListFiltered sends the
     * same two values to the payment coupons path.
     */
    @Override
    public CouponListResponse getCouponList(String customerId, String shopId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("shop_id", shopId);
            hashMap.put("customer_id", customerId);
            // Example: customerId c1 and shopId s2 give
            // /v3/auth/coupons?customer_id=c1&shop_id=s2.
            return ((CouponListResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/coupons?customer_id={customer_id}&shop_id={shop_id}"), HttpMethod.GET, httpEntity, CouponListResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST with Authorization and no response type. Success is signalled only by the absence of an
     * exception; with a handler set, failure also returns normally.
     */
    @Override
    public void postRegisterAuthInfo(RegisterAuthInfoRequest registerAuthInfoRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(registerAuthInfoRequest, httpHeaders);
            restTemplate.exchange(baseUrl.concat("/v3/auth/customers/authinfo"), HttpMethod.POST, httpEntity, null);
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
    }

    /**
     * GET of the status resource for one customer, keyed by the path segment. The variable name
     * must match the template's customer_id exactly.
     */
    @Override
    public AppStatusResponse getAppStatus(String customerId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            return ((AppStatusResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/status/{customer_id}"), HttpMethod.GET, httpEntity, AppStatusResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Returns the live template, not a copy. Changes the caller makes to it, such as converters,
     * interceptors or the error handler, apply to every later request from this instance.
     */
    @Override
    public RestTemplate getRestTemplate()
    {
        return restTemplate;
    }

    /**
     * PUT of the barcode request to the onetime path. The reply body is not read.
     */
    @Override
    public void putRakutenBarcode(RakutenBarcodeRequest rakutenBarcodeRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(rakutenBarcodeRequest, httpHeaders);
            restTemplate.exchange(baseUrl.concat("/v3/auth/rakuten/onetime"), HttpMethod.PUT, httpEntity, null);
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
    }

    /**
     * Swaps the template used by every later call. init is not run again, so the new template
     * keeps its own converters, interceptors and error handler.
     */
    @Override
    public void setRestTemplate(RestTemplate restTemplate)
    {
        this.restTemplate = restTemplate;
    }

    /**
     * POST to the logout path with the override header forwarded and no response type. With a
     * handler installed, a failed logout returns normally, just like a successful one.
     */
    @Override
    public void postLogout(LogoutRequest logoutRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            httpHeaders.set("X-HTTP-Method-Override", headers.get("X-HTTP-Method-Override"));
            HttpEntity httpEntity = new HttpEntity(logoutRequest, httpHeaders);
            restTemplate.exchange(baseUrl.concat("/v3/auth/logout"), HttpMethod.POST, httpEntity, null);
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
    }

    @Override
    public void setAuthentication(HttpAuthentication authentication) {
    }

    /**
     * POST of the chosen payment method to customer-payments, parsed as CommonResponse.
     */
    @Override
    public CommonResponse postPaymentMethod(PaymentMethodRequest paymentMethodRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(paymentMethodRequest, httpHeaders);
            return ((CommonResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/customer-payments"), HttpMethod.POST, httpEntity, CommonResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Resolves the given root through ServerSetting.resolve and stores it. A call that has already
     * built its URL is unaffected; calls that start afterwards use the new root.
     */
    @Override
    public void setRootUrl(String rootUrl)
    {
        baseUrl = ServerSetting.resolve(rootUrl);
    }

    /**
     * POST of a CreditCardRequest to the upgrade sub-path under credit-cards.
     * postCreditCardTypeCheck posts the same request class to the confirm sub-path and reads the
     * same response class.
     */
    @Override
    public CreditCardTypeResponse postCreditCardType(CreditCardRequest creditCardRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(creditCardRequest, httpHeaders);
            return ((CreditCardTypeResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/credit-cards/upgrade"), HttpMethod.POST, httpEntity, CreditCardTypeResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST to the add sub-path under credit-cards. Unlike postCreditCardDeviceId, which takes the
     * same argument class, it does not forward the override header and reads
     * CreditCardAddResponse.
     */
    @Override
    public CreditCardAddResponse postCreditCardAdd(CreditCardDeviceIdRequest creditCardDeviceIdRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(creditCardDeviceIdRequest, httpHeaders);
            return ((CreditCardAddResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/credit-cards/add"), HttpMethod.POST, httpEntity, CreditCardAddResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST with both a body and a path variable. The card request becomes the JSON body, while
     * customerId fills the customers/{customer_id} segment. postCustomer posts to the same
     * template with no body.
     */
    @Override
    public CustomerInfoResponse postCustomerInfoWithCard(String customerId, CreditCardRequest creditCardRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(creditCardRequest, httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            // Five-argument exchange: the variable map comes last, after the response class.
            return ((CustomerInfoResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/customers/{customer_id}"), HttpMethod.POST, httpEntity, CustomerInfoResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT of the certify request to the certify path, read as CommonRemainCountResponse.
     */
    @Override
    public CommonRemainCountResponse putSmsCertify(SMSCertifyRequest sMSCertifyRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(sMSCertifyRequest, httpHeaders);
            return ((CommonRemainCountResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/certify"), HttpMethod.PUT, httpEntity, CommonRemainCountResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST to the withdrawal path with the override header forwarded and no response read. A
     * handled failure is indistinguishable from success.
     */
    @Override
    public void postWithdrawal(WithdrawalRequest withdrawalRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            httpHeaders.set("X-HTTP-Method-Override", headers.get("X-HTTP-Method-Override"));
            HttpEntity httpEntity = new HttpEntity(withdrawalRequest, httpHeaders);
            restTemplate.exchange(baseUrl.concat("/v3/auth/withdrawal"), HttpMethod.POST, httpEntity, null);
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
    }

    /**
     * POSTs the card add request and reads the reply as CustomerInfoResponse, the same class
     * postCustomerInfo returns.
     */
    @Override
    public CustomerInfoResponse postAlipayCardAdd(AlipayCardAddRequest alipayCardAddRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(alipayCardAddRequest, httpHeaders);
            return ((CustomerInfoResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/alipay-cards"), HttpMethod.POST, httpEntity, CustomerInfoResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST of a CommonRequest to the send-certify-code path. Unlike postCommon and
     * postCommonQuery, it does not forward the override header.
     */
    @Override
    public CommonResponse postCommonSubmit(CommonRequest commonRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(commonRequest, httpHeaders);
            return ((CommonResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/send-certify-code"), HttpMethod.POST, httpEntity, CommonResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST to the unsubscribe path with the override header forwarded and no response type, so
     * nothing is read back.
     */
    @Override
    public void postCancellation(CancellationRequest cancellationRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            httpHeaders.set("X-HTTP-Method-Override", headers.get("X-HTTP-Method-Override"));
            HttpEntity httpEntity = new HttpEntity(cancellationRequest, httpHeaders);
            restTemplate.exchange(baseUrl.concat("/v3/auth/unsubscribe"), HttpMethod.POST, httpEntity, null);
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
    }

    /**
     * GET of histories keyed by the customer id in the path, read into RUPSHistoriesResponse.
     */
    @Override
    public RUPSHistoriesResponse getRupsHistories(String customerId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            return ((RUPSHistoriesResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/rups/histories/{customer_id}"), HttpMethod.GET, httpEntity, RUPSHistoriesResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET with the customer id and the new id as query values. The server's answer is read as
     * SendIdChangeMailResponse.
     */
    @Override
    public SendIdChangeMailResponse getSendIdChangeMail(String customerId, String newId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("new_id", newId);
            hashMap.put("customer_id", customerId);
            // Example: customerId c1 and newId n2 give
            // /v3/auth/customers/mail-change-send?customer_id=c1&new_id=n2.
            return ((SendIdChangeMailResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/customers/mail-change-send?customer_id={customer_id}&new_id={new_id}"), HttpMethod.GET, httpEntity, SendIdChangeMailResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Same arguments as getCouponList, sent to the payment coupons path. The result is read into
     * the same CouponListResponse class.
     */
    @Override
    public CouponListResponse getCouponListFiltered(String customerId, String shopId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("shop_id", shopId);
            hashMap.put("customer_id", customerId);
            return ((CouponListResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/payment/coupons?customer_id={customer_id}&shop_id={shop_id}"), HttpMethod.GET, httpEntity, CouponListResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST of a CreditCardRequest to the confirm sub-path under credit-cards, sharing its request
     * and response classes with postCreditCardType.
     */
    @Override
    public CreditCardTypeResponse postCreditCardTypeCheck(CreditCardRequest creditCardRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(creditCardRequest, httpHeaders);
            return ((CreditCardTypeResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/credit-cards/confirm"), HttpMethod.POST, httpEntity, CreditCardTypeResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POSTs a benefit-use request to the benefits collection. The reply is read as
     * RUPSBenefitsAddResponse.
     */
    @Override
    public RUPSBenefitsAddResponse postRupsBenefitsUse(RUPSBenefitsUseRequest rUPSBenefitsUseRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(rUPSBenefitsUseRequest, httpHeaders);
            return ((RUPSBenefitsAddResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/benefits"), HttpMethod.POST, httpEntity, RUPSBenefitsAddResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET of one system-information entry by id, read directly into SystemInfoModel.
     * getSystemInfoList reads the collection path into SystemInfoListResponse.
     */
    @Override
    public SystemInfoModel getSystemInfo(String systemInformationId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("system_information_id", systemInformationId);
            return ((SystemInfoModel) restTemplate.exchange(baseUrl.concat("/v3/auth/system-information/{system_information_id}"), HttpMethod.GET, httpEntity, SystemInfoModel.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT of the sign-up request on the /v3/api prefix without Authorization, read as
     * SignUpResponse.
     */
    @Override
    public SignUpResponse putSignUp(SignUpRequest signUpRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            HttpEntity httpEntity = new HttpEntity(signUpRequest, httpHeaders);
            return ((SignUpResponse) restTemplate.exchange(baseUrl.concat("/v3/api/customers/sign-up"), HttpMethod.PUT, httpEntity, SignUpResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST of a single coupon-use request to the coupons collection.
     */
    @Override
    public CouponUseResponse postCouponUse(CouponUseRequest couponUseRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(couponUseRequest, httpHeaders);
            return ((CouponUseResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/coupons"), HttpMethod.POST, httpEntity, CouponUseResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT of a CustomerInfoRequest to the customers collection. It is the PUT counterpart of
     * postCustomerInfo and reads the same response class.
     */
    @Override
    public CustomerInfoResponse putCustomerInfo(CustomerInfoRequest customerInfoRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(customerInfoRequest, httpHeaders);
            return ((CustomerInfoResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/customers"), HttpMethod.PUT, httpEntity, CustomerInfoResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Parameterless GET of the system-information collection with Authorization copied.
     */
    @Override
    public SystemInfoListResponse getSystemInfoList()
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            return ((SystemInfoListResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/system-information"), HttpMethod.GET, httpEntity, SystemInfoListResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST of a phone number request to the same path that putPhoneNumberUpdate PUTs to. This
     * method reads CommonResponse rather than CommonRemainCountResponse.
     */
    @Override
    public CommonResponse postPhoneNumber(PhoneNumberRequest phoneNumberRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(phoneNumberRequest, httpHeaders);
            return ((CommonResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/phone-number"), HttpMethod.POST, httpEntity, CommonResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Builds the same request as getPopupList, including path and headers, and reads the body into
     * the fully qualified PopupsResponse class.
     */
    @Override
    public com.ixderix.passport.models.response.PopupsResponse getPopups(String customerId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            return ((com.ixderix.passport.models.response.PopupsResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/users/{customer_id}/popups"), HttpMethod.GET, httpEntity, com.ixderix.passport.models.response.PopupsResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET of the home messages with the customer id as a query value, read into the NoticeModel
     * class from the models package.
     */
    @Override
    public com.ixderix.passport.models.NoticeModel getNotices(String customerId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            return ((com.ixderix.passport.models.NoticeModel) restTemplate.exchange(baseUrl.concat("/v3/auth/messages/home?customer_id={customer_id}"), HttpMethod.GET, httpEntity, com.ixderix.passport.models.NoticeModel.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET of the message list with customer and shop ids as query values.
     */
    @Override
    public NewsListResponse getNewsList(String customerId, String shopId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("shop_id", shopId);
            hashMap.put("customer_id", customerId);
            // Example: customerId c1 and shopId s9 give
            // /v3/auth/messages?customer_id=c1&shop_id=s9.
            return ((NewsListResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/messages?customer_id={customer_id}&shop_id={shop_id}"), HttpMethod.GET, httpEntity, NewsListResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET of a payment transaction using three query values. Each must be in the map under the
     * exact name the template uses.
     */
    @Override
    public PaymentTransactionResponse getPaymentTransaction(String customerId, String deviceId, String creditCardCustomerId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("device_id", deviceId);
            hashMap.put("customer_id", customerId);
            hashMap.put("credit_card_customer_id", creditCardCustomerId);
            // Example: customerId c1, deviceId d2 and creditCardCustomerId k3 give
            // /v3/auth/payment/transaction?customer_id=c1&device_id=d2&credit_card_customer_id=k3.
            return ((PaymentTransactionResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/payment/transaction?customer_id={customer_id}&device_id={device_id}&credit_card_customer_id={credit_card_customer_id}"), HttpMethod.GET, httpEntity, PaymentTransactionResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST of a CommonRequest to the terms-of-pay-service-agreements path, without the override
     * header.
     */
    @Override
    public CommonResponse postCommonAction(CommonRequest commonRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(commonRequest, httpHeaders);
            return ((CommonResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/terms-of-pay-service-agreements"), HttpMethod.POST, httpEntity, CommonResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT of the language setting. The reply is parsed back into LanguageRequest, a new object
     * filled by Gson.
     */
    @Override
    public LanguageRequest putLanguage(LanguageRequest languageRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(languageRequest, httpHeaders);
            return ((LanguageRequest) restTemplate.exchange(baseUrl.concat("/v3/auth/customers/language"), HttpMethod.PUT, httpEntity, LanguageRequest.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET with two path variables and no query string.
     */
    @Override
    public PaymentHistoryResponse getPaymentHistory(String customerId, String creditCardCustomerId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            hashMap.put("credit_card_customer_id", creditCardCustomerId);
            // Example: customerId c1 and creditCardCustomerId k3 give
            // /v3/auth/payment-histories/c1/k3.
            return ((PaymentHistoryResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/payment-histories/{customer_id}/{credit_card_customer_id}"), HttpMethod.GET, httpEntity, PaymentHistoryResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST of the foot shape request to the add sub-path under foot-shapes, returning the parsed
     * FootShapeResponse.
     */
    @Override
    public FootShapeResponse postFootShape(FootShapeRequest footShapeRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(footShapeRequest, httpHeaders);
            return ((FootShapeResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/foot-shapes/add"), HttpMethod.POST, httpEntity, FootShapeResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET with the customer id in the path and the card number as a query value.
     */
    @Override
    public CardStatusResponse getCardStatus(String customerId, String cardNumber)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("card_number", cardNumber);
            hashMap.put("customer_id", customerId);
            // Example: customerId c1 and cardNumber 123 give
            // /v3/auth/card-status/c1?card_number=123.
            return ((CardStatusResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/card-status/{customer_id}?card_number={card_number}"), HttpMethod.GET, httpEntity, CardStatusResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Stores or overwrites one default header. Only Content-Type, Accept-Language,
     * Application-Key, Authorization and X-HTTP-Method-Override are ever copied into requests
     * here, so other keys have no effect on them. A stored null reads back the same as an absent
     * key.
     */
    @Override
    public void setHeader(String key, String value)
    {
        headers.put(key, value);
    }

    /**
     * GET of contact information with the customer id as a query value.
     */
    @Override
    public ContactInfoResponse getContactInfo(String customerId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            return ((ContactInfoResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/contact-information?customer_id={customer_id}"), HttpMethod.GET, httpEntity, ContactInfoResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET of one message by id in the path. An informationId of home produces the same path that
     * getNotices requests, apart from its query string.
     */
    @Override
    public NewsModel getNews(String informationId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("information_id", informationId);
            return ((NewsModel) restTemplate.exchange(baseUrl.concat("/v3/auth/messages/{information_id}"), HttpMethod.GET, httpEntity, NewsModel.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET of push settings for one customer. postNoticeShop sends settings to the collection path
     * and reads nothing back.
     */
    @Override
    public NoticeShopResponse getNoticeShop(String customerId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            return ((NoticeShopResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/push-settings/{customer_id}"), HttpMethod.GET, httpEntity, NoticeShopResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT of the point card request to the cards collection with no response type. A handled
     * failure returns normally.
     */
    @Override
    public void putPointCardAdd(PointCardAddRequest pointCardAddRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(pointCardAddRequest, httpHeaders);
            restTemplate.exchange(baseUrl.concat("/v3/auth/cards"), HttpMethod.PUT, httpEntity, null);
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
    }

    /**
     * Switches every request method from rethrowing to reporting the exception and returning null.
     * Passing null switches them back to rethrowing.
     */
    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler)
    {
        errorHandler = restErrorHandler;
    }

    /**
     * POST of push settings to the push-settings collection. The reply body is not read.
     */
    @Override
    public void postNoticeShop(NoticeShopRequest noticeShopRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(noticeShopRequest, httpHeaders);
            restTemplate.exchange(baseUrl.concat("/v3/auth/push-settings"), HttpMethod.POST, httpEntity, null);
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
    }

    /**
     * PUT to the token-put path on the /v3/api prefix without Authorization, read as
     * SignUpResponse.
     */
    @Override
    public SignUpResponse putToken(TokenPutRequest tokenPutRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            HttpEntity httpEntity = new HttpEntity(tokenPutRequest, httpHeaders);
            return ((SignUpResponse) restTemplate.exchange(baseUrl.concat("/v3/api/token-put"), HttpMethod.PUT, httpEntity, SignUpResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Reads DMPointResponse from the payment points path. getDMPoint uses the points path without
     * the payment segment.
     */
    @Override
    public DMPointResponse loadDMPoint(String customerId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            return ((DMPointResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/payment/points/{customer_id}"), HttpMethod.GET, httpEntity, DMPointResponse.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT of the password change with no response type. Success can only be inferred from the
     * absence of an exception, and only when no RestErrorHandler is set.
     */
    @Override
    public void putPasswordChange(PasswordChangeRequest passwordChangeRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(passwordChangeRequest, httpHeaders);
            restTemplate.exchange(baseUrl.concat("/v3/auth/customers/password-change"), HttpMethod.PUT, httpEntity, null);
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
    }

    /**
     * POST of a check-in request to the check-in path under actions. The parsed CheckInResponse is
     * returned.
     */
    @Override
    public CheckInResponse postCheckIn(CheckInRequest checkInRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(checkInRequest, httpHeaders);
            return ((CheckInResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/actions/check-in"), HttpMethod.POST, httpEntity, CheckInResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT to the certify sub-path of the temporary payment passcode resource, read as
     * CommonRemainCountResponse.
     */
    @Override
    public CommonRemainCountResponse putTempPaymentPasscode(TempPaymentPasscodeRequest tempPaymentPasscodeRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(tempPaymentPasscodeRequest, httpHeaders);
            return ((CommonRemainCountResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/tmp-payment-passcodes/certify"), HttpMethod.PUT, httpEntity, CommonRemainCountResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT to the refresh-token path on the /v3/api prefix. Authorization is not copied, so the
     * value stored under that key does not affect this request.
     */
    @Override
    public TokenRefreshResponse putTokenRefresh(TokenRefreshRequest tokenRefreshRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            HttpEntity httpEntity = new HttpEntity(tokenRefreshRequest, httpHeaders);
            return ((TokenRefreshResponse) restTemplate.exchange(baseUrl.concat("/v3/api/refresh-token"), HttpMethod.PUT, httpEntity, TokenRefreshResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT of a coupon display date to the customer's coupon-displayed path, returning the parsed
     * CouponDisplayDateResponse.
     */
    @Override
    public CouponDisplayDateResponse putCouponDisplayDate(CouponDisplayDateRequest couponDisplayDateRequest)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(couponDisplayDateRequest, httpHeaders);
            return ((CouponDisplayDateResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/customers/coupon-displayed"), HttpMethod.PUT, httpEntity, CouponDisplayDateResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * GET of the promotion codes, read into PromotionConstant.
     */
    @Override
    public PromotionConstant getPromotionConstant()
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            // Unlike getPromoCodeList on the same path, this request copies Authorization.
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            return ((PromotionConstant) restTemplate.exchange(baseUrl.concat("/v3/api/promotion-codes"), HttpMethod.GET, httpEntity, PromotionConstant.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT of one geofence entry or exit; the map is written as the JSON body by Gson.
     */
    @Override
    public GeofenceResponse putGeofence(Map<String, ?> request)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            // The map's entries become the fields of one JSON object. An empty map is sent as an
            // empty object, not as a missing body.
            HttpEntity httpEntity = new HttpEntity(request, httpHeaders);
            return ((GeofenceResponse) restTemplate.exchange(baseUrl.concat("/v3/auth/geofence"), HttpMethod.PUT, httpEntity, GeofenceResponse.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * Like getRupsBenefits, with a data_type query value added and the body read into
     * RUPSBenefitsModel.
     */
    @Override
    public RUPSBenefitsModel getRupsBenefitsByType(String customerId, String shopId, String dataType)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            hashMap.put("shop_id", shopId);
            hashMap.put("data_type", dataType);
            // Example: customerId c1, shopId s7 and dataType d give
            // /v3/auth/benefits/c1?shop_id=s7&data_type=d.
            return ((RUPSBenefitsModel) restTemplate.exchange(baseUrl.concat("/v3/auth/benefits/{customer_id}?shop_id={shop_id}&data_type={data_type}"), HttpMethod.GET, httpEntity, RUPSBenefitsModel.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST without a body: the server answers the stored customer information.
     */
    @Override
    public CustomerModel postCustomer(String customerId)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            // Headers-only entity, with customerId as the only URI variable.
            // postCustomerInfoWithCard uses the same template but sends a card body.
            HttpEntity httpEntity = new HttpEntity(httpHeaders);
            HashMap hashMap = new HashMap();
            hashMap.put("customer_id", customerId);
            return ((CustomerModel) restTemplate.exchange(baseUrl.concat("/v3/auth/customers/{customer_id}"), HttpMethod.POST, httpEntity, CustomerModel.class, hashMap).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * POST of a CustomerInfoPost to the customers collection, read into CustomerModel.
     * postCustomerInfo uses the same path and verb with different body and response classes.
     */
    @Override
    public CustomerModel postCustomerInfoPost(CustomerInfoPost customerInfoPost)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(customerInfoPost, httpHeaders);
            return ((CustomerModel) restTemplate.exchange(baseUrl.concat("/v3/auth/customers"), HttpMethod.POST, httpEntity, CustomerModel.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    /**
     * PUT counterpart of postCustomerInfoPost, using the same path, body class and result class.
     */
    @Override
    public CustomerModel putCustomerInfoPost(CustomerInfoPost customerInfoPost)
    {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            httpHeaders.set("Content-Type", headers.get("Content-Type"));
            httpHeaders.set("Accept-Language", headers.get("Accept-Language"));
            httpHeaders.set("Application-Key", headers.get("Application-Key"));
            httpHeaders.set("Authorization", headers.get("Authorization"));
            HttpEntity httpEntity = new HttpEntity(customerInfoPost, httpHeaders);
            return ((CustomerModel) restTemplate.exchange(baseUrl.concat("/v3/auth/customers"), HttpMethod.PUT, httpEntity, CustomerModel.class).getBody());
        } catch (NestedRuntimeException e) {
            RestErrorHandler restErrorHandler = this.errorHandler;
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }
}
