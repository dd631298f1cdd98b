/*
 * Checks the vault lock screen. Turning the lock on in Settings takes effect only on the next
 * activity start, and only a successful biometric result unlocks the vault. Each prompt outcome is
 * injected through Robolectric's ShadowBiometricPrompt, then the UI is idled so the screen
 * reflects it.
 */
package com.norvolix

import android.hardware.biometrics.BiometricPrompt
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class VaultLockTest {
    private fun locked() = "NorvoLix Vault Locked" in AppScreen.texts()

    private fun authenticate(result: () -> Unit) {
        AppScreen.click("Authenticate to Unlock")
        result()
        AppScreen.idle()
    }

    @Test
    fun lockSettingSurvivesRestartAndOnlySuccessUnlocks() {
        val first = AppScreen.start()
        AppScreen.click("Settings")
        AppScreen.toggle()
        assertFalse(locked())
        // Destroying this activity and starting a new one shows the setting outlives the first
        // instance.
        first.pause().stop().destroy()

        AppScreen.start()
        assertTrue(locked())
        authenticate { ShadowBiometricPrompt.failCurrentSessionOnce() }
        assertTrue(locked())
        // No new click here: the lockout error is sent to the session still current after the
        // failed attempt.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts")
        AppScreen.idle()
        assertTrue(locked())
        authenticate { ShadowBiometricPrompt.cancelCurrentSession() }
        assertTrue(locked())
        authenticate { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }
        assertFalse(locked())
        assertTrue("Financial Goal Navigator" in AppScreen.texts())
    }

    @Test
    fun topBarLockButtonLocks() {
        AppScreen.start()
        AppScreen.click("Lock Vault")
        assertTrue(locked())
    }
}
