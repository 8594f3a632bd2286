/*
 * Runs one of 22 small deferred actions chosen by an integer index, all held in a single
 * no-argument function type. The index picks the branch and fixes the type the payload is cast to,
 * so the two must be paired correctly when a CaseTask is built. Some branches compute and return a
 * value, such as a type, a provider, a map or a certificate list. Others only act on the payload
 * and return Unit. Case 3 shares static state with every other FileDataStore: a lock and a set of
 * file paths that are already in use.
 */
package misc

import annotations.AnnotationNames
import annotations.AnnotationTargetMapper
import annotations.RetentionAnnotationDescriptor
import annotations.TargetAnnotationDescriptor
import app.loader2.LoadingDialogObserver
import app.emoji.search.PopupHolder
import app.image.pipeline.PipelineFactory
import app.mediapicker.LocalGalleryFragment
import app.mediapicker.PickerFragment
import builtins.BuiltInTypeHolder
import connection.ServerConnection
import constants.EnumValue
import constraints.ConstraintState
import datastore.FileDataStore
import descriptors.ScopesHolder
import emoji.EmojiVariationsPanel
import flow.FlowStream
import gifgrid.SmartGridView
import javaresolve.JvmPackageScope
import module.CompositePackageFragmentProvider
import module.LazyPackageView
import module.ModuleDescriptor
import names.ClassId
import names.Name
import paging.InvalidatableSource
import paging.InvalidationCallback
import paging.LegacySource
import paging.PagingHandle
import paging.RetryState
import reflect.ArrayArgument
import reflect.EnumValueArgument
import scopes.MemberScope
import standard.StandardFqNames
import utils.compact
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

/**
 * Pairs one payload with the index of its branch; a payload that is not an instance of the type
 * that branch expects makes invoke throw ClassCastException.
 */
