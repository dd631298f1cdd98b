/*
 * Builds the main Compose UI: a scaffold with a top bar, a five-tab bottom navigation bar and one
 * screen per tab, plus modal dialogs for the RD calculator, the salary-day batch and app updates.
 * NorvoLixMainScreen owns all screen state (selected tab, dialog flags, update-check result and an
 * in-memory goal list) and passes values and callbacks down, so the child screens hold no state
 * and report user actions back through lambdas. Goal figures flow from the shared list into
 * HomeScreen, AnalyticsScreen and SalaryDayBatchDialog, where FinancialCalculations derives
 * progress, required monthly amounts and schedule status. Update results come from UpdateManager
 * on first composition or on demand from Settings, and they drive both the home banner and
 * UpdateDialog.
 */
package com.norvolix

import android.hardware.biometrics.BiometricPrompt
import android.os.Bundle
import android.os.CancellationSignal
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import com.norvolix.domain.calculations.FinancialCalculations
import com.norvolix.domain.models.Goal
import com.norvolix.domain.models.GoalStatus
import com.norvolix.domain.models.GoalType
import com.norvolix.domain.models.Priority
import com.norvolix.domain.updater.UpdateCheckResult
import com.norvolix.domain.updater.UpdateManager
import com.norvolix.ui.theme.AlertAmber
import com.norvolix.ui.theme.DarkCard
import com.norvolix.ui.theme.DarkSurface
import com.norvolix.ui.theme.NestEmerald
import com.norvolix.ui.theme.NestEmeraldLight
import com.norvolix.ui.theme.NorvoLixTheme
import com.norvolix.ui.theme.PureBlack
import com.norvolix.ui.theme.TextDarkSecondary

import kotlinx.coroutines.launch

/**
 * Launcher activity and owner of the vault lock. The lock setting is kept in SharedPreferences, so
 * a start with the lock on opens on BiometricLockScreen; only a successful biometric
 * authentication unlocks it.
 */
class MainActivity : ComponentActivity() {
    private val preferences by lazy { getSharedPreferences("norvolix", MODE_PRIVATE) }
    private var isLockEnabled by mutableStateOf(false)
    private var isLocked by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isLockEnabled = preferences.getBoolean(KEY_APP_LOCK, false)
        isLocked = isLockEnabled
        setContent {
            NorvoLixTheme {
                if (isLocked) {
                    val unlock = { isLocked = false }
                    BiometricLockScreen(onUnlock = unlock, onRequestBiometric = { authenticate(unlock) })
                } else {
                    NorvoLixMainScreen(
                        isLockEnabled = isLockEnabled,
                        onToggleLock = { enabled ->
                            isLockEnabled = enabled
                            preferences.edit().putBoolean(KEY_APP_LOCK, enabled).apply()
                        },
                        onLockVault = { isLocked = true }
                    )
                }
            }
        }
    }

    // An error, a failed attempt or a cancel leaves the vault locked.
    private fun authenticate(onUnlock: () -> Unit) {
        BiometricPrompt.Builder(this)
            .setTitle("Unlock NorvoLix Vault")
            .setNegativeButton("Cancel", mainExecutor) { _, _ -> }
            .build()
            .authenticate(CancellationSignal(), mainExecutor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onUnlock()
            })
    }

    private companion object {
        const val KEY_APP_LOCK = "appLockEnabled"
    }
}

/**
 * Top-level screen and the single owner of UI state. The lock flag and its callbacks come from the
 * caller, so this composable only shows and forwards lock changes and never stores them itself.
 */
