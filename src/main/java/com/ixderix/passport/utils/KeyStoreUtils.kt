/*
 * Encrypts and decrypts byte arrays with an RSA key pair held in the Android Keystore under a
 * caller-chosen alias. encryptRsa creates the pair on first use, while decryptRsa never creates
 * one and returns null when the alias is missing, so data must be encrypted before it can be
 * decrypted. Every exception in either path is caught and becomes null.
 */
package com.ixderix.passport.utils

import android.content.Context
import android.security.KeyPairGeneratorSpec
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

object KeyStoreUtils {
    private fun buildKeyPairSpec(context: Context, alias: String): KeyPairGeneratorSpec {
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // The self-signed certificate is valid from now until 100 years ahead.
        endDate.add(Calendar.YEAR, 100)
        return KeyPairGeneratorSpec.Builder(context)
            .setAlias(alias)
            .setSubject(X500Principal("CN=$alias"))
            .setSerialNumber(BigInteger.valueOf(1000000))
            .setStartDate(startDate.time)
            .setEndDate(endDate.time)
            .build()
    }

    private fun getOrCreateKeyStore(context: Context, alias: String, createIfNull: Boolean): KeyStore? {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The AndroidKeyStore must be loaded, with a null parameter, before containsAlias can be
        // called.
        keyStore.load(null)
        if (!keyStore.containsAlias(alias)) {
            if (createIfNull) {
                val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")

                generator.initialize(buildKeyPairSpec(context, alias))
                // The keystore provider stores the new pair under the alias, so the returned pair
                // need not be kept.
                generator.generateKeyPair()
            } else return null
        }
        return keyStore
    }

    fun decryptRsa(context: Context, alias: String, cryptData: ByteArray): ByteArray? {
        return try {
            val keyStore = getOrCreateKeyStore(context, alias, false) ?: return null
            val privateKey = keyStore.getKey(alias, null)
            // PKCS#1 padding limits input to the modulus size minus 11 bytes; longer input throws
            // and becomes null.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            cipher.doFinal(cryptData)
        } catch (e: Exception) {
            null
        }
    }

    fun encryptRsa(context: Context, alias: String, original: ByteArray): ByteArray? {
        return try {
            val keyStore = getOrCreateKeyStore(context, alias, true) ?: return null
            val publicKey = keyStore.getCertificate(alias).publicKey
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            cipher.doFinal(original)
        } catch (e: Exception) {
            null
        }
    }
}
