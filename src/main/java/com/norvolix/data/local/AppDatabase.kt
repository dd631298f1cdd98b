/*
 * The app's Room database of goals, transactions, expenses and budgets. AppDatabase_Impl, written
 * as Room would generate it, builds the schema and the DAOs; a caller opens it with
 * Room.databaseBuilder(context, AppDatabase::class.java, name).build().
 */
package com.norvolix.data.local

import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun goalDao(): GoalDao

    abstract fun transactionDao(): TransactionDao

    abstract fun expenseDao(): ExpenseDao

    abstract fun budgetDao(): BudgetDao
}
