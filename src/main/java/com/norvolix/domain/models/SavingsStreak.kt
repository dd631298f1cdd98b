/*
 * Serializable record of a saver's deposit streak, with every field defaulting to zero or null.
 */
package com.norvolix.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class SavingsStreak(
    val currentStreak: Int = 0,
    val longestStreak: Int = 0,
    val lastDepositDate: String? = null,
    val totalDepositDays: Int = 0
)
