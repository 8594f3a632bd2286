// The kinds of ValueMapper that are not the app's own: copies of the Kotlin lazies of the query
// value and clause classes (0 to 8), and lambdas whose callers are gone. This file stays out of
// the build.

import H5.ReceiverScope;
import P5.MediaCollectionFragment;
import app.mediapicker.LocalMediaPickerFragment;
import W5.BaseMediaListFragment;
import X5.SheetFragmentHost;
import com.galdafen.droid.common.database.query.clause.params.value.ListBooleanValue;
import com.galdafen.droid.common.database.query.clause.params.value.ListNumberValue;
import com.galdafen.droid.common.database.query.clause.params.value.ListStringValue;
import com.galdafen.droid.common.database.query.clause.select.SelectClause;
import com.galdafen.droid.common.database.query.clause.where.WhereClause;
import com.galdafen.droid.common.network.data.Progress;
import com.galdafen.droid.common.permission.data.Permission$Photos;
import com.galdafen.droid.common.permission.data.Permission$Videos;
import com.galdafen.droid.common.permission.data.PermissionResult;
import com.galdafen.droid.common.utils.color.ColorStateBuilder;
import com.galdafen.droid.common.utils.color.ColorStateListCompat;
import com.galdafen.droid.common.utils.color.ColorStateListCompatBuilder;
import com.galdafen.droid.picker.provider.vendor.pixabay.data.PixabayImage;
import com.galdafen.droid.picker.provider.vendor.pixabay.data.PixabayVideo;
import com.galdafen.droid.picker.provider.vendor.pixabay.request.image.PixabayImageRequest;
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayLanguage;
import java.util.Locale;
import app.picker.api.MediaCollectionMarker;

        /**
         * Each kind fixes the type the argument is cast to, so a kind given any other type throws
         * ClassCastException; kinds 0 to 8 pass the value straight to the static SQL helpers of
         * the value and clause classes and return what those build.
         */
        switch (this.kind) {
            case 0:
                return ListBooleanValue.joinSqlValue((Boolean) it);
            case 1:
                return ListBooleanValue.joinSelectionSqlValue((Boolean) it);
            case 2:
                return ListNumberValue.numberAsText((Number) it);
            case 3:
                return ListNumberValue.numberPlaceholder((Number) it);
            case 4:
                return ListStringValue.stringPlaceholder((String) it);
            case 5:
                return ListStringValue.quotedString((String) it);
            case 6:
                return SelectClause.columnToSql((MediaCollectionMarker) it);
            case 7:
                return WhereClause.chainedSql((WhereClause) it);
            case 8:
                return WhereClause.chainedSelectionSql((WhereClause) it);
            // Kinds 10, 11, 17 and 18 return unit and use the argument only for a check. Kinds 10,
            // 11 and 18 pass it to Intrinsics.f, and kind 17 calls getClass, which throws
            // NullPointerException on a null Long.
            case 10:
                Intrinsics.f((ReceiverScope) it, "<this>");
                return unit;
            case 11:
                Toast $this$showToast = (Toast) it;
                Intrinsics.f($this$showToast, "<this>");
                return unit;
            case 13:
                String word = (String) it;
                Intrinsics.f(word, "word");
                // An empty word skips the block and comes back unchanged; otherwise only the first
                // character may be replaced, and word.substring(1) is appended untouched.
                if (word.length() > 0) {
                    StringBuilder sb = new StringBuilder();
                    char charAt = word.charAt(0);
                    // Only a lowercase first character goes, with the default Locale, to xe.h_2.B.
                    // Any other first character is kept as it is, so "Photo" is rebuilt from "P"
                    // and "hoto" and comes back as "Photo".
                    if (Character.isLowerCase(charAt)) {
                        Locale locale = Locale.getDefault();
                        Intrinsics.e(locale, "getDefault(...)");
                        it = xe.h_2.B(charAt, locale);
                    } else {
                        it = String.valueOf(charAt);
                    }
                    word = sb.append((Object) it).append(word.substring(1)).toString();
                }
                return word;
            case 16:
                PermissionResult collectionPermission = (PermissionResult) it;
                int collectionFlags = MediaCollectionFragment.defaultFlags;
                Intrinsics.f(collectionPermission, "it");
                // Kinds 16, 22, 25 and 28 run the same test: they return true when the result's
                // permission is Photos or Videos, and false for any other permission.
                if (collectionPermission.getPermission() instanceof Permission$Photos) {
                    return true;
                }
                return collectionPermission.getPermission() instanceof Permission$Videos;
            case 17:
                ((Long) it).getClass();
                return unit;
            case 18:
                Intrinsics.f((Progress) it, "it");
                return unit;
            case 22:
                PermissionResult permissionResult = (PermissionResult) it;
                int initialIndex = LocalMediaPickerFragment.INITIAL_INDEX;
                Intrinsics.f(permissionResult, "it");
                if (permissionResult.getPermission() instanceof Permission$Photos) {
                    return true;
                }
                return permissionResult.getPermission() instanceof Permission$Videos;
            // Kinds 23 and 24 pass the tag to the cleanTag method of the image class or the video
            // class and return its result.
            case 23:
                it = PixabayImage.cleanTag((String) it);
                return it;
            case 24:
                it = PixabayVideo.cleanTag((String) it);
                return it;
            case 25:
                PermissionResult permissionResult2 = (PermissionResult) it;
                int defaultIndex = BaseMediaListFragment.DEFAULT_INDEX;
                Intrinsics.f(permissionResult2, "it");
                if (permissionResult2.getPermission() instanceof Permission$Photos) {
                    return true;
                }
                return permissionResult2.getPermission() instanceof Permission$Videos;
            // Kinds 26 and 27 finish a builder by handing it to the matching consumeBuilder,
            // either for a whole colour state list or for a single colour state.
            case 26:
                return ColorStateListCompat.consumeBuilder((ColorStateListCompatBuilder) it);
            case 27:
                it = ColorStateListCompat.ColorState.consumeBuilder((ColorStateBuilder) it);
                return it;
            case 28:
                PermissionResult permissionResult3 = (PermissionResult) it;
                int hostIndex = SheetFragmentHost.DEFAULT_INDEX;
                Intrinsics.f(permissionResult3, "it");
                if (permissionResult3.getPermission() instanceof Permission$Photos) {
                    return true;
                }
                return permissionResult3.getPermission() instanceof Permission$Videos;
            // Any kind without its own case here ends on this branch, so its argument must be a
            // PixabayLanguage or the cast throws ClassCastException.
            default:
                it = PixabayImageRequest.languageToQuery((PixabayLanguage) it);
                return it;
        }
