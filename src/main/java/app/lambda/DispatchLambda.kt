/*
 * Packs many unrelated one-argument callbacks into one class, whose behaviour is fixed when it is
 * built by a case number. Each call to invoke casts the captured object and the argument to the
 * types that case expects, then runs that case's body. If caseIndex and captured don't match, the
 * first cast throws. Cases 15 and 23 share one body and differ only in the captured type. Any
 * index with no branch of its own, including negatives and values above 28, falls to the last
 * branch. No state is kept between calls beyond what the captured objects hold.
 */
package app.lambda

import U.L_2
import U.Y_2

import Uf.O_2
import Uf.Q_2
import Uf.Z_2
import Uf.b0_2

import android.util.TypedValue
import android.view.View

import com.galdafen.droid.common.database.query.clause.params.chain.Chain
import com.galdafen.droid.common.database.query.clause.where.WhereClause
import com.galdafen.droid.picker.provider.media.params.MediaType
import com.galdafen.droid.picker.provider.vendor.local.request.collection.LocalMediaCollectionRequest
import com.galdafen.droid.picker.provider.vendor.local.request.collection.params.LocalCollectionOrder
import com.galdafen.droid.minovan.activity.ScannerActivity
import com.giphy.sdk.analytics.models.enums.ActionType
import com.giphy.sdk.core.models.Media

import ef.N_2

import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Lambda

/**
 * Single-argument callback that runs one of several small bodies, chosen by [caseIndex],
 * against the object held in [captured].
 */
