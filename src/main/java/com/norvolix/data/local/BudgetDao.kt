/*
 * Room access to the budgets table. No caller reads or writes budgets through it yet, so it
 * declares no queries.
 */
package com.norvolix.data.local

import androidx.room.Dao

@Dao
interface BudgetDao
