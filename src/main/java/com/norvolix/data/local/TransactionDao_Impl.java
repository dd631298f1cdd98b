/*
 * Reads and writes rows of the transactions table through the shared RoomDatabase, as Room would
 * generate it for TransactionDao. The insert replaces any row with the same id; the two deletes
 * reuse one prepared statement each; all writes suspend inside a write transaction. Both reads are
 * Flows that Room reruns whenever the invalidation tracker reports a change to transactions.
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

/**
 * Builds its insert adapter and both delete statements once, in the constructor, and reuses them
 * on every call against the one database it was given.
 */
public final class TransactionDao_Impl implements TransactionDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<TransactionEntity> __insertionAdapterOfTransactionEntity;
    /**
     * A shared statement is acquired for each call and released after it. If the cached statement
     * is already in use, SharedSQLiteStatement hands out a new one, so concurrent deletes never
     * share bound parameters.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTransactionsForGoal;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllTransactions;

    public TransactionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTransactionEntity = new EntityInsertionAdapter<TransactionEntity>(__db) {
            @Override
            protected String createQuery() {
                // The column order here must match bind's indexes 1 to 7; changing one means
                // changing the other. OR REPLACE deletes the row that has the same id before
                // inserting, so every column takes the new values.
                return "INSERT OR REPLACE INTO `transactions` (`id`,`goalId`,`type`,`amount`,`note`,`date`,`createdAt`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TransactionEntity value) {
                // Each index matches its position in createQuery's column list.
                statement.bindString(1, value.getId());
                statement.bindString(2, value.getGoalId());
                statement.bindString(3, value.getType());
                // amount is bound as a double, the only non-text column.
                statement.bindDouble(4, value.getAmount());
                statement.bindString(5, value.getNote());
                statement.bindString(6, value.getDate());
                statement.bindString(7, value.getCreatedAt());
            }
        };
        this.__preparedStmtOfDeleteTransactionsForGoal = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Its single placeholder is bound to the goal id in executeDelete.
                return "DELETE FROM transactions WHERE goalId = ?";
            }
        };
        this.__preparedStmtOfDeleteAllTransactions = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // It has no placeholder, which is why deleteAllTransactions passes a null goalId
                // and nothing gets bound.
                return "DELETE FROM transactions";
            }
        };
    }

    @Override
    public Object insertTransaction(final TransactionEntity transaction, Continuation<? super Unit> $completion) {
        // With its second argument true, CoroutinesRoom.execute runs the callable on Room's
        // transaction executor, off the caller's thread, and suspends until it ends. $completion
        // is the continuation Kotlin passes to every suspend function.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // endTransaction commits only if setTransactionSuccessful ran first. If insert
                // throws, that step is skipped and the insert rolls back.
                TransactionDao_Impl.this.__db.beginTransaction();
                try {
                    TransactionDao_Impl.this.__insertionAdapterOfTransactionEntity.insert(transaction);
                    TransactionDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TransactionDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteTransactionsForGoal(final String goalId, Continuation<? super Unit> $completion) {
        // For example, goalId "g" removes every row whose goalId is "g". When no row matches,
        // nothing is deleted and no error is raised.
        return executeDelete(this.__preparedStmtOfDeleteTransactionsForGoal, goalId, $completion);
    }

    @Override
    public Object deleteAllTransactions(Continuation<? super Unit> $completion) {
        // Here null means the statement takes no parameter; it is not a goal id.
        return executeDelete(this.__preparedStmtOfDeleteAllTransactions, null, $completion);
    }

    /**
     * Runs a shared delete statement, bound to goalId when one is given, in a write transaction
     * and returns the statement for reuse.
     */
    private Object executeDelete(final SharedSQLiteStatement statement, final String goalId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The outer finally releases the acquired statement even when the delete or the
                // transaction throws, so the shared statement can be handed out again.
                SupportSQLiteStatement _stmt = statement.acquire();
                // A statement reused from an earlier goal delete gets its parameter bound again on
                // every call.
                if (goalId != null) {
                    _stmt.bindString(1, goalId);
                }
                try {
                    TransactionDao_Impl.this.__db.beginTransaction();
                    try {
                        // The count of deleted rows is discarded; callers get only Unit.
                        _stmt.executeUpdateDelete();
                        TransactionDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        TransactionDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    statement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<TransactionEntity>> getTransactionsForGoal(final String goalId) {
        // The query is taken from Room's pool with one argument slot and bound once, so the Flow
        // reruns with the same goalId for as long as it lives.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM transactions WHERE goalId = ? ORDER BY date DESC", 1);
        _statement.bindString(1, goalId);
        return queryFlow(_statement);
    }

    @Override
    public Flow<List<TransactionEntity>> getAllTransactionsFlow() {
        // Zero argument slots, because this query has no placeholder.
        return queryFlow(RoomSQLiteQuery.acquire("SELECT * FROM transactions ORDER BY date DESC", 0));
    }

    /**
     * A Flow of the statement's rows that reruns after each write to transactions.
     */
    private Flow<List<TransactionEntity>> queryFlow(final RoomSQLiteQuery _statement) {
        // The false means each rerun reads without a write transaction. Only "transactions" is
        // watched, so writes to other tables never make it emit again.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"transactions"}, new Callable<List<TransactionEntity>>() {
            @Override
            public List<TransactionEntity> call() throws Exception {
                // The query reads straight from the database, without copying the cursor and
                // without a cancellation signal.
                Cursor _cursor = DBUtil.query(TransactionDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once per run, not once per row, so the
                    // column order of SELECT * does not matter. A missing column throws when the
                    // query runs.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfGoalId = CursorUtil.getColumnIndexOrThrow(_cursor, "goalId");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    // getCount sizes the list exactly. An empty table gives an empty list, not
                    // null.
                    List<TransactionEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The arguments follow TransactionEntity's constructor order: id, goalId,
                        // type, amount, note, date, createdAt.
                        _result.add(new TransactionEntity(
                                _cursor.getString(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfGoalId),
                                _cursor.getString(_cursorIndexOfType),
                                _cursor.getDouble(_cursorIndexOfAmount),
                                _cursor.getString(_cursorIndexOfNote),
                                _cursor.getString(_cursorIndexOfDate),
                                _cursor.getString(_cursorIndexOfCreatedAt)));
                    }
                    return _result;
                } finally {
                    // Every run closes its cursor, even when a getter throws partway through.
                    _cursor.close();
                }
            }

            // Every rerun reuses the same bound query, so it goes back to the pool only when this
            // callable is garbage-collected, not after each run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * No type converters are needed, since every column maps directly to String or double.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
