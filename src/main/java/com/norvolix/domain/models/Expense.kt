/*
 * Serializable record of one expense, with its date and creation time kept as plain strings.
 */
package com.norvolix.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class Expense(
    val id: String,
    val description: String,
    val amount: Double,
    val category: String,
    val date: String,
    val isRecurring: Boolean = false,
    val createdAt: String
)
