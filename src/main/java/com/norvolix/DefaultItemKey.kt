/*
 * Key function that ignores its item and always returns null.
 */
package com.norvolix

private val DefaultItemKey: (Any) -> Any? = { _ -> null }
