/*
 * Gson model of one item search result. ItemSearchViewDataBindingDelegate shows its subject as the
 * row text and falls back to an empty string.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName

class ItemSearchEntity : SearchEntity() {

    @SerializedName("id")
    var id : String? = null

    @SerializedName("floor")
    var floor : String? = null

    @SerializedName("subject")
    var subject : String? = null

    @SerializedName("contents")
    var contents : String? = null

    @SerializedName("language")
    var language : String? = null

    @SerializedName("initials")
    var initials : String? = null

    @SerializedName("create_at")
    var createAt : String? = null
}
