/*
 * Encrypts and decrypts strings with an AES-GCM key kept in the Android KeyStore under an alias
 * the caller chooses. encrypt reuses that alias's key or generates one through KeyGenConfig, puts
 * the cipher-generated IV in front of the ciphertext and Base64-encodes the whole. decrypt reads
 * the first 12 bytes back as the IV, so both sides depend on that layout. decrypt turns any
 * failure into null, while encrypt rethrows.
 */
package jp.co.valvilio.point.security

import android.util.Base64
import java.security.KeyStore
import java.security.UnrecoverableEntryException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object KeystoreCrypto {

    fun decrypt(keyAlias: String, encString: String): String? {
        return try {
            val combined = Base64.decode(encString, Base64.DEFAULT)
            if (combined.size < 12) return null  // Invalid data

            val iv = combined.copyOfRange(0, 12)
            val encryptedBytes = combined.copyOfRange(12, combined.size)

            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)

            if (!keyStore.containsAlias(keyAlias)) {
                return null
            }

            // The cast assumes the alias holds a secret key; any other entry type throws
            // ClassCastException, which the generic catch turns into null.
            val secretKey = (keyStore.getEntry(keyAlias, null) as KeyStore.SecretKeyEntry).secretKey

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // encrypt's doFinal appended the 128-bit tag, so it occupies the last 16 bytes of
            // encryptedBytes and is verified here.
            val gcmSpec = GCMParameterSpec(128, iv)  // 128 is authentication tag length
            cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmSpec)

            val decryptedBytes = cipher.doFinal(encryptedBytes)
            // Decoded with the platform default charset, which on Android is UTF-8, the same
            // charset toByteArray uses in encrypt.
            String(decryptedBytes)

        } catch (e: UnrecoverableEntryException) {
            e.message
            // An unrecoverable key is removed, so the next encrypt for this alias generates a
            // fresh key; data encrypted under the old key can no longer be decrypted.
            deleteKey(keyAlias)
            null
        }
        catch (e: Exception) {
             e.message
            null
            }
    }





    fun deleteKey(keyAlias: String) {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            if (keyStore.containsAlias(keyAlias)) {
                keyStore.deleteEntry(keyAlias)
            }
        } catch (e: Exception) {
          e.message
        }
    }

    fun encrypt(keyAlias: String, payLoad: String): String {
        val keyGen = KeyGenConfig(keyAlias)
        var secretKey: SecretKey? = null
        var iv = ByteArray(0)
        var encryptedBytes = ByteArray(0)
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

            // Check if the key already exists
            if (keyStore.containsAlias(keyAlias)) {
                val secretKeyEntry = keyStore.getEntry(keyAlias, null) as KeyStore.SecretKeyEntry
                secretKey = secretKeyEntry.secretKey
            } else {
                //always initialize before using
                keyGen.keyGenerator?.init(keyGen.keyGenParameterSpec)
                secretKey = keyGen.keyGenerator?.generateKey()
            }

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)  // GCM: the cipher generates the IV
            iv = cipher.iv
            encryptedBytes = cipher.doFinal(payLoad.toByteArray())
        } catch (e: NoSuchPaddingException) {
            e.message
            throw e
        } catch (e: Exception) {
            e.message
            throw e
        }
        // The layout is IV, then ciphertext with tag; for example, a 5-byte payload gives 12 + 5 +
        // 16 = 33 bytes before Base64.
        val combined = ByteArray(iv.size + encryptedBytes.size)
        System.arraycopy(iv, 0, combined, 0, iv.size)
        System.arraycopy(encryptedBytes, 0, combined, iv.size, encryptedBytes.size)
        return Base64.encodeToString(combined, Base64.DEFAULT)
    }
}
