/*
 * Four serializable goal categories, which kotlinx.serialization encodes by constant name.
 */
package com.norvolix.domain.models

import kotlinx.serialization.Serializable

@Serializable
enum class GoalType {
    PURCHASE, GENERAL, EMERGENCY, OTHER
}