@Composable
fun NorvoLixMainScreen(
    isLockEnabled: Boolean = false,
    onToggleLock: (Boolean) -> Unit = {},
    onLockVault: () -> Unit = {}
) {
    // Index into navItems below. The when block maps 0 to 4 onto screens, so any other value
    // leaves the content area empty. mutableIntStateOf stores the Int without boxing.
    var selectedTab by remember { mutableIntStateOf(0) }
    // Dialog visibility flags. The top-bar actions and the home quick actions both set these to
    // true, and each dialog's onDismiss sets its own flag back to false.
    var showRDModal by remember { mutableStateOf(false) }
    var showSalaryDayModal by remember { mutableStateOf(false) }
    
    // This scope is tied to this composable's lifetime, so a manual update check launched from
    // Settings is cancelled if the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Null until the first check finishes. HomeScreen and the update dialog both treat null as
    // having nothing to show.
    var updateResult by remember { mutableStateOf<UpdateCheckResult?>(null) }
    // True only while a check is running. It is passed to the Settings update row so that row can
    // reflect an in-flight check.
    var isCheckingUpdate by remember { mutableStateOf(false) }
    // Held only in memory. Hiding the banner keeps it hidden for as long as this state is
    // remembered, and it has no effect on the Settings update row or on the dialog.
    var isUpdateDismissed by remember { mutableStateOf(false) }
    var showUpdateDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, so the automatic check runs once when the screen enters composition and is
    // not repeated on recomposition. The check runs inside this effect's coroutine.
    LaunchedEffect(Unit) {
        isCheckingUpdate = true
        updateResult = UpdateManager.checkForUpdates()
        isCheckingUpdate = false
    }

    // Same sequence as the startup check, but launched on demand. Each tap starts a new coroutine,
    // so overlapping checks may run, and whichever finishes last sets updateResult.
    val onCheckForUpdates: () -> Unit = {
        coroutineScope.launch {
            isCheckingUpdate = true
            updateResult = UpdateManager.checkForUpdates()
            isCheckingUpdate = false
        }
    }

    
    // State for Goals
    val goals = remember {
        // mutableStateListOf makes additions, removals and replacements recompose every reader.
        // remember keeps the list across recompositions, but the list is rebuilt from these three
        // seed goals whenever this composable is created anew.
        mutableStateListOf(
            Goal(
                id = "1",
                name = "Emergency Buffer (6 Mo)",
                type = GoalType.EMERGENCY,
                category = "Emergency",
                targetAmount = 150000.0,
                currentAmount = 95000.0,
                startDate = "2026-01-01",
                targetDate = "2026-12-31",
                priority = Priority.CRITICAL,
                note = "6 months non-negotiable living expenses",
                status = GoalStatus.ACTIVE,
                createdAt = "2026-01-01T00:00:00Z",
                updatedAt = "2026-01-01T00:00:00Z"
            ),
            Goal(
                id = "2",
                name = "MacBook Pro M3 Max",
                type = GoalType.PURCHASE,
                category = "Technology",
                targetAmount = 140000.0,
                currentAmount = 65000.0,
                startDate = "2026-02-01",
                targetDate = "2026-08-31",
                priority = Priority.HIGH,
                status = GoalStatus.ACTIVE,
                createdAt = "2026-02-01T00:00:00Z",
                updatedAt = "2026-02-01T00:00:00Z",
                note = "Workstation upgrade"
            ),
            Goal(
                id = "3",
                name = "Vehicle Down Payment",
                type = GoalType.PURCHASE,
                category = "Vehicle",
                targetAmount = 200000.0,
                currentAmount = 75000.0,
                startDate = "2026-01-15",
                targetDate = "2027-03-31",
                priority = Priority.MEDIUM,
                status = GoalStatus.ACTIVE,
                createdAt = "2026-01-15T00:00:00Z",
                updatedAt = "2026-01-15T00:00:00Z",
                note = "Car down payment"
            )
        )
    }

    // Both totals are recomputed on every recomposition from the live list. With the seed goals,
    // saved is 95000 + 65000 + 75000 = 235000 and target is 150000 + 140000 + 200000 = 490000.
    val totalSavings = goals.sumOf { it.currentAmount }
    val totalTarget = goals.sumOf { it.targetAmount }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // The caller's size(32.dp) comes before the icon's own size(iconSize) in
                        // the modifier chain, so this earlier constraint decides the rendered
                        // size.
                        NorvoLixLogoIcon(modifier = Modifier.size(32.dp))
                    }
                },
                actions = {
                    TopAppBarActions(
                        isLockEnabled = isLockEnabled,
                        onLockVault = onLockVault,
                        onOpenRD = { showRDModal = true },
                        onOpenSalaryDay = { showSalaryDayModal = true }
                    )()
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background
                )
            )
        },
        bottomBar = {
            NavigationBar(
                containerColor = MaterialTheme.colorScheme.surface,
                tonalElevation = 8.dp
            ) {
                // Each Triple is (key, label, icon), and only label and icon are read. Position in
                // this list is the tab index, so the order must stay aligned with the when
                // branches that pick the screen.
                val navItems = listOf(
                    Triple("Home", "Home", "🏠"),
                    Triple("Goals", "Analytics", "📈"),
                    Triple("Expenses", "Expenses", "💳"),
                    Triple("Badges", "Milestones", "⭐"),
                    Triple("Settings", "Settings", "⚙️")
                )
                
                // The destructuring skips the first component. A click stores the item's position
                // in selectedTab, which both highlights the item and switches the content below.
                navItems.forEachIndexed { index, (_, label, icon) ->
                    NavigationBarItem(
                        selected = selectedTab == index,
                        onClick = { selectedTab = index },
                        label = { Text(label, fontSize = 10.sp) },
                        icon = { Text(icon, fontSize = 16.sp) }
                    )
                }
            }
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { paddingValues ->
        when (selectedTab) {
            // Home receives the whole update state so it can decide for itself whether to show the
            // banner. Viewing opens the dialog, and dismissing sets the session-only flag.
            0 -> HomeScreen(
                paddingValues,
                goals,
                totalSavings,
                totalTarget,
                updateResult,
                isUpdateDismissed,
                onViewUpdate = { showUpdateDialog = true },
                onDismissUpdate = { isUpdateDismissed = true },
                onOpenRD = { showRDModal = true },
                onOpenSalaryDay = { showSalaryDayModal = true }
            )
            // Analytics gets the same list and totals as Home, so both screens show identical
            // figures drawn from one source.
            1 -> AnalyticsScreen(paddingValues, goals, totalSavings, totalTarget)
            2 -> ExpensesScreen(paddingValues)
            3 -> BadgesScreen(paddingValues)
            4 -> SettingsScreen(
                paddingValues,
                isLockEnabled,
                onToggleLock,
                updateResult,
                isCheckingUpdate,
                onCheckForUpdates,
                onViewUpdate = { showUpdateDialog = true }
            )
        }
    }

    // Dialogs are emitted after the Scaffold and only while their flag is true. Closing one resets
    // its flag and removes it from composition, which also discards the RD calculator's remembered
    // inputs.
    if (showRDModal) {
        RDCalculatorDialog(onDismiss = { showRDModal = false })
    }

    if (showSalaryDayModal) {
        // Receives the live goal list, so the amounts it lists follow the current goals each time
        // it recomposes.
        SalaryDayBatchDialog(goals = goals, onDismiss = { showSalaryDayModal = false })
    }

    // updateResult is a delegated property and cannot be smart-cast, hence the !!; the null check
    // in the same condition covers it. UpdateDialog itself emits nothing when the result has no
    // latestVersion.
    if (showUpdateDialog && updateResult != null) {
        UpdateDialog(
            result = updateResult!!,
            onDismiss = { showUpdateDialog = false }
        )
    }
}

