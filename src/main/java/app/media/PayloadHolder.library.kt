/*
 * One class holds a payload plus two integers, index and offset, whose meaning depends on kind: a
 * bit reader that takes bits from the high end of each byte of an array, an MP4 sample-size table,
 * a spring dots indicator's current dot pair, a selection range, and a view whose height and top
 * padding follow the system bar inset. The methods that read payload cast it to the type their
 * kind stores, so using one on a holder built for another kind fails at the cast.
 */
package app.media

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Format
import androidx.media3.common.util.Log
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import app.adapters.TaggedDelegate
import app.bitmaps.BitmapSource
import app.imageseq.Direction
import app.mp4.DataAtom
import app.mp4.SampleSizeSource
import app.selection.ItemSelectionTracker
import app.sequence.BitmapIterator
import app.util.Checks
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import kotlin.math.abs

// Shared holder whose payload, index and offset are interpreted according to kind.
class PayloadHolder : OnApplyWindowInsetsListener, SampleSizeSource,
  BitmapIterator {

  /**
   * The top system bar inset is added to the stored height (index, skipped when negative) and the
   * stored top padding (offset). Because those stored values are not changed, a repeated pass does
   * not add the inset twice. Example: index 200, offset 10 and inset 24 give height 224 and top
   * padding 34.
   */
  override fun onApplyWindowInsets(
    v: View,
    insets: WindowInsetsCompat
  ): WindowInsetsCompat {
    val padding = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
    val target = payload as View
    if (index >= 0) {
      val lp = target.layoutParams
      lp.height = index + padding
      target.layoutParams = lp
    }
    target.setPadding(
      target.paddingLeft, offset + padding, target
        .paddingRight, target.paddingBottom
    )
    return insets
  }


  val kind: Int
  var payload: Any? = null
  var index: Int = 0
  var offset: Int = 0


  constructor(payload: Any?, index: Int, offset: Int, kind: Int) {
    this.kind = kind
    this.index = index
    this.offset = offset
    this.payload = payload
  }

  constructor(indicator: SpringDotsIndicator) {
    kind = 2
    payload = indicator
    index = -1
    offset = -1
  }

  constructor(bytes: ByteArray) {
    kind = 7
    payload = bytes
  }

  constructor(index: Int, target: TaggedDelegate) {
    kind = 1
    offset = -1
    this.index = index
    payload = target
  }

  /**
   * Every kind except 6 gets an empty 256-slot array of PayloadHolder; kind 6 keeps a null payload
   * and zero index and offset.
   */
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

  constructor(index: Int, bitLength: Int) {
    kind = 0
    payload = null
    this.index = index
    // offset is the bit length modulo 8, with an exact multiple stored as 8: 13 bits give 5, and
    // 16 bits give 8.
    val remainder = bitLength and 7
    offset = if (remainder == 0) 8 else remainder
  }

  constructor(view: View, index: Int, offset: Int) {
    kind = 4
    this.index = index
    payload = view
    this.offset = offset
  }

  constructor(atom: DataAtom, format: Format) {
    kind = 5
    val l: ParsableByteArray = atom.data
    payload = l
    l.setPosition(12)
    var y1 = l.readUnsignedIntToInt()
    if ("audio/raw" == format.sampleMimeType) {
      val u = Util.getPcmFrameSize(
        format.pcmEncoding,
        format.channelCount
      )
      // For raw audio, a size of 0, or one that is not a whole number of PCM frames, is replaced
      // by the frame size. 16-bit stereo has 4-byte frames, so an stsz size of 6 becomes 4.
      if (y1 == 0 || y1 % u != 0) {
        Log.w(
          "AtomParsers", "Audio sample size mismatch." +
              " stsd sample size: " + u + ", stsz sample size: " + y1
        )
        y1 = u
      }
    }
    // A size of 0 is stored as -1, which makes readNextSampleSize read each size from the table
    // instead.
    this.index = if (y1 == 0) -1 else y1
    offset = l.readUnsignedIntToInt()
  }


  override fun getFixedSampleSize(): Int {
    return index
  }

  override fun getSampleCount(): Int {
    return offset
  }

  override fun readNextSampleSize(): Int {
    val size = index
    return if (size == -1) (payload as ParsableByteArray).readUnsignedIntToInt() else size
  }

  /**
   * Counts unread bits from the current bit on: with 4 bytes, index 1 and offset 3, (4 - 1) * 8 -
   * 3 = 21.
   */
  fun getBitsRemaining(): Int {
    return ((payload as ByteArray).size - index) * 8 - offset
  }

  fun onPageScrolled(
    positionOffset: Float, position: Int
  ) {
    var positionR = position + positionOffset

    val indicator = payload as SpringDotsIndicator
    val lastIndex = indicator.dots.size - 1
    // At the very last position the value is nudged below lastIndex so left and right still name a
    // valid pair; with 3 dots, position 2 becomes 1.9999, giving left 1 and right 2.
    if (positionR == lastIndex.toFloat()) {
      positionR = lastIndex - 0.0001f
    }
    val left = positionR.toInt()
    val right = left + 1
    if (right > lastIndex || left < 0) return

    val dotSize = indicator.dotsSize
    val spacing = indicator.dotsSpacing
    val dotTotalSize = dotSize + 2 * spacing
    val currentDot = indicator.dots[left]
    val parent = currentDot.parent as ViewGroup
    val dotStart = parent.left
    // The spring target starts at the left of the current dot's parent and moves by the fractional
    // progress times one dot plus spacing on both sides: size 16, spacing 4 and progress 0.5 give
    // left + 12.
    val dotEnd = dotStart + dotTotalSize * (positionR % 1)
    indicator.dotIndicatorXSpring?.animateToFinalPosition(dotEnd)
    if (this.index != -1) {
      // Dots outside the new pair need no reset for this indicator.
      if (left > index) {
        for (j in index until left) {
        }
      }
      if (right < offset) {
        for (j in left + 2..offset) {
        }
      }
    }
    index = left
    offset = right
  }

  /**
   * @param numBits - number of bits to read
   */
  fun readBits(numBits: Int): Int {
    var numBits = numBits
    if (numBits < 1 || numBits > 32 || numBits > getBitsRemaining()) {
      throw IllegalArgumentException(numBits.toString())
    }

    var result = 0

    //
    // Read from the current byte first
    //
    val payload = payload as ByteArray
    // Example: offset 3 and numBits 10 take the low 5 bits of the current byte here with mask
    // 0x1F, reach offset 8, and move to the next byte, leaving 5 bits for the partial read below.
    if (offset > 0) {
      // we're not currently byte aligned
      val bitsLeft = 8 - offset
      val bitsRead = minOf(numBits, bitsLeft)
      val bitsToNotRead = bitsLeft - bitsRead
      val mask = (0xFF shr (8 - bitsRead)) shl bitsToNotRead

      // we want a block of 'bitsRead' bits, starting from the left, so we
      // shift that into the lowest bits of the result.
      result = (payload[index].toInt() and mask) shr bitsToNotRead
      numBits -= bitsRead
      offset += bitsRead

      // Are we at the end of the byte?
      if (offset == 8) {
        offset = 0
        index++
      }
    }

    //
    // Next, read entire bytes, if there any to be read.
    //
    if (numBits > 0) {
      while (numBits >= 8) {
        result = result shl 8
        result = result or (0xFF and payload[index++].toInt())
        numBits -= 8
      }

      //
      // Finally, read a partial byte, if required.
      //
      if (numBits > 0) {
        // Continuing the example, mask 0xF8 keeps the top 5 bits, which are shifted down by 3 and
        // appended, and offset becomes 5. The mask also drops the sign extension that toInt adds.
        val bitsToNotRead = 8 - numBits
        val mask = (0xFF shr bitsToNotRead) shl bitsToNotRead
        var byte = payload[index].toInt()
        byte = byte and mask
        result = result shl numBits
        byte = byte shr bitsToNotRead
        result = result or byte
        offset += numBits
      }
    }

    return result
  }

  override fun toString(): String {
    return when (kind) {
      1 -> "Range{begin=$index, end=$offset}"
      else -> super.toString()
    }
  }

  /**
   * The range from..to is inclusive and must not be reversed, and positions whose key is null are
   * skipped. Type 0 changes the primary selection and type 1 the provisional one.
   */
  fun updateSelection(
    from: Int, to: Int, type: Int, isSelected: Boolean
  ) {
    val selectionTracker = (payload as TaggedDelegate).target as ItemSelectionTracker
    when (type) {
      0 -> {
        Checks.checkArgument(to >= from)
        for (position in from..to) {
          val key = selectionTracker.keyProvider.getKey(position)
          if (key != null) {
            if (isSelected) {
              selectionTracker.select(key)
            } else {
              selectionTracker.deselect(key)
            }
          }
        }
      }

      1 -> {
        Checks.checkArgument(to >= from)
        for (position in from..to) {
          val key = selectionTracker.keyProvider.getKey(position)
          if (key != null) {
            val selection = selectionTracker.selection

            if (isSelected) {
              // A key the predicate refuses, or one that is already primary, is left out of the
              // provisional set without a notice. Deselecting removes a key from the provisional
              // set without asking the predicate.
              if (!selectionTracker.selectionPredicate.canSetState(key, true) ||
                selection.primary.contains(key)
              ) {
                continue
              }
              selection.provisional.add(key)
            } else {
              selection.provisional.remove(key)
            }
            selectionTracker.notifyItemStateChanged(key, isSelected)
          }
        }
        selectionTracker.notifySelectionChanged()
      }

      else -> throw IllegalArgumentException("Invalid range type: $type")
    }
  }
}
