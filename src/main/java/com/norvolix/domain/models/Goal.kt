/*
 * Holds one savings goal as an immutable, serializable record: target and saved amounts, date
 * strings, priority, status, optional recurring contribution and the milestones already
 * celebrated.
 */
package com.norvolix.domain.models

import kotlinx.serialization.Serializable

/**
 * When kotlinx.serialization decodes a Goal, any property with a default may be missing from the
 * input and takes that default.
 */
@Serializable
data class Goal(
    val id: String,
    val name: String,
    val type: GoalType = GoalType.PURCHASE,
    val category: String,
    val targetAmount: Double,
    val currentAmount: Double = 0.0,
    val startDate: String,
    val targetDate: String,
    val priority: Priority = Priority.MEDIUM,
    val icon: String = "target",
    val note: String? = null,
    val productUrl: String? = null,
    val recurringContribution: Double? = null,
    val recurringFrequency: SavingsFrequency? = null,
    val status: GoalStatus = GoalStatus.ACTIVE,
    val celebratedMilestones: List<Int> = emptyList(),
    val createdAt: String,
    val updatedAt: String
)
