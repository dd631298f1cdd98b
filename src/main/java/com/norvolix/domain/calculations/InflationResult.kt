/*
 * Holds an inflation projection's inputs with its future cost, extra cost and whole-number
 * retained percentage.
 */
package com.norvolix.domain.calculations

data class InflationResult(
    val currentCost: Double,
    val annualInflationRate: Double,
    val years: Double,
    val futureCostRequired: Double,
    val purchasingPowerLoss: Double,
    val realValuePercentage: Int
)