/**
 * Home list with no state of its own. Every value and callback comes from NorvoLixMainScreen, and
 * items appear in a fixed order: optional update banner, summary, quick actions, heading, then one
 * card per goal.
 */
@Composable
fun HomeScreen(
    paddingValues: PaddingValues,
    goals: List<Goal>,
    totalSavings: Double,
    totalTarget: Double,
    updateResult: UpdateCheckResult? = null,
    isUpdateDismissed: Boolean = false,
    onViewUpdate: () -> Unit = {},
    onDismissUpdate: () -> Unit = {},
    onOpenRD: () -> Unit,
    onOpenSalaryDay: () -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // All three conditions must hold: a non-null result, an available update and no dismissal
        // this session. Otherwise the banner item is not added to the list at all.
        if (updateResult != null && updateResult.isUpdateAvailable && !isUpdateDismissed) {
            item {
                UpdateBanner(
                    updateResult = updateResult,
                    onViewUpdate = onViewUpdate,
                    onDismiss = onDismissUpdate
                )
            }
        }

        item {
            // Argument mapping to watch: totalTarget goes to total and totalSavings goes to saved.
            GoalSummary(
                total = totalTarget,
                saved = totalSavings,
                goals = goals
            )
        }

        item {
            // The callbacks are passed positionally, onOpenRD first and onOpenSalaryDay second, so
            // the order here decides which dialog each action opens.
            HomeScreenOpenButtons(onOpenRD, onOpenSalaryDay)
        }

        item {
            Text(
                "Financial Goal Navigator",
                fontSize = 15.sp,
                fontWeight = FontWeight.Black,
                modifier = Modifier.padding(top = 6.dp)
            )
        }

        // One card per goal, in list order. No keys are given, so the lazy list tracks items by
        // position.
        items(goals) { goal ->
            GoalCardItem(goal = goal)
        }
    }
}

