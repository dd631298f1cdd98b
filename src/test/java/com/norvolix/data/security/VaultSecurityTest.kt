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
        assertFalse(VaultSecurity.verifyPin("1234", hash, VaultSecurity.hashPin("1234").second))
        assertEquals(hash, VaultSecurity.hashPin("1234 ", salt).first)
    }

    @Test
    fun vaultDecryptsOnlyWithItsPasswordAndFormat() {
        val json = """{"goals":[{"id":"1","name":"Emergency Buffer"}]}"""
        val sealed = VaultSecurity.encryptVault(json, "correct horse")
        assertNotEquals(sealed, VaultSecurity.encryptVault(json, "correct horse"))
        assertEquals(json, VaultSecurity.decryptVault(sealed, "correct horse"))
        assertThrows(Exception::class.java) { VaultSecurity.decryptVault(sealed, "wrong horse") }
        val otherFormat = sealed.replace("norvolix-encrypted-vault", "other-vault")
        assertThrows(IllegalArgumentException::class.java) { VaultSecurity.decryptVault(otherFormat, "correct horse") }
    }
}
