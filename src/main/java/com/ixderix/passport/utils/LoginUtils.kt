/*
 * Keeps login-related values in AppPref. These are the signed-in mail address and, for each flow
 * type, a temporary mail address and one-time TID, all RSA-encrypted through KeyStoreUtils and
 * stored as Base64 text, plus a retry user id stored as plain text. TempUserInfoType picks which
 * pair of preference fields the temp helpers touch, so save, read, check and clear calls must use
 * the same type to see the same data. Readers decode Base64, decrypt, and return null when the
 * field is blank or decryption yields null. Every call builds a fresh AppPref from the context,
 * and the object itself holds no state.
 */
package com.ixderix.passport.utils

import android.content.Context
import android.util.Base64
import androidx.annotation.StringRes
import com.ixderix.passport.R
import com.ixderix.passport.extensions.decryptString
import org.androidannotations.api.sharedpreferences.StringPrefField

object LoginUtils {

    /**
     * Each entry takes the default resId, so all three share one string resource; here the type
     * mainly picks preference fields through tempIdField and tempTidField.
     */
    enum class TempUserInfoType(@StringRes val resId: Int = R.string.reenter_password_confirmation_description) {
        SIGN_UP,            // 新規登録
        PASSWORD_RESET,     // パスワードリセット
        CHANGE_USER_ID;     // 権限更新用
    }

    /**
     * Maps a flow type to its TID field; because this when is exhaustive over the enum, a new
     * entry must be handled here and in tempIdField before the code compiles.
     */
    private fun AppPref.tempTidField(type: TempUserInfoType): StringPrefField {
        return when (type) {
            TempUserInfoType.SIGN_UP -> tempRegisteredTid()
            TempUserInfoType.PASSWORD_RESET -> tempPasswordResetTid()
            TempUserInfoType.CHANGE_USER_ID -> tempChangeUserTid()
        }
    }

    private fun AppPref.tempIdField(type: TempUserInfoType): StringPrefField {
        return when (type) {
            TempUserInfoType.SIGN_UP -> tempRegisteredId()
            TempUserInfoType.PASSWORD_RESET -> tempPasswordResetId()
            TempUserInfoType.CHANGE_USER_ID -> tempChangeUserId()
        }
    }

    /**
     * Every non-blank stored address, whether the decrypted login address or the decrypted
     * unify-ID address, must equal checkMailAddress exactly, and a blank one is skipped. If both
     * are blank, the result is true. Example: login "a@x", unify blank, check "a@x" gives false;
     * with unify "b@x" it gives true.
     */
    fun isMailAddressMismatch(context: Context, checkMailAddress: String): Boolean {

        // 保持されていたメールアドレス：記憶されているメールアドレス
        val prefMailAddress = getMailAddress(context)

        // 統合ID用のメールアドレス：記憶されているメールアドレス
        val prefUnifyIDMailAddress = AppPref(context).unifyIdMailAddress().decryptString(context)

        // ２つとも空の場合、メールアドレスが違うとみなす
        if (prefMailAddress.isNullOrBlank() && prefUnifyIDMailAddress.isNullOrBlank()) {
            return true
        }

        // 保持されていたメールアドレスの方が空ではなく、
        // 保持されていたメールアドレスが一致しない場合、メールアドレスが違うとみなす
        if (!prefMailAddress.isNullOrBlank() && prefMailAddress != checkMailAddress) {
            return true
        }

        // 統合ID用のメールアドレスの方が空ではなく、
        // 統合ID用のメールアドレスが一致しない場合、メールアドレスが違うとみなす
        if (!prefUnifyIDMailAddress.isNullOrBlank() && prefUnifyIDMailAddress != checkMailAddress) {
            return true
        }

        // それ以外の場合は、メールアドレスが違っていないとみなす
        return false
    }

    /**
     * Clears only the given type's pair by writing empty strings, which makes hasTempUserInfo
     * false for that type.
     */
    fun clearTempUserInfo(context: Context, type: TempUserInfoType) {

        // ID / TIDの保持情報を破棄
        AppPref(context).tempIdField(type).put("")
        AppPref(context).tempTidField(type).put("")
    }

    fun clearAllTempUserInfo(context: Context) {
        val pref = AppPref(context)

        // 仮登録ID / TID：保持情報を破棄
        pref.tempRegisteredId().put("")
        pref.tempRegisteredTid().put("")

        // PWリセットID / TID：保持情報を破棄
        pref.tempPasswordResetId().put("")
        pref.tempPasswordResetTid().put("")

        // 権限更新ID / TID：保持情報を破棄
        pref.tempChangeUserId().put("")
        pref.tempChangeUserTid().put("")
    }

