@file:JvmName("CharSequences")

package app.text

/**
 * This text, or null when it is empty: an empty query is no query.
 */
fun CharSequence.toCharSequence(): CharSequence? = if (isEmpty()) null else this
