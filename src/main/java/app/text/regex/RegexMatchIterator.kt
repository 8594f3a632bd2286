package app.text.regex

/**
 * Splits the input into the ranges between matches, so matched text is never part of any range. A
 * limit of N yields at most N ranges, with the last one holding the rest of the input.
 */
class RegexMatchIterator(
    private val request: SearchRequest
) : Iterator<IntRange> {
    private var matchCount = 0
    private var currentRange: IntRange? = null
    private var nextSearchIndex = request.startIndex.coerceIn(0, request.input.length)

    private var cursor = nextSearchIndex
    //-1: haven't computed a range yet. 0: no more ranges. 1: found current range
    private var state = -1

    override fun hasNext(): Boolean {
        if (state == -1) {
            computeNext()
        }

        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) {
            computeNext()
        }

        when (state) {
            0 -> throw NoSuchElementException()
        }

        // Reset to -1 so that the next hasNext or next call computes a new range instead of
        // returning this one again.
        val c = currentRange!!
        currentRange = null
        state = -1

        return c
    }

    private fun computeNext() {
        if (nextSearchIndex < 0) {
            state = 0
            currentRange = null
            return
        }
        val maxLimit = request.limit
        // When counting with a limit of 3, the third call stops searching, so the third range runs
        // from the cursor to the end of the input.
        if (maxLimit > 0 && ++matchCount >= maxLimit || nextSearchIndex > request.input.length) {
            //done. the rest of the input becomes the last range.
            currentRange = IntRange(cursor, request.input.lastIndex)
            nextSearchIndex = -1
        } else {
            // find the next match. if null means no more matches are found.
            val match = request.nextMatch(request.input, nextSearchIndex)
            if (match == null) {
                // no match.
                currentRange = IntRange(cursor, request.input.lastIndex)
                nextSearchIndex = -1
            } else {
                // start index, length of match.
                val (index, matchLength) = match
                // creates the range up to the match.
                currentRange = IntRange(cursor, index - 1)
                // For input "a,b" with a match of "," at 1, the range is 0..0, and the cursor
                // moves to 2.
                cursor = index + matchLength
                // update the next search index. if the match is zero length, we need to skip one more char.
                nextSearchIndex = cursor + if (matchLength == 0) 1 else 0
            }
        }

        state = 1
    }
}
