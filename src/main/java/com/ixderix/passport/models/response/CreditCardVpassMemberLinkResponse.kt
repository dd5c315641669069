package com.ixderix.passport.models.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of the VPASS member link: the URL the link continues on.
 */
class CreditCardVpassMemberLinkResponse(
    @SerializedName("url") val url: String
)
