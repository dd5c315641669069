/*
 * Callbacks that TaskHelper runs before and after a call, plus the RestTemplate it binds wrappers
 * to.
 */
package cn.quarovik.javelin.remote;

import cn.quarovik.javelin.data.datasource.DataCallWrapper;

import org.springframework.web.client.RestTemplate;

public interface Restable {
    void onStart(DataCallWrapper wrapper);
    void onEnd(DataCallWrapper wrapper);
    RestTemplate getRestTemplate();
}
