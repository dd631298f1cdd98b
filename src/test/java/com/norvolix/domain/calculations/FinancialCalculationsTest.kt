/*
 * Checks the savings and loan math in FinancialCalculations against rounded expected values,
 * including how each function clamps negative, zero or past-date inputs. Date cases are built as
 * ISO dates relative to today through day(), so the results hold on whatever day the tests run.
 */
package com.norvolix.domain.calculations

import com.norvolix.domain.calculations.FinancialCalculations as Calc
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FinancialCalculationsTest {
    private fun day(offset: Long) = LocalDate.now().plusDays(offset).toString()

    @Test
    fun recurringDeposit() {
        val rd = Calc.calculateRD(1000.0, 8.0, 12)
        assertEquals(12529.0, rd.maturityAmount, 0.0)
        assertEquals(12000.0, rd.totalDeposited, 0.0)
        assertEquals(529.0, rd.totalInterestEarned, 0.0)
        // 529 of interest over 12,000 deposited is 4.408%, rounded to 4.41.
        assertEquals(4.41, rd.effectiveReturnPct, 0.0)
        // A negative rate is stored as 0, so maturity equals the 12,000 deposited; a negative
        // deposit zeroes every amount.
        assertEquals(RDResult(1000.0, 0.0, 12, 12000.0, 12000.0, 0.0, 0.0), Calc.calculateRD(1000.0, -2.0, 12))
        assertEquals(RDResult(0.0, 8.0, 12, 0.0, 0.0, 0.0, 0.0), Calc.calculateRD(-500.0, 8.0, 12))
        assertEquals(0.0, Calc.calculateRD(1000.0, 8.0, 0).maturityAmount, 0.0)
    }

    @Test
    fun systematicInvestmentPlan() {
        val sip = Calc.calculateSIP(1000.0, 12.0, 1)
        assertEquals(12809.0, sip.totalFutureValue, 0.0)
        // 12,809 future value minus 12 × 1,000 invested.
        assertEquals(809.0, sip.wealthGained, 0.0)
        assertEquals(12000.0, sip.totalInvested, 0.0)
        assertEquals(SIPResult(1000.0, 12000.0, 0.0, 12000.0, 0.0, 1), Calc.calculateSIP(1000.0, 0.0, 1))
        // With zero years the invested total is still one 1,000 instalment.
        assertEquals(1000.0, Calc.calculateSIP(1000.0, 0.0, 0).totalInvested, 0.0)
        assertEquals(0.0, Calc.calculateSIP(-1.0, 12.0, 1).totalFutureValue, 0.0)
    }

    @Test
    fun inflationAdjustedTarget() {
        val inflation = Calc.calculateInflationAdjustedTarget(100000.0, 6.0, 10.0)
        // 100,000 × 1.06^10 ≈ 179,084.77, rounded to 179,085; 100,000 / 179,085 is about 55.8% of
        // real value, reported as 56.
        assertEquals(179085.0, inflation.futureCostRequired, 0.0)
        assertEquals(79085.0, inflation.purchasingPowerLoss, 0.0)
        assertEquals(56, inflation.realValuePercentage)
        assertEquals(100, Calc.calculateInflationAdjustedTarget(0.0).realValuePercentage)
        // A negative span is raised to 0.1 years, as calculateFD below also does for 0 years.
        assertEquals(0.1, Calc.calculateInflationAdjustedTarget(1000.0, 6.0, -3.0).years, 0.0)
    }

    @Test
    fun fixedDepositAndEmi() {
        // 108,243 equals 100,000 × 1.02^4 rounded, leaving 8,243 of interest.
        assertEquals(FDResult(100000.0, 8.0, 1.0, 108243.0, 8243.0), Calc.calculateFD(100000.0, 8.0, 1.0))
        assertEquals(FDResult(5000.0, 0.0, 0.1, 5000.0, 0.0), Calc.calculateFD(5000.0, -1.0, 0.0))
        assertEquals(FDResult(0.0, 8.0, 2.0, 0.0, 0.0), Calc.calculateFD(-5000.0, 8.0, 2.0))

        // At 1% a month for 12 months the instalment rounds to 8,885; 12 × 8,885 = 106,620, of
        // which 6,620 is interest.
        assertEquals(EMIResult(8885.0, 106620.0, 6620.0, 100000.0), Calc.calculateEMI(100000.0, 12.0, 12))
        assertEquals(EMIResult(1000.0, 12000.0, 0.0, 12000.0), Calc.calculateEMI(12000.0, 0.0, 12))
        // With zero months the whole principal is a single instalment.
        assertEquals(12000.0, Calc.calculateEMI(12000.0, 0.0, 0).monthlyEmi, 0.0)
        assertEquals(EMIResult(0.0, 0.0, 0.0, 0.0), Calc.calculateEMI(-1.0, 12.0, 12))
    }

    @Test
    fun daysAndRequiredSavings() {
        assertEquals(10L, Calc.daysRemaining(day(10)))
        assertEquals(0L, Calc.daysRemaining(day(-10)))
        assertEquals(5L, Calc.daysElapsed(day(-5)))
        assertEquals(0L, Calc.daysElapsed(day(5)))

        // The shortfall is 10,000 − 4,000 = 6,000: over 30 days that is 200 a day, and 6,000 /
        // (30/7) = 1,400 a week.
        assertEquals(200.0, Calc.requiredDaily(10000.0, 4000.0, day(30)), 0.0)
        assertEquals(1400.0, Calc.requiredWeekly(10000.0, 4000.0, day(30)), 0.0)
        // 30 days counts as slightly under one month, so the monthly figure exceeds the 6,000
        // shortfall.
        assertEquals(6088.0, Calc.requiredMonthly(10000.0, 4000.0, day(30)), 0.0)
        // A past date: the whole shortfall now, in one week, or over half a month.
        assertEquals(6000.0, Calc.requiredDaily(10000.0, 4000.0, day(-1)), 0.0)
        assertEquals(6000.0, Calc.requiredWeekly(10000.0, 4000.0, day(-1)), 0.0)
        assertEquals(12000.0, Calc.requiredMonthly(10000.0, 4000.0, day(-1)), 0.0)
        // Savings already above the target need nothing more.
        assertEquals(0.0, Calc.requiredMonthly(10000.0, 12000.0, day(30)), 0.0)
    }

    @Test
    fun capacityFeasibilityAndSchedule() {
        // 50,000 − 20,000 − 5,000 − 5,000; a negative remainder, as in the next case, is floored
        // at 0.
        assertEquals(20000.0, Calc.savingsCapacity(50000.0, 20000.0, 5000.0, 5000.0), 0.0)
        assertEquals(0.0, Calc.savingsCapacity(10000.0, 20000.0, 0.0, 0.0), 0.0)
        // 7,000 needed against 10,000 of capacity is Doable, an exact match is Tight, anything
        // above is Not Realistic, and zero capacity gives Not Defined.
        assertEquals("Doable", Calc.feasibility(7000.0, 10000.0))
        assertEquals("Tight", Calc.feasibility(10000.0, 10000.0))
        assertEquals("Not Realistic", Calc.feasibility(10001.0, 10000.0))
        assertEquals("Not Defined", Calc.feasibility(100.0, 0.0))

        fun pace(saved: Double) = Calc.aheadBehindSchedule(100000.0, saved, day(-50), day(50))
        // Halfway through the 100-day span the plan expects 50,000: 56,000 is 6,000 ahead, a 4,000
        // surplus still counts as on track, and 40,000 is 10,000 behind.
        assertEquals(PaceStatus("ahead", 6000.0, "Ahead schedule (₹6,000)"), pace(56000.0))
        assertEquals(PaceStatus("on_track", 4000.0, "On track"), pace(54000.0))
        assertEquals(PaceStatus("behind", -10000.0, "Behind schedule (₹10,000)"), pace(40000.0))
        // Past the target date the plan expects the whole target: behind by what is missing.
        assertEquals(PaceStatus("behind", -75000.0, "Behind schedule (₹75,000)"),
            Calc.aheadBehindSchedule(140000.0, 65000.0, day(-400), day(-200)))
        // Having the full target after the date leaves no gap, which counts as on track.
        assertEquals("on_track", Calc.aheadBehindSchedule(140000.0, 140000.0, day(-400), day(-200)).status)
    }

    @Test
    fun formatInrGroupsLakhsAndCrores() {
        // Indian grouping puts commas after the last three digits, then after every two; the
        // fraction in 235,000.4 is dropped.
        assertEquals("₹12,34,56,789", Calc.formatINR(123456789.0))
        assertEquals("₹2,35,000", Calc.formatINR(235000.4))
        assertEquals(4, Calc.MILESTONES.size)
    }
}
