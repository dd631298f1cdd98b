/*
 * Serializable record of one amount linked to a goal by goalId, with type and dates stored as
 * plain strings.
 */
package com.norvolix.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class Transaction(
    val id: String,
    val goalId: String,
    val type: String,
    val amount: Double,
    val note: String = "",
    val date: String,
    val createdAt: String
)
