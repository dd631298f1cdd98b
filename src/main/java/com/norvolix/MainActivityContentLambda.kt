/*
 * Holds the arguments for the main activity content so they can be passed around as a two-argument
 * Compose function. Composition supplies only the composer and its invocation flags when it calls
 * this object, and every captured value is forwarded unchanged.
 */
package com.norvolix

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import com.norvolix.domain.models.Goal
import com.norvolix.domain.updater.UpdateCheckResult

/**
 * Passes its captured arguments, together with the composer, on to the main activity content.
 */
class MainActivityContentLambda(
    val paddingValues: PaddingValues,
    val goals: List<Goal>,
    val totalSavings: Double,
    val totalTarget: Double,
    val updateResult: UpdateCheckResult,
    val isUpdateDismissed: Boolean,
    val onViewUpdate: () -> Unit,
    val onDismissUpdate: () -> Unit,
    val onOpenRD: () -> Unit,
    val onOpenSalaryDay: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The argument order must match invokeMainActivityContent's parameters, with the captured
        // flag pair placed before the composer and its flags.
        invokeMainActivityContent(paddingValues, goals, totalSavings, totalTarget, updateResult, isUpdateDismissed, onViewUpdate, onDismissUpdate, onOpenRD, onOpenSalaryDay, changedFlags, defaultFlags, composer, flags)
    }
}
