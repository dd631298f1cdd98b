/*
 * Room's implementation of BudgetDao, which declares no queries, over the shared database.
 */
package com.norvolix.data.local;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class BudgetDao_Impl implements BudgetDao {
    private final RoomDatabase __db;

    public BudgetDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
