/*
 * Base for dialog view analytics events: category and detail, plus optional nullable parameter and
 * user property lists.
 */
package com.ixderix.passport.utils

sealed class FirebaseDialogView(
    val category: EventParameter.Category,
    val detail: EventParameter.Detail,
    val parameters: List<EventParameter?>? = null,
    val userProperties: List<UserProperty?>? = null
)
