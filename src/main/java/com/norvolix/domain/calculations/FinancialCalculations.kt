/*
 * Pure savings and loan math used to plan goals. Each calculator clamps negative inputs to zero,
 * computes a closed-form amount, rounds it to whole rupees, then derives interest from the rounded
 * figure so the shown parts add up. The date helpers parse ISO dates against today's clock, and
 * requiredMonthly, savingsCapacity and feasibility chain into a monthly affordability verdict.
 */
package com.norvolix.domain.calculations

import android.icu.text.NumberFormat
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong

object FinancialCalculations {

    // Progress percentages that count as milestones; Goal.celebratedMilestones holds those reached.
    val MILESTONES = listOf(25, 50, 75, 100)

    fun formatINR(amount: Double): String {
        // The en-IN locale gives the rupee symbol and lakh/crore digit grouping. Zero fraction
        // digits means paise are rounded half-even by NumberFormat.
        val nf = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
        nf.maximumFractionDigits = 0
        return nf.format(amount)
    }

    fun calculateRD(
        monthlyDeposit: Double,
        annualInterestRate: Double,
        tenureMonths: Int
    ): RDResult {
        val deposit = max(0.0, monthlyDeposit)
        val ratePct = max(0.0, annualInterestRate)
        val tenureYears = tenureMonths.toDouble() / 12.0

        val totalDepositedExact = deposit * tenureMonths
        // A zero deposit or non-positive tenure returns the raw rate with all amounts zero.
        if (deposit <= 0.0 || tenureMonths <= 0) {
            return RDResult(deposit, annualInterestRate, tenureMonths, 0.0, 0.0, 0.0, 0.0)
        }

        if (ratePct <= 0.0) {
            return RDResult(
                monthlyDeposit = deposit,
                annualInterestRate = 0.0,
                tenureMonths = tenureMonths,
                totalDeposited = totalDepositedExact,
                maturityAmount = totalDepositedExact,
                totalInterestEarned = 0.0,
                effectiveReturnPct = 0.0
            )
        }

        val ratePeriodic = ratePct / 100.0 / 4.0
        // Quarterly compounding turned into monthly installments: dividing by 1 - (1+r)^(-1/3)
        // sums the deposits at a one-month rate. For example, 1,000 a month at 8% for 12 months
        // gives r = 0.02 and a maturity of about 12,529.
        val maturityAmountExact = ((1.0 + ratePeriodic).pow(4.0 * tenureYears) - 1.0) / (1.0 - (1.0 + ratePeriodic).pow(-1.0 / 3.0)) * deposit
        val maturityRounded = maturityAmountExact.roundToLong().toDouble()
        val totalInterestEarned = maxOf(0.0, maturityRounded - totalDepositedExact)
        // The return percentage uses the unclamped interest difference
        val effectiveReturnPct = if (totalDepositedExact > 0.0 && tenureYears > 0.0) {
            ((maturityRounded - totalDepositedExact) / totalDepositedExact / tenureYears) * 100.0
        } else {
            0.0
        }

        return RDResult(
            monthlyDeposit = deposit,
            annualInterestRate = annualInterestRate,
            tenureMonths = tenureMonths,
            totalDeposited = totalDepositedExact,
            maturityAmount = maturityRounded,
            totalInterestEarned = totalInterestEarned,
            effectiveReturnPct = (effectiveReturnPct * 100.0).roundToInt() / 100.0
        )
    }

    fun calculateFD(
        principal: Double,
        annualInterestRate: Double,
        tenureYears: Double
    ): FDResult {
        val p = max(0.0, principal)
        val rate = max(0.0, annualInterestRate)
        // A tenure under 0.1 years is raised to 0.1, so the returned tenure can differ from the
        // input.
        val years = max(0.1, tenureYears)

        if (p <= 0.0) return FDResult(0.0, rate, years, 0.0, 0.0)
        if (rate <= 0.0) return FDResult(p, 0.0, years, p, 0.0)

        val quarterlyRate = rate / 400.0 // (r/4) / 100.0
        val nQuarters = 4.0 * years

        // For example, 100,000 at 8% for 1 year gives 1.02^4 = 1.08243216, so the maturity is
        // 108,243 and the interest is 8,243.
        val maturityExact = p * (1.0 + quarterlyRate).pow(nQuarters)
        val maturityRounded = maturityExact.roundToLong().toDouble()
        val totalInterestEarned = max(0.0, maturityRounded - p)

        return FDResult(
            principal = p,
            annualInterestRate = rate,
            tenureYears = years,
            maturityAmount = maturityRounded,
            totalInterestEarned = totalInterestEarned
        )
    }

