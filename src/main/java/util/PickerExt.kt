package util

import java.util.UUID

/**
 * A name-based UUID of this text: the same text always gives the same id.
 */
val String.uuid: UUID
    get() = UUID.nameUUIDFromBytes(toByteArray())

/**
 * The class name of [value], which keeps ids of different types apart.
 */
fun typeName(value: Any): String = value.javaClass.name

/**
 * [value] unless it is null or blank.
 */
fun valueOrNull(value: String?): String? = value?.takeUnless { it.isBlank() }

/**
 * This text unless it is blank.
 */
fun String.takeIfValid(): String? = valueOrNull(this)