/**
 * Analytics list with no state of its own. It derives one overall percentage from the totals and
 * then reuses GoalCardItem for each goal, exactly as Home does.
 */
@Composable
fun AnalyticsScreen(
    paddingValues: PaddingValues,
    goals: List<Goal>,
    totalSavings: Double,
    totalTarget: Double
) {
    // Integer percentage, truncated rather than rounded, and 0 when there is no target, so an
    // empty list never divides by zero. With the seed data, 235000 / 490000 = 0.4796, times 100 is
    // 47.96, shown as 47.
    val overallProgress = if (totalTarget > 0) ((totalSavings / totalTarget) * 100).toInt() else 0

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item {
            Text(
                "Vault Analytics Matrix",
                fontSize = 17.sp,
                fontWeight = FontWeight.Black
            )
        }

        item {
            AnalyticsCompletionItem(
                completionPct = overallProgress,
                totalSaved = totalSavings,
                totalTarget = totalTarget
            )
        }

        item {
            Text(
                "Goal Targets Matrix",
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 6.dp)
            )
        }

        items(goals) { goal ->
            GoalCardItem(goal = goal)
        }
    }
}

/**
 * Every figure on this screen is a fixed value inside the function. Nothing is read from goals or
 * from any other state.
 */
@Composable
fun ExpensesScreen(paddingValues: PaddingValues) {
    val needsTotal = 15800.0
    val wantsTotal = 35000.0
    // Converting to Int truncates: 0.5485714285714286 × 100 = 54.857…, which becomes 54.
    val expensesPercent = (0.5485714285714286 * 100).toInt()

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item {
            Text(
                "Expense Allocation Matrix",
                fontSize = 17.sp,
                fontWeight = FontWeight.Black
            )
        }

        item {
            ExpenseSummary(
                revenueSharePercentage = expensesPercent,
                wantsTotal = wantsTotal,
                needsTotal = needsTotal
            )
        }

        item {
            Text(
                "Recently Partitioned Transactions",
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 6.dp)
            )
        }

        item {
            Text(
                "• Gadget Hub Ltd — ₹3,250 (WANT)\n• Daily Mart Card — ₹1,100 (NEED)",
                fontSize = 13.sp,
                modifier = Modifier.padding(8.dp)
            )
        }
    }
}

/**
 * Badge gallery built entirely from local constants. Only the milestone total comes from
 * FinancialCalculations.
 */
@Composable
fun BadgesScreen(paddingValues: PaddingValues) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item {
            Text(
                "Milestone Achievement Gallery",
                fontSize = 17.sp,
                fontWeight = FontWeight.Black
            )
        }

        item {
            // Fixed count. The noun follows the denominator, the size of
            // FinancialCalculations.MILESTONES: "way" for exactly one and "ways" otherwise.
            val unlockedBadges = 1
            val waysText = if (FinancialCalculations.MILESTONES.size == 1) "way" else "ways"
            Text(
                text = "You formulated $unlockedBadges out of ${FinancialCalculations.MILESTONES.size} $waysText of financial completeness.",
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }

        item {
            Text(
                "First Deposit logged!",
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }

        // Each Triple is (emoji, title, description) and is passed whole to BadgeItem. The list is
        // built inside the LazyColumn content block each time that block runs.
        val badges = listOf(
            Triple("🌟", "First Deposit", "Logged your first savings deposit"),
            Triple("🔥", "Week Flame", "Maintained a 7-day streak"),
            Triple("💎", "Halfway Titan", "Crossed 50% on any active goal"),
            Triple("⚡", "Recalibrator", "Recalibrated a plan to stay on track")
        )

        items(badges) { badge ->
            BadgeItem(badge)
        }
    }
}

/**
 * Lays out the lock, context and update rows. It holds no state and forwards the lock toggle and
 * the update check to NorvoLixMainScreen's callbacks.
 */
