/*
 * Stores one transaction row, tied to its goal only through the plain goalId string, without a
 * foreign key.
 */
package com.norvolix.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "transactions")
data class TransactionEntity(
    @PrimaryKey
    val id: String,
    val goalId: String,
    val type: String,
    val amount: Double,
    val note: String,
    val date: String,
    val createdAt: String
)