    /**
     * The older id-change screens: the old user id is kept while the session is on the new id, so
     * an interrupted change can send the user to sign in with it again ([savedUserId]); [logout]
     * drops it once the session is settled.
     */
    fun loginWithUserId(context: Context, userId: String) {
        AppPref(context).retryMailAddress().put(userId)
    }

    /**
     * An empty stored value becomes null, so after logout writes an empty string this reads as no
     * saved id.
     */
    fun savedUserId(context: Context): String? =
        AppPref(context).retryMailAddress().get()?.takeIf { it.isNotEmpty() }

    fun logout(context: Context) {
        AppPref(context).retryMailAddress().put("")
    }

    /**
     * Stores the signed-in user id (the mail address) RSA-encrypted under the alias getMailAddress
     * reads, as Base64 (the older login screen).
     */
    fun saveLoginUserId(context: Context, userId: String) {
        val encByte = KeyStoreUtils.encryptRsa(context, "alias_mail_address", userId.toByteArray())
        AppPref(context).mailAddress().put(encByte?.let { Base64.encodeToString(it, Base64.DEFAULT) })
    }

    fun getMailAddress(context: Context): String? {

        val mailAddressEnc = AppPref(context).mailAddress().get()

        if (!mailAddressEnc.isNullOrBlank()) {
            val encByte = Base64.decode(mailAddressEnc, Base64.DEFAULT)
            val decByte =
                KeyStoreUtils.decryptRsa(context, "alias_mail_address", encByte)
            if (decByte != null) {
                return String(decByte)
            }
        }
        return null
    }

    /**
     * The alias is the same for every type and only the field depends on type, so a TID is read
     * back only with the type it was saved under.
     */
    fun getRegisteredTid(context: Context, type: TempUserInfoType): String? {
        val tidEnc = AppPref(context).tempTidField(type).get()

        if (!tidEnc.isNullOrBlank()) {
            val encByte = Base64.decode(tidEnc, Base64.DEFAULT)
            val decByte =
                KeyStoreUtils.decryptRsa(context, "alias_registered_tid", encByte)
            if (decByte != null) {
                return String(decByte)
            }
        }
        return null
    }

    fun getRegisteredAddress(context: Context, type: TempUserInfoType): String? {
        val addressEnc = AppPref(context).tempIdField(type).get()

        if (!addressEnc.isNullOrBlank()) {
            val encByte = Base64.decode(addressEnc, Base64.DEFAULT)
            val decByte =
                KeyStoreUtils.decryptRsa(context, "alias_registered_address", encByte)
            if (decByte != null) {
                return String(decByte)
            }
        }
        return null
    }

    /**
     * Checks only that both stored strings are non-empty without decrypting them, so true does not
     * ensure that getRegisteredAddress or getRegisteredTid returns non-null.
     */
    fun hasTempUserInfo(context: Context, type: TempUserInfoType): Boolean =
        AppPref(context).tempIdField(type).get().isNotEmpty() &&
            AppPref(context).tempTidField(type).get().isNotEmpty()

    /**
     * Encrypts mail and TID separately, under the aliases getRegisteredAddress and
     * getRegisteredTid decrypt with. Each result goes to this type's field in its own write, so a
     * null from one encryption does not stop the other.
     */
    fun saveTempUserInfo(context: Context, type: TempUserInfoType, mail: String, oneTimeTid: String) {

        // IDの保持処理（KeyStoreで暗号化して保持）
        val idByte = mail.toByteArray()
        val encIdByte =
            KeyStoreUtils.encryptRsa(context, "alias_registered_address", idByte)
        val encIdStr = encIdByte?.let { Base64.encodeToString(it, Base64.DEFAULT) }
        AppPref(context).tempIdField(type).put(encIdStr)

        // TIDの保持処理（KeyStoreで暗号化して保持）
        val tidByte = oneTimeTid.toByteArray()
        val encTidByte =
            KeyStoreUtils.encryptRsa(context, "alias_registered_tid", tidByte)
        val encTidStr = encTidByte?.let { Base64.encodeToString(it, Base64.DEFAULT) }
        AppPref(context).tempTidField(type).put(encTidStr)
    }

}
