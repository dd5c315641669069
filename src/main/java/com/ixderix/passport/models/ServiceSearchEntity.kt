/*
 * Gson model of one service search result. ServiceSearchViewDataBindingDelegate shows its title as
 * the row text. categoryId is a non-null Int that stays 0 when the JSON omits it.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName

class ServiceSearchEntity : SearchEntity() {

    @SerializedName("id")
    var id : String? = null
    @SerializedName("category_id")
    var categoryId : Int = 0
    @SerializedName("floor")
    var floor : String? = null
    @SerializedName("title")
    var title : String? = null
    @SerializedName("contents")
    var contents : String? = null
    @SerializedName("caption")
    var caption : String? = null
    @SerializedName("language")
    var language : String? = null
    @SerializedName("category_name")
    var categoryName : String? = null
    @SerializedName("create_at")
    var createAt : String? = null
}
