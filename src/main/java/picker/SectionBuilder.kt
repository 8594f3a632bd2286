package picker

/**
 * What a section's buildUpon hands back; a section carries no settings that a builder would copy.
 */
class SectionBuilder
