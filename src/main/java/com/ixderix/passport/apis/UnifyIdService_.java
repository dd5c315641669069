/*
 * Calls the account and SSO endpoints of an identity server through a RestTemplate configured in
 * the constructor, one request per method. The mail and reset calls send a request object as the
 * body. login and prepareLogin both POST to the same login path and differ only in the response
 * type they read. sendEmptyPost, certify, resetPassword and fetchStatus read no response body. A
 * NestedRuntimeException from any call goes to the RestErrorHandler if one is set, and methods
 * that return a value then return null; otherwise it is rethrown.
 */
package com.ixderix.passport.apis;

import com.ixderix.passport.apis.base.ServerSetting;
import android.content.Context;

import com.ixderix.passport.apis.remote.HandleCookieInterceptor;
import com.ixderix.passport.models.request.CertificationRequest;
import com.ixderix.passport.models.request.LoginRequest;
import com.ixderix.passport.models.request.PasswordResetRequest;
import com.ixderix.passport.models.request.PrepareLoginRequest;
import com.ixderix.passport.models.request.SendPasswordResetMailRequest;
import com.ixderix.passport.models.request.SendSignupMailRequest;
import com.ixderix.passport.models.response.LoginResponse;
import com.ixderix.passport.models.response.PrepareLoginResponse;
import com.ixderix.passport.models.response.SendPasswordResetMailResponse;
import com.ixderix.passport.models.response.SendSignupMailResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class UnifyIdService_
  implements UnifyIdService
{
  /**
   * Fixed default through ServerSetting.resolve, and this class has no setter for it.
   */
  private String baseUrl;

  private RestTemplate restTemplate;

  /**
   * Null until setRestErrorHandler is called, and while null, failures reach the caller as
   * exceptions.
   */
  private RestErrorHandler restErrorHandler;

  public UnifyIdService_(Context context) {
    restTemplate = new RestTemplate();
    baseUrl = ServerSetting.resolve("https://id.shop.example");
    // Default converters are replaced by form, string and Gson in that order, and for each body
    // and response type RestTemplate uses the first converter in the list that can handle it.
    List<HttpMessageConverter<?>> mListHttpMessageConverters = restTemplate.getMessageConverters();
    mListHttpMessageConverters.clear();
    mListHttpMessageConverters.add(new FormHttpMessageConverter());
    mListHttpMessageConverters.add(new StringHttpMessageConverter());
    mListHttpMessageConverters.add(new GsonHttpMessageConverter());
    // A new interceptor list is installed first so HandleCookieInterceptor is the sole
    // interceptor, and it sees every request the methods below send.
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    List<ClientHttpRequestInterceptor> RequestInterceptions = restTemplate.getInterceptors();
    RequestInterceptions.add(new HandleCookieInterceptor());
    // Response errors are checked by a new UnifyIdRestResponseErrorHandler_ bound to this context.
    restTemplate.setErrorHandler(UnifyIdRestResponseErrorHandler_.getInstance(context));
  }

  @Override
  public void sendEmptyPost() {
    try {
      final HttpHeaders headers = new HttpHeaders();
      headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      // An empty MultiValueMap body lets the form converter write the request as an empty form.
      final MultiValueMap<String, Object> postParameters = new LinkedMultiValueMap<String, Object>();
      final HttpEntity<?> requestEntity = new HttpEntity<Object>(postParameters, headers);
      // A null response type means no body is converted, so the call is made only for its effect
      // and status.
      restTemplate.exchange(baseUrl.concat("/account/auth/agreement"), HttpMethod.POST, requestEntity, null);
    } catch (NestedRuntimeException e) {
      if (this.restErrorHandler!= null) {
        this.restErrorHandler.onRestClientExceptionThrown(e);
      } else {
        throw (e);
      }
    }
  }

  @Override
  public String fetchText(String fileName) {
    try {
      final HttpHeaders headers = new HttpHeaders();
      // Accepts text/xml and reads the body as a String, which the string converter returns
      // without parsing.
      headers.setAccept(Collections.singletonList(MediaType.parseMediaType("text/xml")));
      final HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
      final HashMap<String, Object> urlVariables = new HashMap<String, Object>();
      urlVariables.put("fileName", fileName);
      // fileName fills the last path segment, so logo requests the base followed by
      // /account/auth/getimage/logo.
      ResponseEntity<String> responseEntity = restTemplate.exchange(baseUrl.concat("/account/auth/getimage/{fileName}"), HttpMethod.GET, requestEntity, String.class, urlVariables);
      return responseEntity.getBody();
    } catch (NestedRuntimeException e) {
      if (this.restErrorHandler!= null) {
        this.restErrorHandler.onRestClientExceptionThrown(e);
      } else {
        throw (e);
      }
    }
    return null;
  }

  @Override
  public SendPasswordResetMailResponse sendPasswordResetMail(SendPasswordResetMailRequest sendPasswordResetMailRequest) {
    try {
      final HttpHeaders headers = new HttpHeaders();
      headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      final HttpEntity<?> requestEntity = new HttpEntity<Object>(sendPasswordResetMailRequest, headers);
      // The request object is written by the first converter that accepts its type, and the reply
      // is read into SendPasswordResetMailResponse.
      ResponseEntity<SendPasswordResetMailResponse> responseEntity = restTemplate.exchange(baseUrl.concat("/account/3key/mail/password"), HttpMethod.POST, requestEntity, SendPasswordResetMailResponse.class);
      return responseEntity.getBody();
    } catch (NestedRuntimeException e) {
      if (this.restErrorHandler!= null) {
        this.restErrorHandler.onRestClientExceptionThrown(e);
      } else {
        throw (e);
      }
    }
    return null;
  }

  @Override
  public LoginResponse login(LoginRequest loginRequest) {
    try {
      final HttpHeaders headers = new HttpHeaders();
      headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/x-www-form-urlencoded")));
      final HttpEntity<?> requestEntity = new HttpEntity<Object>(loginRequest, headers);
      ResponseEntity<LoginResponse> responseEntity = restTemplate.exchange(baseUrl.concat("/account/auth/login"), HttpMethod.POST, requestEntity, LoginResponse.class);
      return responseEntity.getBody();
    } catch (NestedRuntimeException e) {
      if (this.restErrorHandler!= null) {
        this.restErrorHandler.onRestClientExceptionThrown(e);
      } else {
        throw (e);
      }
    }
    return null;
  }

  @Override
  public RestTemplate getRestTemplate() {
    return restTemplate;
  }

  @Override
  public void setRestTemplate(RestTemplate restTemplate1) {
    // Replaces the whole template, so the converters, cookie interceptor and error handler set up
    // in the constructor no longer apply unless the new template has its own.
    this.restTemplate = restTemplate1;
  }

  @Override
  public void certify(CertificationRequest body) {
    try {
      final HttpHeaders headers = new HttpHeaders();
      headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/x-www-form-urlencoded")));
      final HttpEntity<?> requestEntity = new HttpEntity<Object>(body, headers);
      // No response body is read, and a normal return also happens when a set RestErrorHandler
      // took the failure, so callers cannot tell the two apart.
      restTemplate.exchange(baseUrl.concat("/sso/AuthorizationEndpoint"), HttpMethod.POST, requestEntity, null);
    } catch (NestedRuntimeException e) {
      if (this.restErrorHandler!= null) {
        this.restErrorHandler.onRestClientExceptionThrown(e);
      } else {
        throw (e);
      }
    }
  }

  @Override
  public void resetPassword(PasswordResetRequest passwordResetRequest) {
    try {
      final HttpHeaders headers = new HttpHeaders();
      headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      final HttpEntity<?> requestEntity = new HttpEntity<Object>(passwordResetRequest, headers);
      // Sent with PUT rather than POST, and as with certify the response body is ignored.
      restTemplate.exchange(baseUrl.concat("/account/3key/password/reset"), HttpMethod.PUT, requestEntity, null);
    } catch (NestedRuntimeException e) {
      if (this.restErrorHandler!= null) {
        this.restErrorHandler.onRestClientExceptionThrown(e);
      } else {
        throw (e);
      }
    }
  }

  @Override
  public void fetchStatus() {
    try {
      final HttpHeaders headers = new HttpHeaders();
      headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      final HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
      // GET with no body and no response type, so only the status matters, as checked by the
      // template's error handler.
      restTemplate.exchange(baseUrl.concat("/sso/InternalAuthoriEndpoint"), HttpMethod.GET, requestEntity, null);
    } catch (NestedRuntimeException e) {
      if (this.restErrorHandler!= null) {
        this.restErrorHandler.onRestClientExceptionThrown(e);
      } else {
        throw (e);
      }
    }
  }

  @Override
  public SendSignupMailResponse sendSignupMail(SendSignupMailRequest body) {
    try {
      final HttpHeaders headers = new HttpHeaders();
      headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      final HttpEntity<?> requestEntity = new HttpEntity<Object>(body, headers);
      ResponseEntity<SendSignupMailResponse> responseEntity = restTemplate.exchange(baseUrl.concat("/account/3key/mail/signup"), HttpMethod.POST, requestEntity, SendSignupMailResponse.class);
      return responseEntity.getBody();
    } catch (NestedRuntimeException e) {
      if (this.restErrorHandler!= null) {
        this.restErrorHandler.onRestClientExceptionThrown(e);
      } else {
        throw (e);
      }
    }
    return null;
  }

  @Override
  public void setRestErrorHandler(RestErrorHandler restErrorHandler1) {
    // Once set, failing calls return null or return normally instead of throwing.
    this.restErrorHandler = restErrorHandler1;
  }

  @Override
  public PrepareLoginResponse prepareLogin(PrepareLoginRequest preParamSetAccountRequest) {
    try {
      final HttpHeaders headers = new HttpHeaders();
      headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/x-www-form-urlencoded")));
      final HttpEntity<?> requestEntity = new HttpEntity<Object>(preParamSetAccountRequest, headers);
      // Posts to the same path as login but reads the reply as PrepareLoginResponse, so the order
      // of the two calls is left to the caller.
      ResponseEntity<PrepareLoginResponse> responseEntity = restTemplate.exchange(baseUrl.concat("/account/auth/login"), HttpMethod.POST, requestEntity, PrepareLoginResponse.class);
      return responseEntity.getBody();
    } catch (NestedRuntimeException e) {
      if (this.restErrorHandler!= null) {
        this.restErrorHandler.onRestClientExceptionThrown(e);
      } else {
        throw (e);
      }
    }
    return null;
  }
}
