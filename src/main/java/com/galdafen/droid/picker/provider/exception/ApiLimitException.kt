/*
 * Unchecked exception with no message or cause, so only its type informs.
 */
package com.galdafen.droid.picker.provider.exception

class ApiLimitException : RuntimeException(null, null)
