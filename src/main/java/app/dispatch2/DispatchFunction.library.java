/*
 * Turns one Function1 into several different one-argument functions, each picked by the kind fixed
 * at construction. Kinds 0, 1, 4 and 5 turn Pixabay request parameters into their request values,
 * and kinds 14 and 16 turn an OrderByClause into SQL text. Kinds 2, 3, 6, 8 and 9 act on a
 * fragment receiver. Kinds 11 and 12 check a RequestCallback. Calls share no state except kind, so
 * an instance behaves the same on every call.
 */
package app.dispatch2;

import app.animation.SessionInsetsFragment;
import app.dialog.BasePermissionFragment;
import app.media.helper.MediaHelper;
import app.mediapreview.BasePreviewFragment;
import app.mediapreview.SimpleMediaPreviewFragment;
import app.picker.collection.MediaCollectionFragment;
import app.request.ImageRequestBuilder;
import app.request.RequestCallback;
import app.search.MediaSearchFragment;
import app.search.SimpleMediaSearchFragment;
import app.util.MathUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.galdafen.droid.common.database.query.ContentResolverQuery;
import com.galdafen.droid.common.database.query.clause.order.OrderByClause;
import com.galdafen.droid.picker.provider.vendor.pixabay.request.image.PixabayImageRequest;
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayColor;
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayImageType;
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayLanguage;
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayVideoType;
import com.galdafen.droid.picker.provider.vendor.pixabay.request.video.PixabayVideoRequest;

/**
 * One Function1 class serving many lambdas; kind picks the behaviour, and obj must be the type
 * that case casts to, or a ClassCastException follows.
 */
final class DispatchFunctionLibrary implements Function1 {

    /**
     * Set once by the constructor and never changed, so one instance always takes the same switch
     * branch.
     */
    public final int kind;

    /**
     * Unknown kinds fall to the default branch, which throws an IllegalArgumentException.
     */
    @Override
    public Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                PixabayImageType t = (PixabayImageType) obj;
                // Hands back whatever PixabayImageRequest maps the type to, without changing it;
                // kinds 1, 4 and 5 pass their results through the same way.
                return PixabayImageRequest.imageTypeToQuery(t);
            }
            case 1: {
                PixabayColor c = (PixabayColor) obj;

                return PixabayImageRequest.colorToQuery(c);
            }
            // Kinds 2, 3 and 6 only require a non-null fragment and always return false.
            case 2: {

                BasePermissionFragment permissionFragment = (BasePermissionFragment) obj;

                // A Java cast lets null through, so this check is what rejects a null receiver,
                // with a NullPointerException naming the Kotlin receiver parameter.
                Intrinsics.checkNotNullParameter(permissionFragment, "$this$savedStates");
                return Boolean.FALSE;
            }
            case 3: {
                BasePermissionFragment permissionFragment2 = (BasePermissionFragment) obj;
                Intrinsics.checkNotNullParameter(permissionFragment2, "$this$savedStates");
                return Boolean.FALSE;
            }
            case 4: {
                PixabayLanguage s = (PixabayLanguage) obj;
                return PixabayVideoRequest.languageValue(s);
            }
            case 5: {
                PixabayVideoType vt = (PixabayVideoType) obj;
                return PixabayVideoRequest.videoTypeValue(vt);
            }
            case 6: {
                SimpleMediaPreviewFragment pf = (SimpleMediaPreviewFragment) obj;
                var previewSd = SimpleMediaPreviewFragment.wasPlayingProperties;
                Intrinsics.checkNotNullParameter(pf, "$this$savedStates");
                return Boolean.FALSE;
            }
            // Back-press handler: an active search reloads the collection and returns true to
            // consume the press; otherwise false.
            case 8: {
                // The cast is to SimpleMediaSearchFragment, so any other MediaSearchFragment
                // subclass fails here even though the variable has the wider type.
                MediaSearchFragment msFragment = (SimpleMediaSearchFragment) obj;
                var f1 = SimpleMediaSearchFragment.DEFAULT_VALUE;

                Intrinsics.checkNotNullParameter(msFragment, "$this$doOnBackPressed");
                // The flag is read once, before the reload, so the return value reports the state
                // when the back press came in, not the state after loadCollection runs.
                boolean active = msFragment.getCollectionFragment().isSearchActivated();

                if (active) {
                    MediaCollectionFragment collectionFragment = msFragment.getCollectionFragment();
                    var flags = MediaCollectionFragment.defaultFlags;
                    collectionFragment.loadCollection(true);
                }
                return active;
            }
            case 9: {

                SessionInsetsFragment sessionFragment = (SessionInsetsFragment) obj;
                var sessionProps = SessionInsetsFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(sessionFragment, "$this$savedStates");
                // A fresh random UUID is produced on every invocation.
                return MathUtils.randomUUID();
            }
            // Kinds 10, 13 and 15 fall to the default branch.
            // Kinds 11 and 12 only reject a null callback and return Unit.
            case 11:
                // As with the fragment kinds, casting null succeeds, so this check is the only
                // thing that throws for a null callback.
                Intrinsics.checkNotNullParameter((RequestCallback) obj, "it");
                return Unit.INSTANCE;
            case 12:
                Intrinsics.checkNotNullParameter((RequestCallback) obj, "it");
                return Unit.INSTANCE;
            case 14: {
                OrderByClause orderByClause = (OrderByClause) obj;
                // Kinds 14 and 16 both take an OrderByClause but render it through different
                // helpers, so swapping the two kinds changes the SQL text produced.
                return ContentResolverQuery.formatOrderBy(orderByClause);
            }
            case 16: {
                OrderByClause orderByClause2 = (OrderByClause) obj;
                return OrderByClause.chainItemSql(orderByClause2);
            }
            default:
                // The message includes the bad kind, so a wrong constructor argument shows up here
                // on the first call rather than when the object is built.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }

    /**
     * No range check is made, so any int is accepted and an unsupported kind only fails later in
     * invoke.
     */
    public DispatchFunctionLibrary(int n) {
        this.kind = n;
    }
}
