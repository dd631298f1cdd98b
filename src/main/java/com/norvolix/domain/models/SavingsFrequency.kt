/*
 * Three serializable intervals, declared from the shortest (DAILY) to the longest (MONTHLY).
 */
package com.norvolix.domain.models

import kotlinx.serialization.Serializable

@Serializable
enum class SavingsFrequency {
    DAILY, WEEKLY, MONTHLY
}
