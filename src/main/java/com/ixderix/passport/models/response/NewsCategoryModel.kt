/*
 * Serializable Gson model for a news category. Fields read before or without mapping default to
 * null name, category id 0 and null recommend flag.
 */
package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NewsCategoryModel : Serializable {
    companion object {
        const val IS_NOT_RECOMMEND_FRAG = 0
        const val IS_RECOMMEND_FRAG = 1
    }

    @SerializedName("category_name") var categoryName: String? = null
    @SerializedName("category_id") var categoryId: Int? = 0
    @SerializedName("is_recommend") var isRecommend: Int? = null
}
