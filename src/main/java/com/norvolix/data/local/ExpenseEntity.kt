/*
 * Stores one expense row; isRecurring is kept as 1 or 0 in an INTEGER column.
 */
package com.norvolix.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "expenses")
data class ExpenseEntity(
    @PrimaryKey
    val id: String,
    val description: String,
    val amount: Double,
    val category: String,
    val date: String,
    val isRecurring: Boolean,
    val createdAt: String
)
