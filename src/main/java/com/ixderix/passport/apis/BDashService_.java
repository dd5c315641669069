/*
 * Fetches news recommendations from a remote service through a RestTemplate configured once in the
 * constructor. Both query methods build an entity that accepts application/json, fill a variable
 * map for the URL template and call exchange with GET. The Gson converter reads the reply into a
 * List_RecommendNewsModel. The two methods differ only in whether a token query parameter is sent.
 * A NestedRuntimeException goes to the optional RestErrorHandler, after which null is returned, or
 * else back to the caller.
 */
package com.ixderix.passport.apis;

import com.ixderix.passport.apis.base.ServerSetting;
import android.content.Context;

import com.ixderix.passport.apis.java.util.List_RecommendNewsModel;
import com.ixderix.passport.apis.remote.AppRestInterceptor;
import com.ixderix.passport.models.response.RecommendNewsModel;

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
import org.springframework.web.client.RestTemplate;

public final class BDashService_
  implements BDashService
{
  /**
   * Starts from a fixed default passed through ServerSetting.resolve, and request paths beginning
   * with a slash are appended to it by plain concatenation.
   */
  private String baseUrl;

  private RestTemplate restTemplate;

  /**
   * Null until setRestErrorHandler is called, and while null, request exceptions propagate to the
   * caller.
   */
  private RestErrorHandler restErrorHandler;

  public BDashService_(Context context) {
    restTemplate = new RestTemplate();
    baseUrl = ServerSetting.resolve("https://recommendserveweb.bdash-cloud.com");
    // The default converters are cleared and replaced in this order, and RestTemplate uses the
    // first one in the list that can handle a given type.
    List<HttpMessageConverter<?>> mListHttpMessageConverters = restTemplate.getMessageConverters();
    mListHttpMessageConverters.clear();
    mListHttpMessageConverters.add(new FormHttpMessageConverter());
    mListHttpMessageConverters.add(new StringHttpMessageConverter());
    mListHttpMessageConverters.add(new GsonHttpMessageConverter());
    // A fresh list is installed before the interceptor is added, so AppRestInterceptor is the only
    // interceptor on this template.
    restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
    List<ClientHttpRequestInterceptor> RequestInterceptions = restTemplate.getInterceptors();
    RequestInterceptions.add(new AppRestInterceptor());
    // Responses are checked by a new SAppResponseErrorHandler_ bound to the given context, because
    // getInstance makes a separate instance for each service.
    restTemplate.setErrorHandler(SAppResponseErrorHandler_.getInstance(context));
  }

  @Override
  public List<RecommendNewsModel> getRecommendNews(String customerId, int pageIndex, String storeCode, String languageCode, String token) {
    try {
      final HttpHeaders headers = new HttpHeaders();
      headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      final HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
      // Keys must match the {…} placeholders in the URL. pageIndex is boxed and expanded as its
      // decimal text.
      final HashMap<String, Object> urlVariables = new HashMap<String, Object>();
      urlVariables.put("storeCode", storeCode);
      urlVariables.put("languageCode", languageCode);
      urlVariables.put("customerId", customerId);
      urlVariables.put("pageIndex", pageIndex);
      urlVariables.put("token", token);
      // Placeholders are filled by name: pageIndex fills news_cnt and storeCode fills news_order,
      // so customerId c1 with pageIndex 2 gives customer_id=c1&news_cnt=2 at the start of the
      // query.
      ResponseEntity<List_RecommendNewsModel> responseEntity = restTemplate.exchange(baseUrl.concat("/v3/api/user/recommend_news?customer_id={customerId}&news_cnt={pageIndex}&news_order={storeCode}&lang_code={languageCode}&token={token}"), HttpMethod.GET, requestEntity, List_RecommendNewsModel.class, urlVariables);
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
    // Replaces the whole template, including the converters, interceptor and error handler set up
    // in the constructor, and the new one is used as given.
    this.restTemplate = restTemplate1;
  }

  @Override
  public void setRestErrorHandler(RestErrorHandler restErrorHandler1) {
    this.restErrorHandler = restErrorHandler1;
  }

  @Override
  public List<RecommendNewsModel> getRecommendNewsPage(String customerId, int pageIndex, String storeCode, String languageCode) {
    try {
      final HttpHeaders headers = new HttpHeaders();
      headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      final HttpEntity<?> requestEntity = new HttpEntity<Object>(headers);
      final HashMap<String, Object> urlVariables = new HashMap<String, Object>();
      urlVariables.put("storeCode", storeCode);
      urlVariables.put("languageCode", languageCode);
      urlVariables.put("customerId", customerId);
      urlVariables.put("pageIndex", pageIndex);
      // Same template as getRecommendNews without the token parameter, so no token variable is put
      // in the map.
      ResponseEntity<List_RecommendNewsModel> responseEntity = restTemplate.exchange(baseUrl.concat("/v3/api/user/recommend_news?customer_id={customerId}&news_cnt={pageIndex}&news_order={storeCode}&lang_code={languageCode}"), HttpMethod.GET, requestEntity, List_RecommendNewsModel.class, urlVariables);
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
