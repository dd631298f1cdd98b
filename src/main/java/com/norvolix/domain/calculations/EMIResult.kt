/*
 * Holds the rupee outputs of the loan EMI calculation.
 */
package com.norvolix.domain.calculations

data class EMIResult(
    val monthlyEmi: Double,
    val totalPayment: Double,
    val totalInterest: Double,
    val loanAmount: Double
)
