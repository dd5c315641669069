/*
 * Registers a JCA provider named AndroidKeyStore whose KeyStore, RSA KeyPairGenerator and AES
 * KeyGenerator share one static map from alias to key. A generator takes its alias from the spec
 * given to initialize. It makes a real key with the JVM's SunRsaSign or SunJCE provider and stores
 * it under that alias. The KeyStore then answers from the same map, giving the private or secret
 * key and wrapping public keys in a minimal certificate. install must run before the code under
 * test looks the provider up, and each call empties the map.
 */
package com.ixderix.passport.testing

import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGeneratorSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The JVM has no "AndroidKeyStore": this provider keeps the keys the app generates in memory, so
 * the code's KeyStore / KeyPairGenerator / KeyGenerator calls run unchanged under Robolectric.
 */
class FakeAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests") {
    /**
     * The JCA creates these services by class name, so each is a public nested class with a
     * no-argument constructor.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyPairGenerator.RSA", RsaGenerator::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    /**
     * Carries only a public key, so KeyStore.getCertificate(alias).publicKey works. verify accepts
     * anything, and the encoding is the key's own, not X.509.
     */
    private class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded() = key.encoded
        override fun verify(key: PublicKey?) {}
        override fun verify(key: PublicKey?, sigProvider: String?) {}
        override fun toString() = "certificate of ${key.algorithm} key"
        override fun getPublicKey() = key
    }

    class Store : java.security.KeyStoreSpi() {
        /**
         * A key-pair alias yields its private key and a secret-key alias yields the key itself;
         * any other alias yields null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? =
            (entries[alias] as? KeyPair)?.private ?: entries[alias] as? SecretKey
        override fun engineGetCertificateChain(alias: String) = engineGetCertificate(alias)?.let { arrayOf(it) }
        /**
         * Only key pairs have a certificate, so for secret-key aliases both this and the chain are
         * null.
         */
        override fun engineGetCertificate(alias: String): Certificate? =
            (entries[alias] as? KeyPair)?.let { PublicKeyCertificate(it.public) }
        /**
         * Secret keys come back as SecretKeyEntry and key pairs as PrivateKeyEntry with a
         * one-certificate chain.
         */
        override fun engineGetEntry(alias: String, protParam: java.security.KeyStore.ProtectionParameter?) =
            when (val entry = entries[alias]) {
                is SecretKey -> java.security.KeyStore.SecretKeyEntry(entry)
                is KeyPair -> java.security.KeyStore.PrivateKeyEntry(entry.private, arrayOf(PublicKeyCertificate(entry.public)))
                else -> null
            }
        /**
         * No creation time is stored, so the current time is returned.
         */
        override fun engineGetCreationDate(alias: String) = Date()
        /**
         * Only the key is stored and the chain is dropped, so a private key set this way is not a
         * KeyPair and has no certificate.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        /**
         * Copies the aliases so the enumeration is unaffected by later changes to the map.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        /**
         * Every alias holds a key, so any stored alias is a key entry and none is a certificate
         * entry.
         */
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Nothing is persisted, and load does nothing, so KeyStore.load(null) succeeds.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class RsaGenerator : KeyPairGeneratorSpi() {
        private var alias = ""
        override fun initialize(keysize: Int, random: SecureRandom?) {}
        /**
         * Accepts the older KeyPairGeneratorSpec or a KeyGenParameterSpec; any other spec type
         * throws ClassCastException.
         */
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = (params as? KeyPairGeneratorSpec)?.keystoreAlias ?: (params as KeyGenParameterSpec).keystoreAlias
        }
        /**
         * The requested size is ignored: the pair is always 2048-bit RSA, stored under the alias
         * from the last spec-based initialize.
         */
        override fun generateKeyPair(): KeyPair {
            val generator = java.security.KeyPairGenerator.getInstance("RSA", "SunRsaSign")
            generator.initialize(2048)
            return generator.generateKeyPair().also { entries[alias] = it }
        }
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(random: SecureRandom?) {}
        /**
         * Only KeyGenParameterSpec is accepted here; another spec type throws ClassCastException.
         */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        /**
         * Always a 256-bit AES key from SunJCE, whatever size was asked for, stored under the
         * alias from the spec.
         */
        override fun engineGenerateKey(): SecretKey {
            val generator = javax.crypto.KeyGenerator.getInstance("AES", "SunJCE")
            generator.init(256)
            return generator.generateKey().also { entries[alias] = it }
        }
    }

    companion object {
        /**
         * Shared by every Store and generator instance loaded by the same class loader.
         */
        private val entries = mutableMapOf<String, Any>()

        /**
         * Installs the provider and forgets the keys of the previous test. A test class with other
         * shadows runs in another sandbox (class loader): the JVM-wide provider must be this one's.
         */
        fun install() {
            entries.clear()
            // The old provider is removed first because Security.addProvider does not add a
            // provider whose name is already installed.
            if (Security.getProvider("AndroidKeyStore")?.javaClass != FakeAndroidKeyStore::class.java) {
                Security.removeProvider("AndroidKeyStore")
                Security.addProvider(FakeAndroidKeyStore())
            }
        }
    }
}
