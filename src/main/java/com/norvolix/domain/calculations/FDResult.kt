/*
 * Holds fixed deposit inputs and rounded maturity results.
 */
package com.norvolix.domain.calculations

data class FDResult(
    val principal: Double,
    val annualInterestRate: Double,
    val tenureYears: Double,
    val maturityAmount: Double,
    val totalInterestEarned: Double
)
