package com.norvolix.domain.models

import kotlinx.serialization.Serializable

/**
 * Holds user preferences as one serializable record; when decoding with kotlinx.serialization,
 * fields missing from the input take the defaults shown, so the nullable amounts stay null unless
 * provided.
 */
@Serializable
data class AppSettings(
    val theme: String = "system",
    val currency: String = "INR",
    val currencySymbol: String = "₹",
    val monthlyIncome: Double? = null,
    val fixedMonthlyExpenses: Double? = null,
    val otherMonthlySavings: Double? = null,
    val safetyBuffer: Double? = null,
    val notificationsEnabled: Boolean = false,
    val biometricsEnabled: Boolean = false,
    val appLockEnabled: Boolean = false,
    val pinHash: String? = null,
    val pinSalt: String? = null
)
