package com.ixderix.passport.utils

import com.ixderix.passport.models.CustomerModel

/**
 * Checks a customer's email, then name, and returns the code of the first rule that fails.
 */
object CustomerUtils {
    /**
     * 与えられたModelのデータを確認し、バリデーションルールに違反している場合は違反しているフィールドを返す。
     * 2: メールが空欄, 1: 氏名が不正, 0: 問題なし
     */
    fun validateCustomer(finalEmail: String?, customerModel: CustomerModel?): Int {
        // メール
        if (finalEmail.isNullOrBlank()) {
            return 2
        }

        // 氏名
        val isNameInvalid = StringUtils.isNameInvalid(customerModel?.firstName,
                customerModel?.lastName)
        // Because email is checked first, a blank email plus a bad name returns 2, and a null
        // model passes null names.
        if (isNameInvalid) {
            return 1
        }

        return 0
    }
}
