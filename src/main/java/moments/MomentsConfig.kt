package moments

/**
 * What the moments screen collects.
 */
object MomentsConfig {
    /** The image types that moments are made of: still photos. */
    @JvmField
    val IMAGE_MIME_TYPES: List<String> = listOf("image/jpeg", "image/png", "image/webp", "image/heic")
}
