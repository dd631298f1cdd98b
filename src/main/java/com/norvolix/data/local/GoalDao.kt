/*
 * Room access to the goals table. No caller reads or writes goals through it yet, so it
 * declares no queries.
 */
package com.norvolix.data.local

import androidx.room.Dao

@Dao
interface GoalDao
