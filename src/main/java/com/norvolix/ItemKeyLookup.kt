/*
 * Maps an index to key(items[index]); an out-of-range index throws IndexOutOfBoundsException.
 */
package com.norvolix

private fun ItemKeyLookup(key: (Any?) -> Any, items: List<Any?>): (i: Int) -> Any = { i -> key(items[i]) }
