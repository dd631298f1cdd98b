/*
 * Checks VaultSecurity's PIN hashing and vault encryption. A PIN verifies only against the hash
 * and salt produced together, surrounding spaces are ignored, and a fixed salt gives a fixed hash.
 * Sealing the same JSON twice gives different text, yet each copy opens with its password. A wrong
 * password or a changed format marker makes decryption throw.
 */
package com.norvolix.data.security

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VaultSecurityTest {
    @Test
    fun pinVerifiesOnlyAgainstItsOwnHashAndSalt() {
        val (hash, salt) = VaultSecurity.hashPin("1234")
        assertEquals(32, salt.length)
        assertTrue(VaultSecurity.verifyPin("1234", hash, salt))
        assertTrue(VaultSecurity.verifyPin(" 1234 ", hash, salt))
        assertFalse(VaultSecurity.verifyPin("4321", hash, salt))
        // A second hashPin call yields a new salt, so the first hash no longer matches.
        assertFalse(VaultSecurity.verifyPin("1234", hash, VaultSecurity.hashPin("1234").second))
        // The trailing space is trimmed before hashing, giving the same hash under the same salt.
        assertEquals(hash, VaultSecurity.hashPin("1234 ", salt).first)
        // PBKDF2-HMAC-SHA256, 100,000 rounds, as the vault key: each guess costs as much.
        assertEquals("30fcd04f09604c7b4efff6964bfba48b1ff4b08def36ce664c63ecaada4851fc",
            VaultSecurity.hashPin("1234", "0123456789abcdef0123456789abcdef").first)
    }

    @Test
    fun vaultDecryptsOnlyWithItsPasswordAndFormat() {
        val json = """{"goals":[{"id":"1","name":"Emergency Buffer"}]}"""
        val sealed = VaultSecurity.encryptVault(json, "correct horse")
        assertNotEquals(sealed, VaultSecurity.encryptVault(json, "correct horse"))
        assertEquals(json, VaultSecurity.decryptVault(sealed, "correct horse"))
        assertThrows(Exception::class.java) { VaultSecurity.decryptVault(sealed, "wrong horse") }
        // The marker appears as plain text in the sealed output, otherwise this replace would
        // change nothing; renaming it must fail with IllegalArgumentException.
        val otherFormat = sealed.replace("norvolix-encrypted-vault", "other-vault")
        assertThrows(IllegalArgumentException::class.java) { VaultSecurity.decryptVault(otherFormat, "correct horse") }
    }
}
