package com.ixderix.passport.utils

object StringUtils {

    /**
     * A name is invalid when either part is missing or blank.
     */
    fun isNameInvalid(firstName: String?, lastName: String?): Boolean {
        return firstName.isNullOrBlank() || lastName.isNullOrBlank()
    }

    /**
     * Compares the two name parts: 2 when a part is missing, 1 when both parts are the same text
     * (ignoring surrounding blanks and case), 0 when they differ.
     */
    fun calcNameSimilarity(firstName: String?, lastName: String?): Int {
        if (isNameInvalid(firstName, lastName)) {
            return 2
        }
        return if (firstName!!.trim().equals(lastName!!.trim(), ignoreCase = true)) 1 else 0
    }
}