class DispatchLambda(
    val captured: Any?,
    val caseIndex: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Every branch returns directly, so the when is used only to pick a branch. Branches that act
     * only for side effects return Unit.
     */
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {

            // The comparison is by identity, so only the captured object itself prints as the
            // placeholder. An equal but distinct object prints through toString, and a null value
            // prints as "null".
            0 -> return if (value === captured as f_2) "(this Collection)" else value.toString()

            1 -> {
                (value as ScannerActivity).finish()
                // This runs only after the passed activity has been told to finish. It is given
                // the captured activity, not the argument.
                Fb.e_2.n(captured as ScannerActivity)
                return true
            }

            2 -> {
                (captured as dg.h_2).add(value)
                return Unit
            }

            // The result of q() on the argument is queried with the captured object as the key.
            3 -> return (value as ef.x_2).q().q(captured as bf.j)

            4 -> return captured as Uf.y_2

            5 -> {
                val fqName = value as Df.c_2
                val instance = captured as df.q_2
                // A null result is returned as is, without the h1 call. A non-null one is given
                // instance.d before it is returned.
                val classDescriptor = instance.d(fqName)
                if (classDescriptor != null) {
                    classDescriptor.h1(instance.d)
                }
                return classDescriptor
            }

            6 -> {
                val last = value as Qf.f_2
                val outer = captured as Qf.g_2
                val resolutionContext = outer.a
                val classId = last.a
                // The first resolver that returns a non-null descriptor wins, and the ones after
                // it are not asked.
                for (resolver in resolutionContext.k) {
                    val descriptor = (resolver as gf.c_2).a(classId)
                    if (descriptor != null) return descriptor
                }
                // Ids in this shared set give null once every resolver has returned null, so the
                // lookup below is skipped for them.
                if (Qf.g_2.c.contains(classId)) return null

                // Data carried on the argument is used first. The context lookup runs only when it
                // is null, and a null from that lookup also ends with null.
                val source =
                    last.b
                        ?: (resolutionContext.d.h(classId) ?: return null)

                val packageFqName = classId.g()

                val resolved: Qf.k_2
                // With no value from g(), the class is built against a matching candidate.
                // Otherwise it is looked up through the parent found by a recursive outer.a call.
                if (packageFqName == null) {
                    // first fragment that is not a deserialized one, or that declares the class
                    var containingClass: ef.C_2? = null
                    for (candidate in e2.r_2.t(
                        resolutionContext.f,
                        classId.h()
                    )) {
                        val fragment = candidate as ef.C_2
                        // Any candidate that is not an Rf.c_2 is taken at once. An Rf.c_2 is taken
                        // only if its name set holds classId.j().
                        if (fragment !is Rf.c_2 ||
                            (fragment.Z() as Sf.r_2).m().contains(classId.j())
                        ) {
                            containingClass = fragment
                            break
                        }
                    }
                    if (containingClass == null) return null

                    // An empty list reuses the shared Af.h_2.a instead of wrapping an empty list.
                    // For example, a list of size 3 gets a new Af.h_2, and size 0 gets Af.h_2.a.
                    val versionTable =
                        if (source.b.n0.r.size == 0) Af.h_2.a else Af.h_2(source.b.n0.r)

                    resolved =
                        outer.a.a(
                            containingClass,
                            source.a,
                            Af.g_2(source.b.l0),
                            versionTable,
                            source.c,
                            null
                        )
                } else {
                    // The parent must resolve to an Sf.k_2 and must list classId.j() among its
                    // names. Otherwise the result is null.
                    val parentDescriptor =
                        outer.a(packageFqName, null) as? Sf.k_2 ?: return null

                    if (!parentDescriptor.l().m().contains(classId.j())) {
                        return null
                    }
                    resolved = parentDescriptor.S
                }

                return Sf.k_2(
                    resolved, source.b, source.a, source.c, source.d
                )
            }

            // A null P is replaced by N_2.a, so this case never returns null.
            7 -> return (captured as Rf.c_2).P ?: N_2.a

            8 -> {
                val tracker = value as Uf.g_2
                val collector = captured as Uf.i_2
                // The collector's d() runs before the tracker is read. The stored result below is
                // computed after that call.
                collector.d()
                var existing: Collection<*> = tracker.a
                // An empty tracker collection falls back to a value derived from the collector's
                // c(). When c() gives null, x_2.g is used instead.
                if (existing.isEmpty()) {
                    val defaultType = collector.c()
                    val fallback =
                        if (defaultType != null) com.facebook.imagepipeline.nativecode.b_2.s(defaultType) else null
                    existing = (fallback ?: x_2.g) as Collection<*>
                }
                // A List is used as it is. Any other collection is first turned into a list
                // through p_2.A0.
                val source = existing as? List<*> ?: p_2.A0(existing)
                tracker.b = collector.g(source)
                return Unit
            }

            9 -> {
                return (captured as Uf.x_2).d(value as Vf.f_2).b()
            }

            10 -> {
                return (captured as Function1<Any?, Any?>)
                    .invoke(value as Uf.y_2)
                    .toString()
            }

            11 -> {
                val query = value as Q_2
                val typeParam = query.a
                val resolver = captured as m2.h_2
                val flags = query.b

                val excluded = flags.e
                // A type parameter that is already in the excluded set short-circuits to
                // resolver.j(flags), so the search below does not run again for it.
                if (excluded != null && excluded.contains(typeParam.a())) {
                    return resolver.j(flags)
                }
                val constraint = typeParam.u()
                val possibleTypes = LinkedHashSet<ef.Q_2>()
                O8.c_2.l(constraint, constraint, possibleTypes, excluded)

                // The initial capacity is the computed value, but never below 16. For example, a
                // computed 3 gives 16 and a computed 40 stays 40.
                val result = LinkedHashMap<Any?, Any?>(
                    D_2.w(r_2.I(possibleTypes)).let {
                        if (it < 16) 16 else it
                    }
                )

                for (typeParamArg in possibleTypes) {
                    val typeProjection =
                        if (excluded != null && excluded.contains(typeParamArg))
                            b0_2.l(typeParamArg, flags)
                        else {
                            val inProject =
                                resolver.l(
                                    typeParamArg,
                                    sf.a_2.a(
                                        flags,
                                        0,
                                        false,
                                        excluded
                                            ?.let { allowed ->
                                                G_2.C0(allowed, typeParam)
                                            }
                                            ?: com.google.android.gms.internal.play_billing.B_2
                                                .l0(typeParam),
                                        null,
                                        47
                                    )
                                )
                            resolver.r as O7.c_2
                            O7.c_2.c(typeParamArg, flags, resolver, inProject)
                        }
                    // Results are keyed by C() of each possible type. A later type with the same
                    // key overwrites the earlier entry, since LinkedHashMap keeps one value per
                    // key.
                    result[typeParamArg.C()] = typeProjection
                }

                val substitutor = Z_2.e(O_2(result, false))
                val upperBounds = typeParam.upperBounds
                // The upper bounds are resolved through a substitutor built from the map above.
                val resolved = resolver.A(substitutor, upperBounds, flags)

                val firstBound = resolved.g
                return if (firstBound.isEmpty()) {
                    resolver.j(flags)
                } else {
                    resolver.y as Uf.f_2
                    // Exactly one computed bound is accepted here. For example, P equal to 2
                    // throws IllegalArgumentException instead of returning a bound.
                    if (firstBound.P != 1) {
                        throw IllegalArgumentException(
                            "Should only be one computed upper bound if no need to intersect all bounds"
                        )
                    }
                    p_2.p0(resolved) as Uf.y_2
                }
            }

            // This returns the counter's value before it is incremented. Successive calls on the
            // same counter yield 0, 1, 2 and so on.
            12 -> return ((captured as m2.b_2).y_3 as AtomicInteger).getAndIncrement()

            13 -> {
                val entry = value as Map.Entry<*, *>
                val iterable = captured as Collection<*>
                // Only the entry's value is used, and it must be a View. The key is ignored.
                val view = entry.value as View
                Y_2.a
                return p_2.T(iterable, L_2.k(view))
            }

            14 -> {
                val throwable = value as Throwable?
                val continuation = captured as d2.l_2
                // A null throwable means normal completion, and it is then a requirement that g is
                // already done. If g is not done, this throws with the message "Failed
                // requirement.".
                if (throwable == null) {
                    if (!continuation.g.isDone) throw IllegalArgumentException("Failed requirement.")
                } else if (throwable is CancellationException) {
                    // Cancellation is passed on with interruption allowed, rather than being
                    // reported as a failure.
                    continuation.g.cancel(true)
                } else {
                    // The cause is unwrapped when there is one, so a wrapper exception is reported
                    // as its cause.
                    continuation.g.k(throwable.cause ?: throwable)
                }
                return Unit
            }

            15, 23 -> {
                val statelessFactory = value as H5.b_2
                // This body runs the same way for cases 15 and 23. Only where the display metrics
                // come from differs.
                statelessFactory.d = 4

                val density = if (caseIndex == 15) {
                    (captured as d7.j).context.resources.displayMetrics
                } else {
                    (captured as j7.f_2).context.resources.displayMetrics
                }
                // 5dp converted to whole pixels
                val spPx = TypedValue.applyDimension(1, 5f, density)
                // toInt truncates toward zero. For example, at density 2.625, 5dp gives 13.125
                // pixels, which becomes 13, and at density 2.0 it gives exactly 10.
                statelessFactory.b = spPx.toInt()

                return Unit
            }

            16 -> {
                val projection = value as ef.c_2
                // Only a p0() of exactly 1 goes on to the map lookup. Every other count answers
                // false.
                if (projection.p0() != 1) return false
                captured as df.p_2
                val propertyKey = Gf.e_2.g(projection.r_3() as ef.e_2)
                return df.d_2.j.containsKey(propertyKey)
            }

            17 -> return (captured as Function0<Any?>).invoke()

            18 -> {
                val throwable = value as Throwable?
                if (throwable != null) {
                    (captured as f0.G_2).g.i(f0.i_2(throwable))
                }
                val encrypted = captured as f0.G_2
                // The entry for this object's absolute path is removed whether or not a throwable
                // arrived. The removal is done while holding the shared lock k.
                synchronized(f0.G_2.k) {
                    f0.G_2.j.remove(encrypted.c().absolutePath)
                }
                return Unit
            }

            19 -> {
                return (value as ef.x_2).q()
                    .h((captured as bf.h_2).u())
            }

            20 -> {
                return fg.g_2.i0(captured as CharSequence, value as Ve.c_2)
            }

            21 -> {
                val module = captured as hf.A_2
                module.N as hf.E_2
                return hf.x_2(
                    module,
                    value as Df.c_2,
                    module.A
                )
            }

            22 -> {
                // A missing collection or title leaves the text unchanged and returns Unit.
                val collection = (value as Q5.a_2).collection ?: return Unit
                val title = collection.title ?: return Unit
                ((captured as j7.b_2).A0() as V6.d_2).e.text = title
                return Unit
            }

            24 -> {
                val builder = value as com.galdafen.droid.picker.provider.vendor.local.request.collection.a_2
                // Audio is always excluded. Video mode also excludes images, and any other mode
                // excludes videos and adds a mime_type condition for images.
                val excluded = builder.c.value as HashSet<MediaType>
                excluded.add(MediaType.AUDIO)
                builder.b =
                    LocalMediaCollectionRequest.OrderBy(
                        LocalCollectionOrder.TITLE, false
                    )

                // Only the exact string "GALLERY_ITEM_VIDEO" selects video mode. Any other value,
                // including an empty string, takes the photo path.
                if ((captured as j7.k_2).A0.value as String == "GALLERY_ITEM_VIDEO") {
                    (builder.c.value as HashSet<MediaType>).add(MediaType.IMAGE)
                    com.galdafen.droid.picker.provider.vendor.local.request.collection.a_2.a(builder, "Videos")
                } else {
                    (builder.c.value as HashSet<MediaType>).add(MediaType.VIDEO)
                    com.galdafen.droid.picker.provider.vendor.local.request.collection.a_2.a(builder, "Photos")

                    val clause =
                        F3.b_2(
                            "mime_type",
                            Chain.NONE,
                            j7.i_2.g
                        ).a()

                    val conditions =
                        builder.a.value as LinkedHashMap<MediaType, ArrayList<WhereClause.Pair>>
                    // The clause is appended to any list already stored for images, or to a new
                    // list. The list is then stored back, so earlier conditions are kept.
                    val array = conditions[MediaType.IMAGE] ?: ArrayList()

                    // A copy of the clause is stored rather than the built instance itself.
                    array.add(WhereClause.Pair(Chain.NONE, clause.copy()))
                    conditions[MediaType.IMAGE] = array
                }
                return Unit
            }

            25 -> {
                val media = value as Media?
                if (media != null) {
                    val controller = captured as j9.b_2
                    // When the y_3 setting is set, the media goes to Yg.f_2.n only. Otherwise a
                    // CLICK is recorded before controller.a handles the media.
                    if (controller.`getGiphySettings$giphy_ui_2_3_16_release`().y_3) {
                        Yg.f_2.n(
                            controller,
                            media
                        )
                    } else {
                        controller.`getGifsRecyclerView$giphy_ui_2_3_16_release`()
                            .`getGifTrackingManager$giphy_ui_2_3_16_release`()
                            .b(media, ActionType.CLICK)
                        controller.a(media)
                    }
                }
                return Unit
            }

            26 -> {
                val nothing = Unit
                (captured as hg.j).e(nothing)
                return nothing
            }

            27 -> {
                val member = value as Method
                // Synthetic methods are always rejected. For a non-enum class every other method
                // is accepted.
                if (member.isSynthetic) return false

                val enumType = captured as kf.n_2

                if (!enumType.a.isEnum) return true

                // In an enum, only values() with no parameters and valueOf(String) are rejected.
                // For example, valueOf(Class, String) is still accepted.
                fun Method.isEnumSpecial(): Boolean =
                    this.name == "values" && this.parameterTypes.isEmpty() ||
                            this.name == "valueOf" && Arrays.equals(
                                this.parameterTypes,
                                arrayOf(String::class.java)
                            )

                return !member.isEnumSpecial()
            }

            28 -> {
                return nf.F_2.j.containsKey(
                    Mg.a_2.b(captured as hf.L_2)
                )
            }

            else -> {
                val keyToBind = value as Df.c_2

                // An entry is kept when its key equals the requested key. For example, a requested
                // key whose d() is true keeps only exact matches, since null matches no key.
                fun <K, V> Map<K, V>.filterBySketchyKeyEquality(k: K): Map<K, V> {
                    val correct = LinkedHashMap<K, V>()
                    for (entry in this) {
                        val key = entry.key as Df.c_2
                        if (k != key) {
                            // otherwise keep only the entry stored under the parent name
                            if ((if (keyToBind.d()) null else keyToBind.e()) != key) continue
                        }
                        correct[entry.key] = entry.value
                    }
                    return correct
                }

                // An empty filtered map yields null before any entry is chosen.
                val storageMap =
                    ((captured as m2.d_2).r as Map<Any?, Any?>)
                        .filterBySketchyKeyEquality(keyToBind)
                        .takeIf { !it.isEmpty() }
                        ?: return null

                // The entry whose j9.l_2.q result has the shortest string wins. On a tie,
                // minByOrNull keeps the first such entry in the map's iteration order.
                val bindingStore = storageMap
                    .minByOrNull {
                        j9.l_2.q(it.key as Df.c_2, keyToBind).b().length
                    }

                return bindingStore?.value
            }
        }
    }
}
