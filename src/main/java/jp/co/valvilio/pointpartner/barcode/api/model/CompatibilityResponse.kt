/*
 * Reads a compatibility response that holds status and message strings in landscape and portrait
 * lists. compatibilityStatus reduces each list to its last usable status, caches both results and
 * returns the lower one, mapped to 0–2 or -1. getCompatibilityMessage picks a message from those
 * cached statuses, so compatibilityStatus must be read first. Until then both cached statuses stay
 * 0.
 */
package jp.co.valvilio.pointpartner.barcode.api.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import kotlin.math.min

@Parcelize
data class CompatibilityResponse(
    @SerializedName("result_status") var resultStatus: String?,
    @SerializedName("result_detail") var resultDetail: String?,
    @SerializedName("landscape") var landscape: List<DetailsResponse?>?,
    @SerializedName("portrait") var portrait: List<DetailsResponse?>?
) : Parcelable {

    /**
     * Cache written only by the compatibilityStatus getter. It is not a constructor property, so
     * Parcelize does not carry it.
     */
    private var mPortraitStatus = 0

    private var mLandscapeStatus = 0

    /**
     * 互換性判定結果を取得する。
     *
     * @return 0、1、2 のいずれか。判定できない場合は -1
     */
    val compatibilityStatus: Int
        get() {
            if (landscape == null || portrait == null) {
                return -1
            }

            // A later usable entry overwrites an earlier one: ["2", "null", "1"] gives 1. toInt()
            // throws on non-numeric text.
            for (details in landscape!!) {
                val resultRotation = details?.compatible
                if (resultRotation != null && !resultRotation.equals("null", ignoreCase = true)) {
                    mLandscapeStatus = resultRotation.toInt()
                }
            }

            for (details in portrait!!) {
                val resultRotation = details?.compatible
                if (resultRotation != null && !resultRotation.equals("null", ignoreCase = true)) {
                    mPortraitStatus = resultRotation.toInt()
                }
            }

            // Example: portrait 2 and landscape 1 give min 1, so the result is 1.
            return decideWinner(mPortraitStatus, mLandscapeStatus)
        }

    /**
     * 互換性判定メッセージを取得する。
     *
     * @return 互換性判定メッセージ
     */
    fun getCompatibilityMessage(): String {
        var landscapeMessage = ""
        var portraitMessage = ""

        // Unlike the getter, this throws when either list is null.
        for (details in landscape!!) {
            val message = details?.message
            if (message != null && !message.equals("null", ignoreCase = true)) {
                landscapeMessage = message
            }
        }

        for (details in portrait!!) {
            val message = details?.message
            if (message != null && !message.equals("null", ignoreCase = true)) {
                portraitMessage = message
            }
        }

        val winner = decideWinner(mPortraitStatus, mLandscapeStatus)

        // Ties go to portrait. If the winner is -1 and neither status is -1, landscape is used: 5
        // and 7 give -1 and the landscape message.
        return if (winner == mPortraitStatus) {
            portraitMessage
        } else {
            landscapeMessage
        }
    }

    /**
     * 互換性判定結果から縦画面投影と横画面投影の判定結果の勝者を判断し、ステータスを取得する。
     *
     * @param mPortraitStatus  たて画面での判定結果
     * @param mLandscapeStatus よこ画面での判定結果
     * @return getCompatibilityStatusと同じ
     */
    private fun decideWinner(mPortraitStatus: Int, mLandscapeStatus: Int): Int {
        // The lower status wins. For example, -3 and 1 give min -3, which getStatus turns into -1.
        return getStatus(min(mPortraitStatus, mLandscapeStatus))
    }

    /**
     * 判定結果に不正な値が来た際は-1とする。
     *
     * @param result 判定結果
     * @return 0、1、2 のいずれか。それ以外は -1
     */
    private fun getStatus(result: Int): Int {
        return if (result == 0 || result == 1 || result == 2) {
            result
        } else {
            -1
        }
    }
}