@Composable
fun SettingsScreen(
    paddingValues: PaddingValues,
    isLockEnabled: Boolean,
    onToggleLock: (Boolean) -> Unit,
    updateResult: UpdateCheckResult? = null,
    isCheckingUpdate: Boolean = false,
    onCheckForUpdates: () -> Unit = {},
    onViewUpdate: () -> Unit = {}
) {
    // Read once here and handed to each row that needs an Android Context, so the rows do not read
    // LocalContext themselves.
    val context = LocalContext.current

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item {
            Text(
                "Security & Vault Privacy",
                fontSize = 17.sp,
                fontWeight = FontWeight.Black
            )
        }

        item {
            SettingsLockRow(
                isLockEnabled = isLockEnabled,
                onToggleLock = onToggleLock
            )
        }

        item {
            SettingsContextRow(context = context)
        }

        item {
            // onCheckForUpdates launches the check in the parent's coroutine scope.
            // isCheckingUpdate and updateResult then flow back down here on recomposition.
            SettingsUpdateRow(
                updateResult = updateResult,
                isCheckingUpdate = isCheckingUpdate,
                onCheckForUpdates = onCheckForUpdates,
                context = context
            )
        }

        item {
            CoreRescuePack(onOpenLink = { UpdateManager.openUpdateDownload(context, it) })
        }
    }
}

/**
 * Dialog for a pending update. It shows the target version, an optional title, changelog bullets
 * and a closing note, and lets the user start the download or postpone it.
 */
@Composable
fun UpdateDialog(
    result: UpdateCheckResult,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current

    // Early return. With no latestVersion there is nothing to describe or download, so no dialog
    // is emitted at all, and onDismiss is not called from here.
    val versionInfo = result.latestVersion ?: return

    // Confirm first calls onDismiss to clear the parent's flag, then passes the current Context
    // and apkUrl to UpdateManager.openUpdateDownload. Tapping Later or outside the dialog only
    // clears the flag.
    AlertDialog(
        onDismissRequest = onDismiss,

        confirmButton = {
            Button(
                onClick = {
                    onDismiss()

                    UpdateManager.openUpdateDownload(
                        context,
                        versionInfo.apkUrl
                    )
                },

                colors = ButtonDefaults.buttonColors(
                    containerColor = NestEmerald
                )
            ) {
                Text("Update Now")
            }
        },

        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Later")
            }
        },

        // Header with the version transition
        title = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text("🚀", fontSize = 24.sp)

                Column {
                    Text(
                        "New Update Available!",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // The from-version is the installed one; the to-version comes from versionInfo.
                    Text(
                        "v${installedVersionName(context)} → v${versionInfo.versionName}",
                        color = NestEmeraldLight,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        },

        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Update title
                if (versionInfo.title.isNotEmpty()) {
                    // Shown only for a non-empty title, so an empty string leaves no blank line in
                    // the column.
                    Text(
                        versionInfo.title,
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // Changelog
                Text(
                    "What's New in this release:",
                    color = TextDarkSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )

                // One bullet row per changelog entry, with text top-aligned to the bullet. An
                // empty changelog leaves just the heading and the closing note.
                versionInfo.changelog.forEach { item ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            "•",
                            color = NestEmeraldLight,
                            fontSize = 12.sp
                        )

                        Text(
                            item,
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    }
                }

                // Closing release note
                Spacer(modifier = Modifier.height(4.dp))
                // Fixed closing text, shown for every release whatever the changelog says.
                Text(
                    "This update includes the latest security patches, biometric improvements, and financial engine enhancements.",
                    color = TextDarkSecondary,
                    fontSize = 11.sp
                )
            }
        },

        shape = RoundedCornerShape(16.dp),
        containerColor = DarkCard
    )
}

