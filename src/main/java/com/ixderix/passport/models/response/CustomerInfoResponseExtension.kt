package com.ixderix.passport.models.response

import com.ixderix.passport.models.request.CustomerInfoRequest

/**
 * Copies the profile into a CustomerInfoRequest under the given customerId. It puts the last name
 * before the first name, passes null in twelfth position, and uses 0 for a null DM flag and 1 for
 * a null form type.
 */
fun CustomerInfoResponse.toRequest(customerId: String): CustomerInfoRequest {
    return CustomerInfoRequest(
        customerId,
        lastName,
        firstName,
        lastNameKana,
        firstNameKana,
        birthday,
        genderId,
        zip,
        address,
        mobilePhoneNumber,
        phoneNumber,
        null,
        isSubscribeDm ?: 0,
        eMail,
        formType ?: 1
    )
}
