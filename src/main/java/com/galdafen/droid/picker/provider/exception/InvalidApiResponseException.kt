/*
 * Open unchecked exception with no message or cause; subclasses can extend it.
 */
package com.galdafen.droid.picker.provider.exception

open class InvalidApiResponseException : RuntimeException(null, null)