// ————————————————————————————————
// Biometric Lock Screen Overlay
// ————————————————————————————————
@Composable
fun BiometricLockScreen(
    onUnlock: () -> Unit,
    onRequestBiometric: () -> Unit
) {
    // Fills all available space with opaque black, so nothing drawn beneath it shows through, and
    // centres the logo, texts and button.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PureBlack),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp),
            modifier = Modifier.padding(24.dp)
        ) {
            // Same logo composable as in the top bar, at 80dp. No outer size modifier is passed
            // here, so iconSize alone sets the size.
            NorvoLixLogoIcon(iconSize = 80.dp)

            Text(
                "NorvoLix Vault Locked",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Black
            )

            Text(
                "Verify your biometric identity to access your private offline financial roadmap.",
                color = TextDarkSecondary,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            // The button only requests authentication. What happens on success or failure is up to
            // whoever supplies onRequestBiometric.
            Button(
                onClick = onRequestBiometric,
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = NestEmerald
                ),
                modifier = Modifier.padding(top = 8.dp)
            ) {
                Text("🔓 Authenticate to Unlock", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

// ————————————————————————————————
// Shared Composable Elements
// ————————————————————————————————

@Composable
fun MetricCard(
    title: String,
    value: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    // Reusable metric card stacking a title, a value and a subtitle. The caller's modifier is
    // applied to the card, so width and placement are the caller's choice.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Column(
            modifier = Modifier.padding(14.dp)
        ) {
            // The title is upper-cased at render time, so callers may pass it in any case.
            Text(
                text = title.uppercase(),
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = value,
                fontSize = 18.sp,
                fontWeight = FontWeight.Black,
                color = NestEmeraldLight
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = subtitle,
                fontSize = 11.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/**
 * Card for one goal. Progress, schedule status and required monthly amount are all derived from
 * the goal's fields each time the card composes.
 */
@Composable
fun GoalCardItem(goal: Goal) {
    // Integer percent, truncated, and 0 when the target is zero or negative. Seed goal 2: 65000 /
    // 140000 = 0.464, giving 46. Seed goal 3: 75000 / 200000 = 0.375, giving 37.
    val progress = if (goal.targetAmount > 0) ((goal.currentAmount / goal.targetAmount) * 100).toInt() else 0
    // Only status and label are read from this result. Status is compared with the string
    // "behind", so any other value takes the normal styling.
    val scheduledHealth = FinancialCalculations.aheadBehindSchedule(goal.targetAmount, goal.currentAmount, goal.startDate, goal.targetDate)
    val reqMonthly = FinancialCalculations.requiredMonthly(goal.targetAmount, goal.currentAmount, goal.targetDate)

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        text = goal.name,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White
                    )
                    Text(
                        text = "${goal.category} • ${goal.priority} Priority",
                        fontSize = 11.sp,
                        color = TextDarkSecondary
                    )
                }
                Text(
                    text = FinancialCalculations.formatINR(goal.currentAmount),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Black,
                    color = NestEmeraldLight
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The bar fraction comes from the truncated integer, so it moves in whole-percent
            // steps; goal 2 shows 0.46. The bar turns amber when behind schedule and emerald
            // otherwise.
            LinearProgressIndicator(
                progress = { progress / 100f },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp)),
                color = if (scheduledHealth.status == "behind") AlertAmber else NestEmeraldLight,
                trackColor = Color(0xFF27272A)
            )

            Spacer(modifier = Modifier.height(10.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Goal: ${FinancialCalculations.formatINR(goal.targetAmount)} ($progress%)",
                    fontSize = 11.sp,
                    color = TextDarkSecondary
                )
                // Required monthly amount for this goal, formatted by formatINR, with the same
                // amber-or-emerald choice as the bar.
                Text(
                    text = "${FinancialCalculations.formatINR(reqMonthly)}/mo needed",
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = if (scheduledHealth.status == "behind") AlertAmber else NestEmeraldLight
                )
            }

            // The warning row appears only when behind schedule. It repeats the amber colour and
            // shows the label from aheadBehindSchedule as it is.
            if (scheduledHealth.status == "behind") {
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0x1AF59E0B), RoundedCornerShape(8.dp))
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = scheduledHealth.label,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        color = AlertAmber
                    )
                    Text(
                        text = "Recalibrate Plan ⚡",
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White,
                        modifier = Modifier
                            .background(Color(0xFFB45309), RoundedCornerShape(6.dp))
                            .padding(horizontal = 8.dp, vertical = 3.dp)
                    )
                }
            }
        }
    }
}

/**
 * Small calculator dialog whose inputs live only while it is shown. The results are recomputed
 * from the three text fields on every change.
 */