class CaseTask(
    val payload: Any?,
    val caseIndex: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val task = payload as BuiltInsHolder
                val initializer = task.settingsProvider
                    ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                // Runs the stored initializer once and then clears it, so a second invoke finds
                // null and throws the AssertionError instead of building again.
                initializer().also { task.settingsProvider = null }
            }
            1 -> {
                val task = payload as ScopesHolder
                task.scopeFactory(task.typeRefiner)
            }
            // Hands the payload back unchanged.
            2 -> payload
            3 -> {
                val store = payload as FileDataStore
                val file = store.produceFile()
                val path = file.absolutePath
                val lock = FileDataStore.activeFilesLock
                // The check and the add happen under one lock, so two stores opening the same path
                // at once cannot both pass the contains test. The key is the absolute path string,
                // so two File objects naming the same absolute path conflict.
                synchronized(lock) {
                    val set = FileDataStore.activeFiles
                    if (set.contains(path)) {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        )
                    }
                    set.add(path)
                }
                // The file is returned only after its path has been registered.
                file
            }
            4 -> {
                val task = payload as BuiltInTypeHolder
                task.builtIns.getClassByName(task.name).createType()
            }
            5 -> {
                val gridView = payload as SmartGridView
                gridView.gifTrackingManager.updateTracking()
                Unit
            }
            6 -> {
                val descriptor = payload as ModuleDescriptor
                // The dependencies must be set before this branch runs; otherwise it fails with an
                // AssertionError that names the module.
                val dependencies = descriptor.dependencies
                    ?: throw AssertionError("Dependencies of module ${descriptor.name} were not set before querying module content")
                descriptor.assertValid()
                val friendsList = (dependencies.r as List<ModuleDescriptor>)
                friendsList.contains(descriptor)
                // Each listed module contributes its package fragment provider, and the composite
                // built from them is named after this module.
                val fragments = ArrayList(
                    friendsList.map {
                        it.packageFragmentProvider!!
                    }
                )
                "CompositeProvider@ModuleDescriptor for ${descriptor.name}".let { name ->
                    CompositePackageFragmentProvider(name, fragments)
                }
            }
            7 -> {
                val packageView = payload as LazyPackageView
                packageView.fragments
            }
            8 -> {
                val flows = payload as Array<FlowStream>
                // Only the size comes from the flows, and every slot starts as null.
                arrayOfNulls<ConstraintState>(flows.size)
            }
            9 -> {
                val holder = payload as PopupHolder
                holder.dismiss()
                Unit
            }
            10 -> {
                val fragment = payload as PickerFragment
                val bundle = fragment.requireArguments()
                // Falls back to GALLERY_ITEM_IMAGE when the arguments bundle has no
                // GALLERY_ITEM_TYPE key.
                bundle.getString("GALLERY_ITEM_TYPE", "GALLERY_ITEM_IMAGE")
            }
            11 -> {
                val fragment = payload as LocalGalleryFragment
                PipelineFactory(fragment.context).build()
            }
            12 -> {
                val panel = payload as EmojiVariationsPanel
                // The safe call makes this a no-op when no variations fetch job is held.
                panel.fetchEmojiVariationsJob?.cancel(true)
                Unit
            }
            13 -> {
                val observer = payload as LoadingDialogObserver
                observer.dialog.dismiss()
                // The listener is optional and is skipped when null, but the dialog is dismissed
                // either way.
                observer.listener?.onComplete()
                observer.lifecycleOwner.lifecycle.c(observer)
                Unit
            }
            14 -> {
                val descriptor = payload as RetentionAnnotationDescriptor
                val argument = descriptor.argument
                // Only an enum-valued argument can be mapped; any other argument kind ends in an
                // empty map.
                val enumArgument = if (argument is EnumValueArgument) {
                    argument
                } else {
                    null
                }
                val retention = enumArgument
                    ?.let { AnnotationTargetMapper.retentionNameList[Name.identifier(it.value.name).asString()] }
                val retentionValue = if (retention != null) {
                    // The mapped retention is rebuilt as an enum value of the standard annotation
                    // retention class and stored under RETENTION_ANNOTATION_VALUE.
                    EnumValue(
                        ClassId.topLevel(StandardFqNames.annotationRetention),
                        Name.identifier(retention.name)
                    )
                } else {
                    null
                }
                retentionValue?.let { mapOf(AnnotationNames.RETENTION_ANNOTATION_VALUE to it) }
                    ?: emptyMap()
            }
            15 -> {
                val descriptor = payload as TargetAnnotationDescriptor
                // A single enum argument is wrapped in a one-element list, so both argument shapes
                // go through the same mapping. Any other kind, or a null mapping result, yields an
                // empty map.
                val targetValue = when (val argument = descriptor.argument) {
                    is ArrayArgument -> AnnotationTargetMapper.mapJavaTargetArguments(argument.elements())
                    is EnumValueArgument -> AnnotationTargetMapper.mapJavaTargetArguments(listOf(argument))
                    else -> null
                }
                targetValue?.let { mapOf(AnnotationNames.TARGET_ANNOTATION_MEMBER_NAME to it) }
                    ?: emptyMap()
            }
            16 -> {
                val scope = payload as JvmPackageScope
                val components = scope.packageFragment.binaryClasses.values
                val dataList = ArrayList<MemberScope>()
                val fetcher = scope.context.components
                for (component in components) {
                    // Binary classes for which no package part scope is created are skipped, so
                    // the array can be shorter than the class count.
                    val mapped = fetcher.deserializedDescriptorResolver.createPackagePartScope(scope.packageFragment, component)
                    mapped?.let { dataList.add(it) }
                }
                dataList.compact().toTypedArray()
            }
            17 -> {
                val connection = payload as ServerConnection
                // Each peer certificate is cast to X509Certificate, so a certificate of any other
                // type makes this branch throw ClassCastException.
                val peerCertificates = connection.handshake!!.peerCertificates()
                ArrayList<X509Certificate>().apply {
                    for (certificate in peerCertificates) {
                        add(
                            certificate as X509Certificate
                        )
                    }
                }
            }
            18 -> {
                val source = payload as InvalidatableSource
                source.isInvalid
            }
            19 -> {
                val source = payload as LegacySource
                source.dataSource.removeInvalidatedCallback(InvalidationCallback(source, 1))
                source.dataSource.invalidate()
                Unit
            }
            20 -> {
                val state = payload as RetryState
                // The boolean returned by tryEmit is not checked, and this branch returns Unit
                // whether or not the event was accepted.
                state.retryEvents.tryEmit(Unit)
                Unit
            }
            else -> {
                // Any index above 20, and any negative index, lands here, so for example caseIndex
                // 25 casts its payload to PagingHandle.
                val handle = payload as PagingHandle
                handle.update(true)
                Unit
            }
        }
    }
}