    fun calculateEMI(
        principal: Double,
        annualInterestRate: Double,
        tenureMonths: Int
    ): EMIResult {
        val loanAmount = max(0.0, principal)
        val ratePct = max(0.0, annualInterestRate)
        // A tenure of zero or less is treated as one month.
        val n = max(1, tenureMonths)

        val rMonthly = ratePct / 12.0 / 100.0

        if (loanAmount <= 0.0) {
            return EMIResult(0.0, 0.0, 0.0, 0.0)
        }

        if (rMonthly <= 0.0) {
            // With no interest, the total payment is reported as the loan itself, not the rounded
            // EMI times n.
            val emiZeroInterest = (loanAmount / n).roundToLong().toDouble()
            return EMIResult(emiZeroInterest, loanAmount, 0.0, loanAmount)
        }

        val factor = (1.0 + rMonthly).pow(n.toDouble())
        // Standard amortizing EMI. For example, 100,000 at 12% for 12 months gives factor 1.01^12
        // ≈ 1.126825 and an EMI of 8,885.
        val monthlyEmiExact = (loanAmount * rMonthly * factor) / (factor - 1.0)
        val monthlyEmiRounded = monthlyEmiExact.roundToLong().toDouble()

        // Totals come from the rounded EMI: 8,885 × 12 = 106,620, so the interest is 6,620.
        val totalPaymentExact = monthlyEmiRounded * n
        val totalInterestExact = maxOf(0.0, totalPaymentExact - loanAmount)

        return EMIResult(
            monthlyEmi = monthlyEmiRounded,
            totalPayment = totalPaymentExact.roundToLong().toDouble(),
            totalInterest = totalInterestExact,
            loanAmount = loanAmount
        )
    }

    fun calculateSIP(
        monthlyInvestment: Double,
        annualReturnRate: Double,
        durationYears: Int
    ): SIPResult {
        val m = max(0.0, monthlyInvestment)
        val annualRate = max(0.0, annualReturnRate)
        // At least one month even when durationYears is 0, but the result still echoes the raw
        // durationYears.
        val totalMonths = max(1, durationYears * 12)

        val i = (annualRate / 12.0) / 100.0
        val investedExact = m * totalMonths

        if (m <= 0.0) {
            return SIPResult(0.0, 0.0, 0.0, 0.0, annualReturnRate, durationYears)
        }
        if (i <= 0.0) {
            val totalValueZeroInterest = m * totalMonths
            return SIPResult(
                monthlyInvestment = m,
                totalInvested = totalValueZeroInterest,
                wealthGained = 0.0,
                totalFutureValue = totalValueZeroInterest,
                annualReturnRate = 0.0,
                durationYears = durationYears
            )
        }

        // Future value with each installment made at the start of the month, hence the extra
        // (1+i). For example, 1,000 at 12% for 1 year gives about 12,809, with 809 gained over
        // 12,000 invested.
        val fvExact = m * (((1.0 + i).pow(totalMonths.toDouble()) - 1.0) / i) * (1.0 + i)
        val fvRounded = fvExact.roundToLong().toDouble()
        val wealthGainedExact = maxOf(0.0, fvRounded - investedExact)

        return SIPResult(
            monthlyInvestment = m,
            totalInvested = investedExact,
            wealthGained = wealthGainedExact,
            totalFutureValue = fvRounded,
            annualReturnRate = annualReturnRate,
            durationYears = durationYears
        )
    }

    fun calculateInflationAdjustedTarget(
        currentCost: Double,
        annualInflationRate: Double = 6.0,
        years: Double = 1.0
    ): InflationResult {
        val cost = max(0.0, currentCost)
        val rate = max(0.0, annualInflationRate)
        val period = max(0.1, years)

        // For example, 100,000 at 6% for 10 years becomes 179,085, a loss of 79,085. The real
        // value is 56%.
        val futureCostExact = cost * (1.0 + rate / 100.0).pow(period)
        val futureCostRounded = futureCostExact.roundToLong().toDouble()
        val purchasingPowerLoss = max(0.0, futureCostRounded - cost)
        val realValuePercentage = if (futureCostRounded > 0.0) {
            ((cost / futureCostRounded) * 100.0).roundToInt()
        } else {
            100
        }

        return InflationResult(
            currentCost = cost,
            annualInflationRate = rate,
            years = period,
            futureCostRequired = futureCostRounded,
            purchasingPowerLoss = purchasingPowerLoss,
            realValuePercentage = realValuePercentage
        )
    }

