/*
 * Room's implementation of GoalDao, which declares no queries, over the shared database.
 */
package com.norvolix.data.local;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class GoalDao_Impl implements GoalDao {
    private final RoomDatabase __db;

    public GoalDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
