/*
 * Composes the Home content for MainActivityContentLambda: HomeScreen with the captured arguments,
 * in the composer that composition hands to the lambda.
 */
package com.norvolix

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.norvolix.domain.models.Goal
import com.norvolix.domain.updater.UpdateCheckResult

/**
 * The arguments are HomeScreen's, in its order. A composable lambda is compiled as a function of
 * the composer and its flags, so the one built here runs in the given composer.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun invokeMainActivityContent(
    paddingValues: PaddingValues,
    goals: List<Goal>,
    totalSavings: Double,
    totalTarget: Double,
    updateResult: UpdateCheckResult,
    isUpdateDismissed: Boolean,
    onViewUpdate: () -> Unit,
    onDismissUpdate: () -> Unit,
    onOpenRD: () -> Unit,
    onOpenSalaryDay: () -> Unit,
    changedFlags: Int,
    defaultFlags: Int,
    composer: Composer,
    flags: Int
) {
    val content: @Composable () -> Unit = {
        HomeScreen(paddingValues, goals, totalSavings, totalTarget, updateResult, isUpdateDismissed,
            onViewUpdate, onDismissUpdate, onOpenRD, onOpenSalaryDay)
    }
    (content as (Composer, Int) -> Unit)(composer, flags)
}
