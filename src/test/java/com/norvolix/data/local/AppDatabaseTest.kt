/*
 * Exercises the Room database on a real file in the Robolectric app context, opened fresh for each
 * test instance and closed after each test. Small builders fill in the fields the tests don't
 * vary. count() reads row counts with raw SQL through the open helper, bypassing the DAOs. The
 * tests cover schema validation on reopen, newest-first ordering, replace on a repeated id,
 * deletes, live Flow updates and clearAllTables.
 */
package com.norvolix.data.local

import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    private var database = open()

    /**
     * Every open uses the same file name, so the reopen in the first test sees the rows written
     * before closing.
     */
    private fun open() = Room.databaseBuilder(context, AppDatabase::class.java, "norvolix-test.db").build()

    @After
    fun close() = database.close()

    private fun transaction(id: String, goalId: String, date: String, amount: Double = 500.0) =
        TransactionEntity(id, goalId, "deposit", amount, "", date, "${date}T00:00:00Z")

    private fun expense(id: String, date: String, amount: Double = 250.0) =
        ExpenseEntity(id, "Groceries", amount, "NEED", date, false, "${date}T00:00:00Z")

    private fun count(table: String) = database.openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun schemaValidatesOnASecondOpenOfTheFile() = runBlocking {
        database.transactionDao().insertTransaction(transaction("t1", "g1", "2026-01-01"))
        // Without Room's identity row, the next open checks the live tables against the schema.
        database.openHelper.writableDatabase.execSQL("DROP TABLE room_master_table")
        database.close()
        database = open()
        // Reading through the DAO opens the file again, which fails if the schema check finds a
        // mismatch; the single row shows the data survived.
        assertEquals(1, database.transactionDao().getAllTransactionsFlow().first().size)
        // Counting goals and budgets succeeds only if those tables exist after the reopen.
        assertEquals(0, count("goals") + count("budgets"))
    }

    @Test
    fun transactionsComeBackNewestFirstAndDelete() = runBlocking {
        val dao = database.transactionDao()
        dao.insertTransaction(transaction("t1", "g1", "2026-01-01"))
        dao.insertTransaction(transaction("t2", "g1", "2026-03-01"))
        dao.insertTransaction(transaction("t3", "g2", "2026-02-01"))
        // Same id t1 again: the row is replaced rather than added, so g1 keeps two rows and the
        // table three.
        dao.insertTransaction(transaction("t1", "g1", "2026-01-01", amount = 900.0))

        // Newest date first: t2 (March) before t1 (January), and t2, t3 (February), t1 for the
        // whole table.
        assertEquals(listOf("t2", "t1"), dao.getTransactionsForGoal("g1").first().map { it.id })
        assertEquals(listOf("t2", "t3", "t1"), dao.getAllTransactionsFlow().first().map { it.id })
        assertEquals(900.0, dao.getTransactionsForGoal("g1").first().last().amount, 0.0)

        // Unlimited capacity, so sends from the collector never wait for the test to receive.
        val sizes = Channel<Int>(Channel.UNLIMITED)
        // Collected on IO so Room's emissions arrive while the test coroutine waits; the first
        // value is the current three rows.
        val collector = launch(Dispatchers.IO) { dao.getAllTransactionsFlow().collect { sizes.send(it.size) } }
        assertEquals(3, withTimeout(5_000) { sizes.receive() })
        dao.insertTransaction(transaction("t4", "g2", "2026-04-01"))
        // The insert invalidates the table and the flow emits again with four rows; the 5 s
        // timeout fails the test instead of hanging.
        assertEquals(4, withTimeout(5_000) { sizes.receive() })
        // The flow never completes and runBlocking waits for its children, so without the cancel
        // the test would not return.
        collector.cancel()

        dao.deleteTransactionsForGoal("g1")
        // Only g2 rows remain, newest first: t4 (April), then t3.
        assertEquals(listOf("t4", "t3"), dao.getAllTransactionsFlow().first().map { it.id })
        dao.deleteAllTransactions()
        assertEquals(0, dao.getAllTransactionsFlow().first().size)
    }

    @Test
    fun expensesReplaceDeleteByIdAndClearAllTables() = runBlocking {
        val dao = database.expenseDao()
        dao.insertExpense(expense("e1", "2026-05-01"))
        dao.insertExpense(expense("e2", "2026-06-01"))
        dao.insertExpense(expense("e3", "2026-04-01"))
        // Replacing e1 changes both amount and isRecurring; the whole-object compare below shows
        // every field is stored and read back.
        dao.insertExpense(expense("e1", "2026-05-01", amount = 1100.0).copy(isRecurring = true))
        // e2 (June), e1 (May), e3 (April): newest date first.
        assertEquals(listOf("e2", "e1", "e3"), dao.getAllExpensesFlow().first().map { it.id })
        assertEquals(expense("e1", "2026-05-01", 1100.0).copy(isRecurring = true), dao.getAllExpensesFlow().first()[1])

        dao.deleteExpense("e2")
        assertEquals(listOf("e1", "e3"), dao.getAllExpensesFlow().first().map { it.id })

        database.transactionDao().insertTransaction(transaction("t1", "g1", "2026-01-01"))
        // budgets is filled by raw SQL with four positional values, so the table's column count
        // and order must match.
        database.openHelper.writableDatabase.execSQL("INSERT INTO budgets VALUES (?, ?, ?, ?)",
            arrayOf<Any>("b1", "Food", 6000.0, "2026-12"))
        // Room rejects clearAllTables on the main thread, which the Robolectric test thread is,
        // hence the switch to IO.
        withContext(Dispatchers.IO) { database.clearAllTables() }
        assertEquals(0, count("expenses") + count("transactions") + count("budgets"))
    }
}
