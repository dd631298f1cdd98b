/*
 * Maps an index to contentType(items[index]), which may be null; an out-of-range index throws.
 */
package com.norvolix

private fun ItemContentTypeLookup(contentType: (Any?) -> Any?, items: List<Any?>): (i: Int) -> Any? = { i ->
    contentType(items[i])
}
