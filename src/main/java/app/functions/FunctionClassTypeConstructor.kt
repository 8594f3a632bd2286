/*
 * Returns a function class's supertypes based on its function kind: ordinals 0 and 1 pass
 * createSupertype's result, with flag false or true, through b_2.s; other kinds give an empty
 * list.
 */
package app.functions

import com.facebook.imagepipeline.nativecode.b_2
import descriptors.ClassDescriptor
import storage.StorageManager
import types.SessionInfo
import typeutils.MediaImageLoader

class FunctionClassTypeConstructor(
    storageManager: StorageManager,
    classDescriptor: ClassDescriptor,
) : SessionInfo(storageManager, classDescriptor) {
    override fun getSupertypes(): List<Any?> {
        // The cast throws ClassCastException if descriptor is not a FunctionClassDescriptor.
        val functionClassDescriptor = descriptor as FunctionClassDescriptor
        return when (functionClassDescriptor.functionKind.ordinal) {
            0 ->
                b_2.s(MediaImageLoader.createSupertype(functionClassDescriptor, false))
            1 ->
                b_2.s(MediaImageLoader.createSupertype(functionClassDescriptor, true))
            else -> emptyList()
        }
    }
}
