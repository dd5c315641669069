/*
 * Spring message converter whose Gson has each map entry registered as a type adapter, with the
 * key as the type and the value as the adapter.
 */
package cn.quarovik.javelin.remote;

import com.annimon.stream.Stream;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Map;

import org.springframework.http.converter.json.GsonHttpMessageConverter;

public class GsonAdapterHttpMessageConverter extends GsonHttpMessageConverter {
    /**
     * The no-argument constructor keeps the parent's default Gson.
     */
    public GsonAdapterHttpMessageConverter(){}
    public GsonAdapterHttpMessageConverter(Map<Class, Object> hashMap){
        super(false);
        GsonBuilder builder = new GsonBuilder();
        Stream.of(hashMap)
                .forEach(entry -> {
                    registerAdapter(builder, entry);
                });
        this.setGson(builder.create());
    }

    private static void registerAdapter(GsonBuilder builder, Map.Entry entry) {
        // Keys come from a Map keyed by Class, so the cast to Type always holds.
        builder.registerTypeAdapter((Type)entry.getKey(), entry.getValue());
    }

}
