/*
 * Fetches the country list and the app config as JSON with GET, through a RestTemplate configured
 * in the constructor. It keeps its own per-instance header map, which setHeader fills and every
 * request reads. Its base URL can be replaced with setRootUrl. A NestedRuntimeException goes to
 * the RestErrorHandler if one is set, with null returned, and is otherwise rethrown.
 */
package com.ixderix.passport.apis;

import com.ixderix.passport.apis.base.ServerSetting;
import android.content.Context;

import com.ixderix.passport.apis.remote.AppRestInterceptor;
import com.ixderix.passport.models.AppConfig;
import com.ixderix.passport.models.response.CountryListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpAuthentication;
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
import org.springframework.web.client.RestTemplate;

public final class SStaticAAService_
  implements SStaticAAService
{
  private String baseUrl;

  private RestTemplate restTemplate;

  /**
   * Written only by setHeader and read by both requests. Only Content-Type, Accept-Language and
   * Application-Key are ever copied into a request, and a name never set reads as null. A second
   * setHeader for the same name overwrites the first.
   */
  private HashMap<String, String> headers;

  private RestErrorHandler restErrorHandler;

  public SStaticAAService_(Context context) {
    restTemplate = new RestTemplate();
    headers = new HashMap<String, String>();
    baseUrl = ServerSetting.resolve("https://static.shop.example");
    // Converters are replaced in this order, and the interceptor list is swapped for a new one
    // before AppRestInterceptor is added.
    List<HttpMessageConverter<?>> mListHttpMessageConverters = restTemplate.getMessageConverters();
    mListHttpMessageConverters.clear();
    mListHttpMessageConverters.add(new FormHttpMessageConverter());
    mListHttpMessageConverters.add(new StringHttpMessageConverter());
    mListHttpMessageConverters.add(new GsonHttpMessageConverter());
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    List<ClientHttpRequestInterceptor> RequestInterceptions = restTemplate.getInterceptors();
    RequestInterceptions.add(new AppRestInterceptor());
    restTemplate.setErrorHandler(SAppResponseErrorHandler_.getInstance(context));
  }

  @Override
  public CountryListResponse getCountryList(String url) {
    try {
      final HttpHeaders headers = new HttpHeaders();
      headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      // The local headers shadows the field, so this.headers is needed to read the stored values.
      headers.set("Content-Type", this.headers.get("Content-Type"));
      headers.set("Accept-Language", this.headers.get("Accept-Language"));
      headers.set("Application-Key", this.headers.get("Application-Key"));
      final HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
      final HashMap<String, Object> urlVariables = new HashMap<String, Object>();
      urlVariables.put("url", url);
      // The url argument fills the single path variable after the base URL, so countries.json
      // requests the base followed by /countries.json.
      ResponseEntity<CountryListResponse> responseEntity = restTemplate.exchange(baseUrl.concat("/{url}"), HttpMethod.GET, requestEntity, CountryListResponse.class, urlVariables);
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
    this.restTemplate = restTemplate1;
  }

  @Override
  public void setAuthentication(HttpAuthentication authentication) {

  }

  @Override
  public void setRootUrl(String rootUrl) {
    // Goes through ServerSetting.resolve like the constructor's default, and requests made after
    // this call use the new root.
    this.baseUrl = ServerSetting.resolve(rootUrl);
  }

  @Override
  public AppConfig getAppConfig(String version, String datetime) {
    try {
      final HttpHeaders headers = new HttpHeaders();
      headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      headers.set("Content-Type", this.headers.get("Content-Type"));
      headers.set("Accept-Language", this.headers.get("Accept-Language"));
      headers.set("Application-Key", this.headers.get("Application-Key"));
      final HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
      final HashMap<String, Object> urlVariables = new HashMap<String, Object>();
      urlVariables.put("datetime", datetime);
      urlVariables.put("version", version);
      // Version 5 with datetime t1 requests the base followed by /static/appconfig_5.json?time=t1.
      ResponseEntity<AppConfig> responseEntity = restTemplate.exchange(baseUrl.concat("/static/appconfig_{version}.json?time={datetime}"), HttpMethod.GET, requestEntity, AppConfig.class, urlVariables);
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
  public void setHeader(String headerName, String headerValue) {
    this.headers.put(headerName, headerValue);
  }

  @Override
  public void setRestErrorHandler(RestErrorHandler restErrorHandler1) {
    this.restErrorHandler = restErrorHandler1;
  }
}
