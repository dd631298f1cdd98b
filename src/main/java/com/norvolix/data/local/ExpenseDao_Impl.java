/*
 * Reads and writes rows of the expenses table through a shared RoomDatabase. Inserts use a
 * reusable insertion adapter that replaces any row with the same id. Deletes reuse one prepared
 * statement bound to the id, and both writes run as suspending calls inside a write transaction.
 * The list query is exposed as a Flow that Room reruns whenever the invalidation tracker reports a
 * change to expenses, so inserts and deletes made here reach collectors without extra calls.
 */
package com.norvolix.data.local;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ExpenseDao_Impl implements ExpenseDao {
    private final RoomDatabase __db;
    /**
     * Both statements are compiled on first use and reused across calls; the shared delete
     * statement must be released after each use so the next caller can acquire it.
     */
    private final EntityInsertionAdapter<ExpenseEntity> __insertionAdapterOfExpenseEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteExpense;

    public ExpenseDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfExpenseEntity = new EntityInsertionAdapter<ExpenseEntity>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE means that inserting an expense whose id already exists overwrites
                // that row instead of failing, so this insert also acts as an update.
                return "INSERT OR REPLACE INTO `expenses` (`id`,`description`,`amount`,`category`,`date`,`isRecurring`,`createdAt`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ExpenseEntity value) {
                statement.bindString(1, value.getId());
                statement.bindString(2, value.getDescription());
                statement.bindDouble(3, value.getAmount());
                statement.bindString(4, value.getCategory());
                statement.bindString(5, value.getDate());
                // The boolean is stored as 1 or 0 in the INTEGER column.
                statement.bindLong(6, value.isRecurring() ? 1L : 0L);
                statement.bindString(7, value.getCreatedAt());
            }
        };
        this.__preparedStmtOfDeleteExpense = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM expenses WHERE id = ?";
            }
        };
    }

    @Override
    public Object insertExpense(final ExpenseEntity expense, Continuation<? super Unit> $completion) {
        // The true flag makes Room run the callable in its transaction context, off the calling
        // thread, while the caller suspends until it finishes.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The insert is committed only if it returns normally; an exception skips
                // setTransactionSuccessful, and endTransaction rolls it back.
                ExpenseDao_Impl.this.__db.beginTransaction();
                try {
                    ExpenseDao_Impl.this.__insertionAdapterOfExpenseEntity.insert(expense);
                    ExpenseDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ExpenseDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteExpense(final String id, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired and bound before the transaction begins; the outer
                // finally returns it for reuse even if the delete throws.
                SupportSQLiteStatement _stmt = ExpenseDao_Impl.this.__preparedStmtOfDeleteExpense.acquire();
                _stmt.bindString(1, id);
                try {
                    ExpenseDao_Impl.this.__db.beginTransaction();
                    try {
                        // An id with no matching row deletes nothing and raises no error; the
                        // affected-row count is discarded.
                        _stmt.executeUpdateDelete();
                        ExpenseDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        ExpenseDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    ExpenseDao_Impl.this.__preparedStmtOfDeleteExpense.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<ExpenseEntity>> getAllExpensesFlow() {
        // The query is built once per call and reused on every rerun of the flow; date is TEXT, so
        // rows are ordered by string comparison rather than by calendar value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM expenses ORDER BY date DESC", 0);
        // false runs the query without a transaction; listing only expenses means writes to the
        // other tables never make this flow emit.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"expenses"}, new Callable<List<ExpenseEntity>>() {
            @Override
            public List<ExpenseEntity> call() throws Exception {
                // Column indices are looked up by name on each run; a missing column throws
                // instead of reading the wrong field.
                Cursor _cursor = DBUtil.query(ExpenseDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfIsRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecurring");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    // Presized to the row count; an empty table yields an empty list, never null.
                    List<ExpenseEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpId = _cursor.getString(_cursorIndexOfId);
                        String _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        double _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
                        String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        String _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        // Any non-zero stored value reads back as true.
                        boolean _tmpIsRecurring = _cursor.getInt(_cursorIndexOfIsRecurring) != 0;
                        String _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                        _result.add(new ExpenseEntity(_tmpId, _tmpDescription, _tmpAmount, _tmpCategory, _tmpDate, _tmpIsRecurring, _tmpCreatedAt));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * No type converters are needed, since every column maps directly to String, double or
     * boolean.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
