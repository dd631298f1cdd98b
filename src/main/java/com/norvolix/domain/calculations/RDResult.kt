/*
 * Holds recurring-deposit inputs, with tenure in whole months, and the resulting totals, interest
 * earned and effective annual yield.
 */
package com.norvolix.domain.calculations

data class RDResult(
    val monthlyDeposit: Double,
    val annualInterestRate: Double,
    val tenureMonths: Int,
    val totalDeposited: Double,
    val maturityAmount: Double,
    val totalInterestEarned: Double,
    val effectiveReturnPct: Double
)
