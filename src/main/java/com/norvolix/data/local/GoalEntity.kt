/*
 * Defines the Room row for one goal in the goals table, with amounts as Double and dates, status,
 * priority and milestones kept as plain strings.
 */
package com.norvolix.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "goals")
data class GoalEntity(
    @PrimaryKey
    val id: String,
    val name: String,
    val type: String,
    val category: String,
    val targetAmount: Double,
    val currentAmount: Double,
    val startDate: String,
    val targetDate: String,
    val priority: String,
    val icon: String,
    val note: String?,
    val productUrl: String?,
    val recurringContribution: Double?,
    val recurringFrequency: String?,
    val status: String,
    val celebratedMilestones: String,
    val createdAt: String,
    val updatedAt: String
)
