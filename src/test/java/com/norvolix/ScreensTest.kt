/*
 * Starts MainActivity for each test, opens a tab or dialog by tapping its label through AppScreen,
 * and checks the texts in every window. Where a value comes from a formula, the expected text is
 * worked out with the same FinancialCalculations the screens call, so those expectations follow
 * the formulas rather than fixed numbers.
 */
package com.norvolix

import android.content.Context
import android.content.Intent
import com.norvolix.domain.calculations.FinancialCalculations
import com.norvolix.domain.calculations.FinancialCalculations.formatINR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    // The seed goals of NorvoLixMainScreen: target, saved, start and target date.
    private val seeds = listOf(
        listOf(150000.0, 95000.0, "2026-01-01", "2026-12-31"),
        listOf(140000.0, 65000.0, "2026-02-01", "2026-08-31"),
        listOf(200000.0, 75000.0, "2026-01-15", "2027-03-31")
    )

    /**
     * The required monthly amount uses target, saved and target date; the start date at index 2 is
     * not used.
     */
    private fun required(seed: List<Any>) =
        FinancialCalculations.requiredMonthly(seed[0] as Double, seed[1] as Double, seed[3] as String)

    private fun assertShows(vararg expected: String) {
        val texts = AppScreen.texts()
        expected.forEach { assertTrue("$it in $texts", it in texts) }
    }

    @Test
    fun homeShowsSummaryActionsAndOneCardPerGoal() {
        AppScreen.start()
        // Saved amounts sum to 95,000 + 65,000 + 75,000 = 2,35,000 and targets to 4,90,000. The
        // third goal is 37.5% saved but must read 37%, so percentages are cut down, not rounded.
        assertShows("₹2,35,000", "of ₹4,90,000 target", "3", "Track RD", "Add SalaryDay",
            "Goal: ₹1,50,000 (63%)", "Goal: ₹1,40,000 (46%)", "Goal: ₹2,00,000 (37%)",
            *seeds.map { "${formatINR(required(it))}/mo needed" }.toTypedArray())
        // The expected count comes from aheadBehindSchedule instead of a fixed number, so the
        // screen must agree with whatever status that calculation gives on the day of the run.
        val behind = seeds.count {
            FinancialCalculations.aheadBehindSchedule(it[0] as Double, it[1] as Double, it[2] as String, it[3] as String)
                .status == "behind"
        }
        assertEquals(behind, AppScreen.texts().count { it == "Recalibrate Plan ⚡" })
        val warnings = AppScreen.texts().filter { "Behind schedule" in it }
        assertEquals(behind, warnings.size)
        // Each warning must carry a rupee amount with Indian digit grouping in brackets.
        warnings.forEach { assertTrue(it, Regex("Behind schedule \\(₹[0-9,]+\\)").matches(it)) }
        // The Home screen must announce no release on start.
        assertFalse("Update available" in AppScreen.texts())
    }

    @Test
    fun analyticsShowsCompletionFromTheTotals() {
        AppScreen.start()
        AppScreen.click("Analytics")
        // 2,35,000 of 4,90,000 is 47.96%, which is cut down to 47%.
        assertShows("Vault Analytics Matrix", "47%", "₹2,35,000 / ₹4,90,000", "Goal: ₹2,00,000 (37%)")
    }

    @Test
    fun expensesShowsNeedsWantsAndRecentTransactions() {
        AppScreen.start()
        AppScreen.click("Expenses")
        assertShows("₹15,800", "₹35,000", "54%",
            "• Gadget Hub Ltd — ₹3,250 (WANT)\n• Daily Mart Card — ₹1,100 (NEED)")
    }

    @Test
    fun milestonesCountsAgainstMilestonesAndListsBadges() {
        AppScreen.start()
        AppScreen.click("Milestones")
        assertShows("You formulated 1 out of 4 ways of financial completeness.",
            "First Deposit", "Week Flame", "Halfway Titan", "Recalibrator", "Crossed 50% on any active goal")
    }

    @Test
    fun settingsHandsOnTheLockSwitchAndOpensRescueLinks() {
        val activity = AppScreen.start().get()
        AppScreen.click("Settings")
        // The update check answers from background work, so the test idles up to five seconds for
        // its answer.
        assertTrue(AppScreen.waitFor("You're up to date"))
        assertShows("NorvoLix", "Version 1.0.0 • offline vault", "Installed v1.0.0")

        AppScreen.toggle()
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("norvolix", Context.MODE_PRIVATE)
        // The first tap must store true under appLockEnabled.
        assertTrue(preferences.getBoolean("appLockEnabled", false))
        assertTrue(AppScreen.isOn())
        AppScreen.toggle()
        // The default of true proves that false was really stored, not merely missing.
        assertFalse(preferences.getBoolean("appLockEnabled", true))

        AppScreen.click("Download page")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The rescue link leaves the app as an ACTION_VIEW intent carrying the download page
        // address.
        assertEquals("https://app.example/download", intent.dataString)
    }

    @Test
    fun rdCalculatorShowsCalculateRdForTypedValues() {
        AppScreen.start()
        AppScreen.click("RD")
        // The dialog's defaults: 5000 a month at 7.1% for 12 months.
        val default = FinancialCalculations.calculateRD(5000.0, 7.1, 12)
        assertShows("Maturity Value: ${formatINR(default.maturityAmount)}",
            "Total Deposits: ${formatINR(default.totalDeposited)}",
            "Interest Earned: +${formatINR(default.totalInterestEarned)}")

        AppScreen.type("Monthly Deposit", "1000")
        AppScreen.type("Interest Rate", "8")
        // 1000 a month for 12 months deposits ₹12,000; a maturity value of ₹12,529 leaves ₹529 of
        // interest at 8%.
        assertShows("Maturity Value: ₹12,529", "Total Deposits: ₹12,000", "Interest Earned: +₹529")

        AppScreen.type("Tenure", "")
        // A blank tenure reads as no months, so maturity and deposits both drop to zero.
        assertShows("Maturity Value: ₹0", "Total Deposits: ₹0")
        AppScreen.click("Close")
        // Close dismisses the dialog, so no maturity text is left in any window.
        assertFalse(AppScreen.texts().any { it.startsWith("Maturity Value") })
    }

    @Test
    fun salaryDayBatchListsEachGoalAndAllocatesTheirSum() {
        AppScreen.start()
        AppScreen.click("Add SalaryDay")
        assertShows("Emergency Buffer (6 Mo)", *seeds.map { formatINR(required(it)) }.toTypedArray(),
            "Allocate ${formatINR(seeds.sumOf { required(it) })}")
        AppScreen.click("Cancel")
        // The SD top-bar action opens the same batch dialog.
        AppScreen.click("SD")
        assertTrue(AppScreen.texts().any { it.startsWith("Allocate ") })
    }
}