    // --- DATE CALCULATIONS ---

    fun daysRemaining(targetDateStr: String): Long {
        // Parses ISO yyyy-MM-dd and throws on other formats. A date already past returns 0.
        val target = LocalDate.parse(targetDateStr)
        val today = LocalDate.now()
        return max(0L, ChronoUnit.DAYS.between(today, target))
    }

    fun daysElapsed(startDateStr: String): Long {
        val start = LocalDate.parse(startDateStr)
        val today = LocalDate.now()
        return max(0L, ChronoUnit.DAYS.between(start, today))
    }

    fun requiredDaily(targetAmount: Double, currentAmount: Double, targetDateStr: String): Double {
        val remDays = daysRemaining(targetDateStr)
        val remaining = max(0.0, targetAmount - currentAmount)
        // With no days left, the whole shortfall is due at once, unrounded.
        if (remDays <= 0L) return remaining
        return (remaining / remDays).roundToLong().toDouble()
    }

    fun requiredWeekly(targetAmount: Double, currentAmount: Double, targetDateStr: String): Double {
        val remDays = daysRemaining(targetDateStr)
        val remaining = max(0.0, targetAmount - currentAmount)
        // Anything under a week counts as one week, so the whole shortfall is spread over at least
        // one payment.
        val weeks = max(1.0, remDays / 7.0)
        return (remaining / weeks).roundToLong().toDouble()
    }

    fun requiredMonthly(targetAmount: Double, currentAmount: Double, targetDateStr: String): Double {
        val remDays = daysRemaining(targetDateStr)
        val remaining = max(0.0, targetAmount - currentAmount)
        // 30.4375 is 365.25 / 12, the mean month length. The floor of half a month caps the result
        // at twice the shortfall.
        val months = max(0.5, remDays / 30.4375)
        return (remaining / months).roundToLong().toDouble()
    }

    fun savingsCapacity(income: Double, fixedExpenses: Double, otherSavings: Double, safetyBuffer: Double): Double {
        return max(0.0, income - fixedExpenses - otherSavings - safetyBuffer)
    }

    fun feasibility(requiredMonthly: Double, capacity: Double): String {
        // A capacity of zero or less gives no verdict rather than dividing by zero.
        if (capacity <= 0.0) return "Not Defined"
        val ratio = requiredMonthly / capacity
        return when {
            // For example, 7,000 required against a capacity of 10,000 is a ratio of 0.7, which is
            // still Doable.
            ratio <= 0.7 -> "Doable"
            ratio <= 1.0 -> "Tight"
            else -> "Not Realistic"
        }
    }

    fun aheadBehindSchedule(
        targetAmount: Double,
        currentAmount: Double,
        startDateStr: String,
        targetDateStr: String
    ): PaceStatus {
        val start = LocalDate.parse(startDateStr)
        val target = LocalDate.parse(targetDateStr)
        val today = LocalDate.now()

        val totalDays = max(1L, ChronoUnit.DAYS.between(start, target))
        // Elapsed time is capped at totalDays, so after the target date the expected amount is the
        // target itself.
        val elapsed = min(totalDays, max(0L, ChronoUnit.DAYS.between(start, today)))

        val expectedAmount = targetAmount * (elapsed.toDouble() / totalDays.toDouble())

        val difference = currentAmount - expectedAmount
        // For example, a target of 100,000 with 50 of 100 days gone expects 50,000 with a
        // tolerance of 5,000. Saving 56,000 is a difference of 6,000, which is ahead.
        val varianceThreshold = targetAmount * 0.05 // 5% variance tolerance

        val status = when {
            difference > varianceThreshold -> "ahead"
            difference < -varianceThreshold -> "behind"
            else -> "on_track"
        }

        // The behind message negates the difference so the formatted amount is positive.
        val message = when (status) {
            "ahead" -> "Ahead schedule (${formatINR(difference)})"
            "behind" -> "Behind schedule (${formatINR(-difference)})"
            else -> "On track"
        }

        return PaceStatus(status, difference, message)
    }
}
