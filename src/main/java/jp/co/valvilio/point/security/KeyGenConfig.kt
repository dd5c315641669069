/*
 * Prepares an Android KeyStore AES key generator and a matching GCM, no-padding key spec for one
 * alias, for use when a key must be created.
 */
package jp.co.valvilio.point.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import javax.crypto.KeyGenerator

class KeyGenConfig(keyAlias: String){
    /**
     * Null when getInstance throws; the spec below is likewise null if building it fails.
     */
    val keyGenerator = try {
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
    }catch (e:Exception){
        null
    }

val keyGenParameterSpec = try {
    KeyGenParameterSpec.Builder(
        keyAlias,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
    )
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .build()
}catch (e:Exception){
    null
}

}
