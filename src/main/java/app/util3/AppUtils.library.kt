// Library code that R8 merged into AppUtils.kt: media3 bit-stream readers (ParsableBitArray),
// kotlin-reflect descriptor helpers, emoji2's consistency set and kotlin-stdlib copies. Nothing in
// the app calls them; this file stays out of the build.
package app.util3

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Method
import kotlin.math.max

/**
 * Makes a fixed sequence of calls on the reader: t with 3 and then 8, then two h results that
 * decide whether t is also called with 5 and with 6.
 */
fun skipHeaderFlags(reader: P0.K_2) {
    reader.t(3)

    reader.t(8)

    val hasFirstField: Boolean = reader.h()
    val hasSecondField: Boolean = reader.h()

    if (hasFirstField) {
        reader.t(5)
    }

    if (hasSecondField) {
        reader.t(6)
    }
}

fun skipBlockData(reader: P0.K_2) {
    // Mode 0 ends after one t(6), and mode 1 passes seven times the block count to t. Mode 2 runs
    // the per-block loop, and any other value returns with no further calls.
    val mode = reader.i(2)
    if (mode == 0) {
        reader.t(6)
        return
    }

    // Adds one to readVarBits, so readVarBits returning 4 gives 5 blocks, while its -1 gives 0
    // blocks and the loop below never runs.
    val numBlocks = 1 + readVarBits(reader, 5, 8, 16)

    if (mode == 1) {
        reader.t(7 * numBlocks)
        return
    }

    if (mode != 2) {
        return
    }

    val fourSided = reader.h()
    // When fourSided is set, shift is 1 with widths 7 and 8; otherwise shift is 5 with widths 5
    // and 6. The angle is i(range) times shift, so with shift 5 a returned 36 yields 180.
    val shift = if (fourSided) 1 else 5
    val bits = if (fourSided) 7 else 5
    val range = if (fourSided) 8 else 6

    var i = 0
    while (i < numBlocks) {
        val isZero = reader.h()
        val angle = if (isZero) {
            reader.t(7)
            0
        } else {
            val shouldAdjust = reader.i(2) == 3

            if (shouldAdjust && reader.i(bits) * shift != 0) {
                reader.s()
            }

            val angle = reader.i(range) * shift

            if (angle != 0 && angle != 180) {
                reader.s()
            }

            reader.s()

            angle
        }

        // A set flag here also skips the next block's entry
        if (angle != 0 && angle != 180 && reader.h()) {
            i++
        }
        i++
    }
}

/**
 * Reads an escape-coded value: a field filled with ones continues into the next, wider field.
 * Returns -1 when fewer bits than needed are left.
 */
fun readVarBits(reader: P0.K_2, bits1: Int, bits2: Int, bits3: Int): Int {
    y0.a_2.d(max(max(bits1, bits2), bits3) <= 31)
    // For widths 5, 8 and 16 the escape values are 31 and 255. A first field of 31 followed by 10
    // gives 41, and 31, 255, 7 gives 293.
    val maxFirst = (1 shl bits1) - 1
    val maxSecond = (1 shl bits2) - 1
    j9.l_2.b(j9.l_2.b(maxFirst, maxSecond), 1 shl bits3)
    if (reader.b() < bits1) {
        return -1
    }
    var value = reader.i(bits1)
    if (value == maxFirst) {
        if (reader.b() < bits2) {
            return -1
        }
        val second = reader.i(bits2)
        value += second
        if (second == maxSecond) {
            if (reader.b() < bits3) {
                return -1
            }
            value += reader.i(bits3)
        }
    }
    return value
}

/**
 * True only when l accepts this and the class id's g() is in bf.d_2.a. A null id turns the
 * membership test into a search for null in that collection.
 */
fun ef.e_2.isBuiltInAnnotated(): Boolean {
    if (Gf.e_2.l(this)) {
        val classId = Kf.e_2.f(this)
        if (classId?.g() in bf.d_2.a) {
            return true
        }
    }
    return false
}

//Creates an emoji consistency set.
@Suppress("UNCHECKED_CAST")
fun loadEmojiConsistencySet(): Set<IntArray> {
    // Any Throwable from the lookup or the call yields the empty set, such as the class or method
    // not existing on the running platform.
    try {
        val emojiConsistencyClass: Class<*> = Class.forName("android.text.EmojiConsistency")
        val getMethod: Method = emojiConsistencyClass.getMethod("getEmojiConsistencySet")
        val result = getMethod.invoke(null) ?: return emptySet()
        val set = result as Set<Any?>
        // Only a set made entirely of code point arrays is accepted
        for (element in set) {
            if (element !is IntArray) {
                return emptySet()
            }
        }
        return set as Set<IntArray>
    } catch (ignored: Throwable) {
        return emptySet()
    }
}

