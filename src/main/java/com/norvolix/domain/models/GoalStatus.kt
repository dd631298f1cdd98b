/*
 * Four serializable status values, each encoded by its constant name.
 */
package com.norvolix.domain.models

import kotlinx.serialization.Serializable

@Serializable
enum class GoalStatus {
    ACTIVE, COMPLETED, PAUSED, ARCHIVED
}
