package com.ixderix.passport.models

/**
 * 外交員ステータス
 */
enum class GaishoStatus(private val value: Int) {
    /**
     * 該当なし
     */
    NORMAL(0),

    /**
     * 準外交員
     */
    JUN_GAISHO(1),

    /**
     * アプリ外交員
     */
    APP_GAISHO(2),

    /**
     * 外交員
     */
    GAISHO(3),

    /**
     * 対象外
     */
    NOT_APPLICABLE(4),

    EXCLUSION(9);

    companion object {

        /**
         * @param intValue 外交員ステータス
         * @return 外交員ステータス Enum
         */
        fun fromInt(intValue: Int?): GaishoStatus {
            // Null or an unlisted code such as 5 falls back to NORMAL instead of failing.
            return entries.find { it.value == intValue } ?: NORMAL
        }
    }
}