@Composable
fun RDCalculatorDialog(onDismiss: () -> Unit) {
    // Inputs are kept as raw strings so the fields can hold partial or invalid text while the user
    // types.
    var monthlyDeposit by remember { mutableStateOf("5000") }
    var interestRate by remember { mutableStateOf("7.1") }
    var tenureMonths by remember { mutableStateOf("12") }

    // Parsing falls back to 0 on empty or invalid text. For example, an empty deposit field gives
    // 0.0, and a tenure of "12.5" fails toIntOrNull and also gives 0.
    val depositVal = monthlyDeposit.toDoubleOrNull() ?: 0.0
    val rateVal = interestRate.toDoubleOrNull() ?: 0.0
    val durationVal = tenureMonths.toIntOrNull() ?: 0

    // Recomputed on every recomposition, so each keystroke updates the three result lines below
    // with no separate calculate step.
    val simulation = FinancialCalculations.calculateRD(depositVal, rateVal, durationVal)

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("🏦 Calculate Recurring Deposit") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("Quarterly Compounding Formula (Indian Banking Standard)", fontSize = 11.sp, color = TextDarkSecondary)
                OutlinedTextField(
                    value = monthlyDeposit,
                    onValueChange = { monthlyDeposit = it },
                    label = { Text("Monthly Deposit (₹)") },
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = interestRate,
                    onValueChange = { interestRate = it },
                    label = { Text("Interest Rate p.a. (%)") },
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = tenureMonths,
                    onValueChange = { tenureMonths = it },
                    label = { Text("Tenure (Months)") },
                    modifier = Modifier.fillMaxWidth()
                )

                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = DarkCard)
                ) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        // All three figures come from the same simulation object, so they always
                        // describe the same inputs.
                        Text("Maturity Value: ${FinancialCalculations.formatINR(simulation.maturityAmount)}", color = Color.White, fontWeight = FontWeight.Bold)
                        Text("Total Deposits: ${FinancialCalculations.formatINR(simulation.totalDeposited)}", color = Color.White, fontSize = 12.sp)
                        Text("Interest Earned: +${FinancialCalculations.formatINR(simulation.totalInterestEarned)}", color = NestEmeraldLight, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        },
        confirmButton = {
            Button(onClick = onDismiss, colors = ButtonDefaults.buttonColors(containerColor = NestEmerald)) {
                Text("Close")
            }
        },
        containerColor = DarkSurface
    )
}

/**
 * Lists each goal with its required monthly amount, and puts their sum on the confirm button.
 */
@Composable
fun SalaryDayBatchDialog(goals: List<Goal>, onDismiss: () -> Unit) {
    // The total is summed here, separately from the rows below, which call requiredMonthly again
    // for each goal. Both use the same inputs, so the button total matches the sum of the rows.
    val totalRequired = goals.sumOf { FinancialCalculations.requiredMonthly(it.targetAmount, it.currentAmount, it.targetDate) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("🚀 Salary Day Execution Batch") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("1-Tap allocation across all active goals for this month's payday.", fontSize = 12.sp, color = TextDarkSecondary)
                // Every goal in the list gets a row, whatever its status, in list order.
                goals.forEach { goal ->
                    val required = FinancialCalculations.requiredMonthly(goal.targetAmount, goal.currentAmount, goal.targetDate)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(goal.name, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        Text(FinancialCalculations.formatINR(required), color = NestEmeraldLight, fontSize = 13.sp)
                    }
                }
            }
        },
        confirmButton = {
            Button(onClick = onDismiss, colors = ButtonDefaults.buttonColors(containerColor = NestEmerald)) {
                Text("Allocate ${FinancialCalculations.formatINR(totalRequired)}")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
        containerColor = DarkSurface
    )
}

/**
 * Logo drawn in code as three white concentric rings on a rounded square. Every dimension is a
 * fraction of the size, so the same composable serves both the 32dp top bar and the 80dp lock
 * screen.
 */
@Composable
fun NorvoLixLogoIcon(
    modifier: Modifier = Modifier,
    iconSize: Dp = 32.dp
) {
    // The corner radius scales with iconSize: 32dp gives 8.96dp corners, and 80dp gives 22.4dp.
    // The caller's modifier goes first in the chain, so any size it sets overrides iconSize.
    Box(
        modifier = modifier
            .size(iconSize)
            .clip(RoundedCornerShape(iconSize * 0.28f))
            .background(NestEmerald),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // All radii and stroke widths are fractions of the width, so the rings keep their
            // proportions at any size. At 80dp, the outer ring's radius is 0.265 × 80 = 21.2dp.
            val center = Offset(size.width / 2f, size.height / 2f)
            drawCircle(
                color = Color.White,
                radius = size.width * 0.265f,
                center = center,
                style = Stroke(size.width * 0.055f)
            )
            // Middle and inner rings shrink in both radius and stroke width, 0.165 and 0.070 for
            // radius and 0.050 and 0.045 for stroke. The gaps between the rings therefore stay
            // visible even at small sizes.
            drawCircle(
                color = Color.White,
                radius = size.width * 0.165f,
                center = center,
                style = Stroke(size.width * 0.050f)
            )
            drawCircle(
                color = Color.White,
                radius = size.width * 0.070f,
                center = center,
                style = Stroke(size.width * 0.045f)
            )
        }
    }
}
