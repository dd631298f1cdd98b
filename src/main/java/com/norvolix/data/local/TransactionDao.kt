/*
 * Declares Room access to the transactions table: two Flow reads that re-emit whenever the table
 * changes, an overwriting insert, and per-goal or full deletes.
 */
package com.norvolix.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionDao {
    /**
     * Newest first; date is a String column, so this sort is lexical and matches time order only
     * for sortable formats.
     */
    @Query("SELECT * FROM transactions WHERE goalId = :goalId ORDER BY date DESC")
    fun getTransactionsForGoal(goalId: String): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions ORDER BY date DESC")
    fun getAllTransactionsFlow(): Flow<List<TransactionEntity>>

    /**
     * An existing id gets its row replaced instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTransaction(transaction: TransactionEntity)

    @Query("DELETE FROM transactions WHERE goalId = :goalId")
    suspend fun deleteTransactionsForGoal(goalId: String)

    @Query("DELETE FROM transactions")
    suspend fun deleteAllTransactions()
}
