/*
 * Stores PINs as a hex key derived by PBKDF2 from the PIN and a random salt, checked by deriving
 * it again with the stored salt. Seals
 * vault JSON with AES-GCM under a key derived from a password by PBKDF2. The encrypt and decrypt
 * methods must use the same iteration count, key length, tag length and field names, because the
 * envelope carries only the salt, IV and ciphertext as lowercase hex.
 */
package com.norvolix.data.security

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import org.json.JSONObject

object VaultSecurity {

    /**
     * A null or blank salt gets a fresh 16-byte random salt (32 hex chars). Otherwise the given
     * salt is reused, so verification reproduces the key. Returns (hash, salt), and callers
     * must keep both.
     */
    fun hashPin(pin: String, existingSalt: String? = null): Pair<String, String> {
        val salt = if (existingSalt.isNullOrBlank()) {
            val saltBytes = ByteArray(16)
            SecureRandom().nextBytes(saltBytes)
            bytesToHex(saltBytes)
        } else {
            existingSalt
        }

        // The PIN is trimmed, so "1234" and " 1234 " give the same hash.
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val spec = PBEKeySpec(pin.trim().toCharArray(), salt.toByteArray(Charsets.UTF_8), 100_000, 256)
        val hashBytes = factory.generateSecret(spec).encoded
        val hashString = bytesToHex(hashBytes)

        return Pair(hashString, salt)
    }

    fun verifyPin(pin: String, storedHash: String, salt: String): Boolean {
        val (computedHash, _) = hashPin(pin, salt)
        // Compares the strings in constant time; a match needs storedHash in the lowercase hex
        // produced here.
        return MessageDigest.isEqual(computedHash.toByteArray(Charsets.UTF_8), storedHash.toByteArray(Charsets.UTF_8))
    }

    fun encryptVault(
        plainJson: String,
        password: String
    ): String {
        // A new salt and IV on each call, so encrypting the same JSON twice yields different
        // envelopes.
        val random = SecureRandom()
        val salt = ByteArray(16)
        val iv = ByteArray(12)
        random.nextBytes(salt)
        random.nextBytes(iv)

        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val spec = PBEKeySpec(password.toCharArray(), salt, 100_000, 256)
        val secretKey = factory.generateSecret(spec).encoded
        val aesKey = SecretKeySpec(secretKey, "AES")

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val gcmSpec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, gcmSpec)

        // The 128-bit GCM tag is appended to the returned bytes.
        val ciphertextBytes = cipher.doFinal(plainJson.toByteArray(Charsets.UTF_8))

        return JSONObject().apply {
            put("version", 1)
            put("format", "norvolix-encrypted-vault")
            put("salt", bytesToHex(salt))
            put("iv", bytesToHex(iv))
            put("ciphertext", bytesToHex(ciphertextBytes))
        }.toString(2)
    }

    fun decryptVault(
        encryptedJsonString: String,
        password: String
    ): String {
        val json = JSONObject(encryptedJsonString)
        if (json.optString("format") != "norvolix-encrypted-vault") {
            throw IllegalArgumentException("Invalid or unsupported encrypted vault file format.")
        }

        val salt = hexToBytes(json.getString("salt"))
        val iv = hexToBytes(json.getString("iv"))
        val ciphertextBytes = hexToBytes(json.getString("ciphertext"))

        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val spec = PBEKeySpec(password.toCharArray(), salt, 100_000, 256)
        val secretKey = factory.generateSecret(spec).encoded
        val aesKey = SecretKeySpec(secretKey, "AES")

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val gcmSpec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, aesKey, gcmSpec)

        // A wrong password or any altered salt, IV or ciphertext fails the tag check and throws
        // rather than returning text.
        val decryptedBytes = cipher.doFinal(ciphertextBytes)
        return String(decryptedBytes, Charsets.UTF_8)
    }

    private fun bytesToHex(bytes: ByteArray): String {
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Reads the string two hex digits at a time into one byte each.
     */
    private fun hexToBytes(hex: String): ByteArray {
        val bytes = ByteArray(hex.length / 2)
        for (i in hex.indices step 2) {
            bytes[i / 2] = hex.substring(i, i + 2).toInt(16).toByte()
        }
        return bytes
    }
}
