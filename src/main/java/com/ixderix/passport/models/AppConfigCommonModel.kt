/*
 * Gson model for the nationality list's URL and its update time, both kept as strings.
 */
package com.ixderix.passport.models

import com.google.gson.annotations.SerializedName

class AppConfigCommonModel {

    @SerializedName("nationality_list_url")
    var nationalityListUrl : String? = null

    @SerializedName("nationality_list_updated_at")
    var nationalityListUpdatedAt : String? = null

}
