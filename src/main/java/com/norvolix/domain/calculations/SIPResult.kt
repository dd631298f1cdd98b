/*
 * Holds monthly SIP inputs, with duration in whole years, and the resulting invested, returns and
 * maturity totals.
 */
package com.norvolix.domain.calculations

data class SIPResult(
    val monthlyInvestment: Double,
    val totalInvested: Double,
    val wealthGained: Double,
    val totalFutureValue: Double,
    val annualReturnRate: Double,
    val durationYears: Int
)
