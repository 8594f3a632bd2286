package text

/**
 * The prefix or postfix a value was given, else [default].
 */
fun String?.withAffix(default: String): String = this ?: default
