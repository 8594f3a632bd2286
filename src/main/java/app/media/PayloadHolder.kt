/*
 * Holds a payload whose meaning, together with index and offset, depends on kind. Built from a
 * BitmapSource, it iterates bitmaps until offset reaches index. When payload holds a Direction,
 * offset is a step counter that the position members map to a frame, and index is the last frame.
 */
package app.media

import android.graphics.Bitmap
import app.animation2.BitmapIterator
import app.imageseq.Direction
import app.media6.BitmapSource
import kotlin.math.abs

// Shared holder whose payload, index and offset are interpreted according to kind.
class PayloadHolder : BitmapIterator {

  val kind: Int
  @JvmField var payload: Any? = null
  @JvmField var index: Int = 0
  @JvmField var offset: Int = 0

  constructor(source: BitmapSource, index: Int) {
    kind = 9
    this.index = index
    payload = source
    offset = 0
  }

  constructor(kind: Int) {
    this.kind = kind
    when (kind) {
      6 -> {}
      else -> {
        payload = arrayOfNulls<PayloadHolder>(256)
        index = 0
        offset = 0
      }
    }
  }

  val currentPosition: Int
    get() {
      var s = offset
      when (payload as Direction) {
        Direction.FORWARD -> {}
        Direction.REVERSE -> s = index - s
        // For LOOP with index 4, offset 6 gives 4 - abs(-2) = 2, so the positions rise to 4 and
        // then fall back.
        Direction.LOOP -> s = index - abs(index - s)
      }
      return s
    }

  val lastPosition: Int
    get() {
      val s = when (payload as Direction) {
        Direction.FORWARD, Direction.REVERSE -> index + 1
        // For index 4, LOOP covers 9 steps, so the last position is 8; FORWARD and REVERSE give 4.
        Direction.LOOP -> (2 * (index + 1)) - 1
      }
      return s - 1
    }

  override fun hasNext(): Boolean {
    return offset < index
  }

  override fun next(): Bitmap {
    // Files are named by the decimal offset, so frames 0 to index - 1 are read in order.
    val bmp = (payload as BitmapSource).loadBitmapFromFile(offset.toString())
    offset++
    return bmp
  }

  fun resetDirection() {
    // The offset is rewritten to the current position before the switch to FORWARD, so
    // currentPosition returns the same value afterwards.
    if (payload as Direction != Direction.FORWARD) {
      val position = currentPosition
      when (Direction.FORWARD) {
        Direction.FORWARD -> offset = position
        Direction.LOOP -> throw IllegalStateException("Not for LOOP")
        Direction.REVERSE -> offset = index - position
      }
      payload = Direction.FORWARD
    }
  }
}