fun copyValueParameters(
    targetParams: ArrayList<Uf.y_2>,
    oldValueParameters: Collection<hf.T_2>,
    newOwner: ef.b_2,
): ArrayList<hf.T_2> {
    // zip stops at the shorter side, so three target types and two old parameters give two copies.
    val pairs = targetParams.zip(oldValueParameters)
    val copied = ArrayList<hf.T_2>(pairs.size)
    for ((newType, oldParameter) in pairs) {
        val substitute =
            if (oldParameter.R != null) Kf.e_2.j(newOwner).q().f(newType) else null

        copied.add(
            hf.T_2(
                newOwner,
                null,
                oldParameter.N,
                oldParameter.v(),
                oldParameter.name,
                newType,
                oldParameter.h1(),
                oldParameter.P,
                oldParameter.Q,
                substitute,
                oldParameter.g()
            )
        )
    }
    return copied
}

@Throws(IOException::class)
fun InputStream.copyStream(to: OutputStream) {
    // Loops until read returns -1 at end of stream; a zero-byte read writes nothing and reads
    // again. Neither stream is closed or flushed.
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    var read = read(buffer)

    while (read >= 0) {
        to.write(buffer, 0, read)
        read = read(buffer)
    }
}

fun Double.roundToInt(): Int {
    if (isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Out-of-range values clamp to the Int bounds instead of wrapping. Within range, Math.round
    // rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
    return if (this > Int.MAX_VALUE) {
        Int.MAX_VALUE
    } else if (this < Int.MIN_VALUE) {
        Int.MIN_VALUE
    } else {
        Math.round(this).toInt()
    }
}

fun findNearestClassDescriptor(descriptor: ef.e_2): rf.C_2? {
    // Only the first supertype that passes the filters is followed. If its V() is not an rf.C_2
    // the search recurses from it, and null comes back once no supertype qualifies.
    val foundDescriptor =
        descriptor.u().T().t().firstNotNullOfOrNull { supertype ->
            if (bf.h_2.x(supertype)) return@firstNotNullOfOrNull null

            val classifier = supertype.T().s()

            when {
                Gf.e_2.n(classifier, 1) -> classifier as ef.e_2

                Gf.e_2.n(classifier, 3) -> classifier as ef.e_2

                else -> null
            }
        } ?: return null

    return foundDescriptor.V() as? rf.C_2 ?: findNearestClassDescriptor(foundDescriptor)
}

fun ef.h_2.collectTypeParameters(): List<ef.Q_2> {
    val declaredParameters = z()
    if (!p() && r_3() !is ef.b_2) {
        return declaredParameters
    }

    val outerFunctionParameters = eg.k_2.z(
        eg.g_2(
            eg.k_2.t(Me.h_2(eg.k_2.s(eg.k_2.w(Kf.d_2.g, this), 1)), ef.r_2.B),
            ef.r_2.M,
            eg.n_2.Q
        )
    )

    // Nearest enclosing class among the parents
    val parents = eg.k_2.s(eg.k_2.w(Kf.d_2.g, this), 1).iterator()
    var containingClass: ef.e_2? = null
    while (parents.hasNext()) {
        val parent = parents.next()
        if (parent is ef.e_2) {
            containingClass = parent
            break
        }
    }
    val outerClassParameters = containingClass?.C()?.r() ?: emptyList()

    if (outerFunctionParameters.isEmpty() && outerClassParameters.isEmpty()) {
        return z()
    }

    // Captured parameters follow the declared ones, each wrapped with the declared count, so 2
    // declared and 1 captured give a list of 3.
    val capturedParameters = (outerFunctionParameters + outerClassParameters).map {
        ef.d_2(it, this, declaredParameters.size)
    }
    return declaredParameters + capturedParameters
}


fun buildTypeParameterChain(
    metadata: Uf.C_2,
    descriptor: ef.h_2?,
    startIndexInMetadata: Int,
): Y7.e_2? {
    if (descriptor == null || Wf.i_2.f(descriptor)) return null

    // Each level takes its own z().size entries from the metadata list. A start of 0 with 2
    // parameters takes entries 0 to 2, and the parent begins at 2.
    val endIndexInMetadata = startIndexInMetadata + descriptor.z().size

    return if (descriptor.p()) {
        Y7.e_2(
            descriptor,
            metadata.l().subList(startIndexInMetadata, endIndexInMetadata),
            buildTypeParameterChain(
                metadata = metadata,
                descriptor = descriptor.r_3() as? ef.h_2,
                startIndexInMetadata = endIndexInMetadata,
            )
        )
    } else {
        // A descriptor where p() is false ends the chain and takes all remaining entries; o is
        // called first when its own count does not reach the list's end.
        if (endIndexInMetadata != metadata.l().size) {
            Gf.e_2.o(descriptor)
        }

        Y7.e_2(
            descriptor,
            metadata.l().subList(startIndexInMetadata, metadata.l().size),
            null,
        )
    }
}

