/*
 * Holds the arguments for the main activity content so they can be passed around as a two-argument
 * Compose function. Composition supplies only the composer and its invocation flags when it calls
 * this object, and every captured value is forwarded unchanged.
 */
package com.norvolix

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import com.norvolix.domain.updater.UpdateCheckResult

/**
 * Passes its captured arguments, together with the composer, on to the main activity content.
 */
class MainActivityContentLambda(
    val paddingValues: PaddingValues,
    val items: List<*>,
    val firstAmount: Double,
    val secondAmount: Double,
    val updateResult: UpdateCheckResult,
    val flag: Boolean,
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val thirdAction: () -> Unit,
    val fourthAction: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The argument order must match invokeMainActivityContent's parameters, with the captured
        // flag pair placed before the composer and its flags.
        invokeMainActivityContent(paddingValues, items, firstAmount, secondAmount, updateResult, flag, firstAction, secondAction, thirdAction, fourthAction, changedFlags, defaultFlags, composer, flags)
    }
}
