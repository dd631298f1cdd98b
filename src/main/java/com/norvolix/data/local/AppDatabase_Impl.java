/*
 * Builds, checks and empties the SQLite schema for four tables (goals, transactions, expenses and
 * budgets), and hands out one DAO object per table. createOpenHelper wires a delegate into the
 * open helper. On a new file the delegate creates the tables and stores an identity hash; on every
 * open it records the database and starts invalidation tracking; it also compares the live schema
 * against the expected columns. The invalidation tracker watches the same four table names, so DAO
 * flows rerun their queries after writes to those tables. Each DAO getter builds its object
 * lazily, and every DAO shares this same database instance.
 */
package com.norvolix.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO is created at most once by its getter below; volatile lets the unlocked first check
     * see a fully built object that another thread published.
     */
    private volatile BudgetDao _budgetDao;
    private volatile ExpenseDao _expenseDao;
    private volatile GoalDao _goalDao;
    private volatile TransactionDao _transactionDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper calls the delegate methods below as the file is created, migrated or
        // opened; the 1 given to Delegate is the schema version it reports.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every NOT NULL column here must also be marked notNull in onValidateSchema; in
                // goals, only note, productUrl, recurringContribution and recurringFrequency may
                // hold NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `goals` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `targetAmount` REAL NOT NULL, `currentAmount` REAL NOT NULL, `startDate` TEXT NOT NULL, `targetDate` TEXT NOT NULL, `priority` TEXT NOT NULL, `icon` TEXT NOT NULL, `note` TEXT, `productUrl` TEXT, `recurringContribution` REAL, `recurringFrequency` TEXT, `status` TEXT NOT NULL, `celebratedMilestones` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // goalId has no foreign key constraint, so the database itself neither links nor
                // cascades transaction rows to goals.
                db.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` TEXT NOT NULL, `goalId` TEXT NOT NULL, `type` TEXT NOT NULL, `amount` REAL NOT NULL, `note` TEXT NOT NULL, `date` TEXT NOT NULL, `createdAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // isRecurring is INTEGER because SQLite has no boolean type; ExpenseDao writes 1
                // or 0 into it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `expenses` (`id` TEXT NOT NULL, `description` TEXT NOT NULL, `amount` REAL NOT NULL, `category` TEXT NOT NULL, `date` TEXT NOT NULL, `isRecurring` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `budgets` (`id` TEXT NOT NULL, `category` TEXT NOT NULL, `monthlyLimit` REAL NOT NULL, `month` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table keeps a single row with id 42; RoomOpenHelper compares the
                // hash stored there with the first hash passed to its constructor below, so the
                // two literals must stay identical.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6668f05f24f86e394a622b2e0e46fd1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs when a destructive migration is chosen; once the tables are gone, each
                // registered callback receives onDestructiveMigration with the same database
                // handle.
                db.execSQL("DROP TABLE IF EXISTS `goals`");
                db.execSQL("DROP TABLE IF EXISTS `transactions`");
                db.execSQL("DROP TABLE IF EXISTS `expenses`");
                db.execSQL("DROP TABLE IF EXISTS `budgets`");
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                // mCallbacks is null when no callbacks were registered, which is why every
                // callback loop in this delegate is guarded.
                if (list != null) {
                    for (RoomDatabase.Callback _callback : list) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // RoomOpenHelper calls this after createAllTables on a new file, so callbacks can
                // seed data into tables that already exist.
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback _callback : list) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set and the invalidation tracker initialised before callbacks
                // run, so a callback that queries or observes already sees a live, tracked
                // database.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback _callback : list) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before any migration step; no FTS tables are declared
                // here, so there are none of these triggers to remove.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing to restore after migration, because no FTS tables or views are declared.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each expected Column gives the name, SQL type, notNull flag and position in the
                // primary key (1 for id, 0 for every other column); the map is keyed by column
                // name, so the physical column order does not matter.
                HashMap<String, TableInfo.Column> _columnsGoals = new HashMap<>(18);
                _columnsGoals.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsGoals.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsGoals.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsGoals.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                _columnsGoals.put("targetAmount", new TableInfo.Column("targetAmount", "REAL", true, 0, null, 1));
                _columnsGoals.put("currentAmount", new TableInfo.Column("currentAmount", "REAL", true, 0, null, 1));
                _columnsGoals.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, 1));
                _columnsGoals.put("targetDate", new TableInfo.Column("targetDate", "TEXT", true, 0, null, 1));
                _columnsGoals.put("priority", new TableInfo.Column("priority", "TEXT", true, 0, null, 1));
                _columnsGoals.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
                _columnsGoals.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
                _columnsGoals.put("productUrl", new TableInfo.Column("productUrl", "TEXT", false, 0, null, 1));
                _columnsGoals.put("recurringContribution", new TableInfo.Column("recurringContribution", "REAL", false, 0, null, 1));
                _columnsGoals.put("recurringFrequency", new TableInfo.Column("recurringFrequency", "TEXT", false, 0, null, 1));
                _columnsGoals.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsGoals.put("celebratedMilestones", new TableInfo.Column("celebratedMilestones", "TEXT", true, 0, null, 1));
                _columnsGoals.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, 1));
                _columnsGoals.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, 1));
                // No foreign keys or indices are expected for goals, which matches its CREATE
                // TABLE statement above.
                HashSet<TableInfo.ForeignKey> _foreignKeysGoals = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesGoals = new HashSet<>(0);
                TableInfo _infoGoals = new TableInfo("goals", _columnsGoals, _foreignKeysGoals, _indicesGoals);
                // TableInfo.read inspects the live table; a missing table reads back with no
                // columns, so it also fails the comparison.
                TableInfo _existingGoals = TableInfo.read(db, "goals");
                // The first mismatching table returns at once with an Expected/Found message and
                // later tables are never checked; RoomOpenHelper then rejects the open with that
                // message.
                if (!_infoGoals.equals(_existingGoals)) {
                    return new RoomOpenHelper.ValidationResult(false, "goals(com.norvolix.data.local.GoalEntity).\n Expected:\n" + _infoGoals + "\n Found:\n" + _existingGoals);
                }
                // Same check for transactions: seven columns, all notNull, with id as the only
                // primary key column, mirroring its CREATE TABLE.
                HashMap<String, TableInfo.Column> _columnsTransactions = new HashMap<>(7);
                _columnsTransactions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsTransactions.put("goalId", new TableInfo.Column("goalId", "TEXT", true, 0, null, 1));
                _columnsTransactions.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsTransactions.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
                _columnsTransactions.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, 1));
                _columnsTransactions.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                _columnsTransactions.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTransactions = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTransactions = new HashSet<>(0);
                TableInfo _infoTransactions = new TableInfo("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions);
                TableInfo _existingTransactions = TableInfo.read(db, "transactions");
                if (!_infoTransactions.equals(_existingTransactions)) {
                    return new RoomOpenHelper.ValidationResult(false, "transactions(com.norvolix.data.local.TransactionEntity).\n Expected:\n" + _infoTransactions + "\n Found:\n" + _existingTransactions);
                }
                HashMap<String, TableInfo.Column> _columnsExpenses = new HashMap<>(7);
                _columnsExpenses.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsExpenses.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                _columnsExpenses.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
                _columnsExpenses.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                _columnsExpenses.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                // The type string must match the INTEGER used in createAllTables exactly, or
                // validation fails even when the stored values are fine.
                _columnsExpenses.put("isRecurring", new TableInfo.Column("isRecurring", "INTEGER", true, 0, null, 1));
                _columnsExpenses.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysExpenses = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesExpenses = new HashSet<>(0);
                TableInfo _infoExpenses = new TableInfo("expenses", _columnsExpenses, _foreignKeysExpenses, _indicesExpenses);
                TableInfo _existingExpenses = TableInfo.read(db, "expenses");
                if (!_infoExpenses.equals(_existingExpenses)) {
                    return new RoomOpenHelper.ValidationResult(false, "expenses(com.norvolix.data.local.ExpenseEntity).\n Expected:\n" + _infoExpenses + "\n Found:\n" + _existingExpenses);
                }
                // budgets is checked last; a mismatch here is reported only when the three earlier
                // tables already match.
                HashMap<String, TableInfo.Column> _columnsBudgets = new HashMap<>(4);
                _columnsBudgets.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsBudgets.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                _columnsBudgets.put("monthlyLimit", new TableInfo.Column("monthlyLimit", "REAL", true, 0, null, 1));
                _columnsBudgets.put("month", new TableInfo.Column("month", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysBudgets = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesBudgets = new HashSet<>(0);
                TableInfo _infoBudgets = new TableInfo("budgets", _columnsBudgets, _foreignKeysBudgets, _indicesBudgets);
                TableInfo _existingBudgets = TableInfo.read(db, "budgets");
                if (!_infoBudgets.equals(_existingBudgets)) {
                    return new RoomOpenHelper.ValidationResult(false, "budgets(com.norvolix.data.local.BudgetEntity).\n Expected:\n" + _infoBudgets + "\n Found:\n" + _existingBudgets);
                }
                // Reached only when all four tables match their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a6668f05f24f86e394a622b2e0e46fd1", "b77a8c279823547f5bda8b260a7676a3");
        // The helper opens the file named in the configuration and routes its create, upgrade and
        // open events to _openCallback; the factory supplied in config decides which SQLite
        // implementation backs it.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps are empty and only the four real
        // tables are observed; a write to one of them notifies flows that listed that table, such
        // as ExpenseDao's flow on expenses.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "goals", "transactions", "expenses", "budgets");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
        // block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // All four deletes share one transaction, so either every table is emptied or, on failure,
        // none is.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `goals`");
            _db.execSQL("DELETE FROM `transactions`");
            _db.execSQL("DELETE FROM `expenses`");
            _db.execSQL("DELETE FROM `budgets`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs even when a DELETE throws: the transaction ends (rolled back
            // unless marked successful), then a full WAL checkpoint moves logged changes into the
            // main file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped when
            // clearAllTables is called while an outer transaction is still open on this
            // connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation needs;
        // ExpenseDao_Impl reports an empty list.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(GoalDao.class, GoalDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TransactionDao.class, TransactionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ExpenseDao.class, ExpenseDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BudgetDao.class, BudgetDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations are declared, so both collections come back
        // empty.
        HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        List<Migration> _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public GoalDao goalDao() {
        // The fast path reads the volatile field without locking; only the first callers enter the
        // synchronized block, where the null check is repeated so two threads cannot each build a
        // GoalDao_Impl.
        if (this._goalDao != null) {
            return this._goalDao;
        }
        synchronized (this) {
            if (this._goalDao == null) {
                this._goalDao = new GoalDao_Impl(this);
            }
            return this._goalDao;
        }
    }

    @Override
    public TransactionDao transactionDao() {
        // Same double-checked locking as goalDao(), using _transactionDao and the same monitor.
        if (this._transactionDao != null) {
            return this._transactionDao;
        }
        synchronized (this) {
            if (this._transactionDao == null) {
                this._transactionDao = new TransactionDao_Impl(this);
            }
            return this._transactionDao;
        }
    }

    @Override
    public ExpenseDao expenseDao() {
        // Same pattern for _expenseDao; because all four getters lock on this, a first call to one
        // briefly blocks the first call to another.
        if (this._expenseDao != null) {
            return this._expenseDao;
        }
        synchronized (this) {
            if (this._expenseDao == null) {
                this._expenseDao = new ExpenseDao_Impl(this);
            }
            return this._expenseDao;
        }
    }

    @Override
    public BudgetDao budgetDao() {
        // Same pattern for _budgetDao; after the first call, this getter returns without taking
        // the lock.
        if (this._budgetDao != null) {
            return this._budgetDao;
        }
        synchronized (this) {
            if (this._budgetDao == null) {
                this._budgetDao = new BudgetDao_Impl(this);
            }
            return this._budgetDao;
        }
    }
}
