/*
 * GsonHttpMessageConverter variant whose second constructor builds its Gson with one type adapter
 * registered per map entry. A null map is treated as empty.
 */
package com.ixderix.passport.apis.remote

import com.annimon.stream.Stream
import com.google.gson.GsonBuilder
import org.springframework.http.converter.json.GsonHttpMessageConverter

class GsonAdapterHttpMessageConverter : GsonHttpMessageConverter {
    constructor() : super() {}

    constructor(adapters: Map<Class<*>, Any>?) : super(false) {
        val gsonBuilder = GsonBuilder()

        Stream.of(adapters ?: emptyMap())
                .forEach({ d -> gsonBuilder.registerTypeAdapter(d.key, d.value) })

        setGson(gsonBuilder.create())
    }
}
