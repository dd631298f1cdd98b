/*
 * Checks that the Home content built from HomeScreen's arguments composes inside a plain
 * activity's composition, and that each callback is wired to its own button. It passes one goal
 * and a newer release, hands the content the live composer, then reads the texts and taps two
 * buttons through AppScreen.
 */
package com.norvolix

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.currentComposer
import com.norvolix.domain.models.Goal
import com.norvolix.domain.updater.UpdateCheckResult
import com.norvolix.domain.updater.VersionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityContentLambdaTest {
    @Test
    fun invokedInACompositionComposesHomeFromItsValues() {
        val goal = Goal(id = "g", name = "Sabbatical Fund", category = "Travel", targetAmount = 80000.0,
            currentAmount = 20000.0, startDate = "2026-01-01", targetDate = "2030-01-01",
            createdAt = "2026-01-01T00:00:00Z", updatedAt = "2026-01-01T00:00:00Z")
        val opened = mutableListOf<String>()
        // The arguments follow HomeScreen's order. Each callback records its name, and the
        // trailing 0, 0 are the changed and default flags.
        val content = MainActivityContentLambda(PaddingValues(), listOf(goal), 20000.0, 80000.0,
            UpdateCheckResult(true, VersionInfo(versionCode = 3, versionName = "2.0.0")), false,
            { opened += "view" }, { opened += "dismiss" }, { opened += "rd" }, { opened += "salary" }, 0, 0)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // currentComposer is the composer of this setContent composition, so the content is
            // drawn inside it.
            content(currentComposer, 0)
        }
        AppScreen.idle()
        // 20000 of 80000 is 25%. The release's versionName 2.0.0 gives the banner line.
        assertTrue(AppScreen.texts().containsAll(listOf("Sabbatical Fund", "₹20,000", "of ₹80,000 target",
            "v2.0.0 is ready", "Goal: ₹80,000 (25%)")))
        AppScreen.click("Track RD")
        AppScreen.click("View")
        // The list, in this order, proves the taps reached the RD and View callbacks and neither
        // the dismiss nor the salary one.
        assertEquals(listOf("rd", "view"), opened)
    }
}
