/*
 * Rebuilds many unrelated Parcelable types from a Parcel, with one creator class serving all of
 * them. The int kind chosen at construction picks which type createFromParcel reads and which
 * array type newArray makes, so both methods must keep the same kind-to-type mapping. Most kinds
 * read fields by position in the order they were written. Kind 4 and the default read an object
 * whose fields carry numbered headers. Kind 0 has no body and falls out of the switch to the
 * DownloadedUri read at the end, while any kind not listed, negatives included, reads a
 * FeatureParcel.
 */
package app.parcel2;

import parcels.ParcelReader;

import checks.Intrinsics;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.galdafen.droid.common.database.query.clause.order.OrderByClause;
import com.galdafen.droid.common.database.query.clause.params.column.Column;
import com.galdafen.droid.common.widget.utils.corner.data.AppliedCornerRadius;
import com.galdafen.droid.common.widget.utils.corner.data.CornerRadius;
import com.galdafen.droid.picker.provider.collector.result.MediaResult;
import com.galdafen.droid.picker.provider.paging.data.PagingInfo;
import com.galdafen.droid.picker.provider.vendor.unsplash.request.params.UnsplashColor;
import com.galdafen.droid.picker.provider.vendor.unsplash.request.params.UnsplashContentFilter;
import com.galdafen.droid.picker.provider.vendor.unsplash.request.params.UnsplashOrientation;
import com.galdafen.droid.picker.provider.vendor.unsplash.request.params.UnsplashPhotoOrder;
import com.galdafen.droid.picker.provider.vendor.unsplash.request.params.UnsplashSearchOrder;
import com.galdafen.droid.picker.provider.vendor.unsplash.request.params.UnsplashTopicOrder;
import com.galdafen.droid.picker.provider.vendor.unsplash.request.photo.UnsplashPhotoRequest;
import com.galdafen.droid.picker.provider.vendor.unsplash.request.search.UnsplashSearchPhotoRequest;
import com.galdafen.droid.picker.provider.vendor.unsplash.request.topic.UnsplashTopicPhotoRequest;
import com.galdafen.droid.picker.provider.vendor.unsplash.request.topic.UnsplashTopicRequest;
import com.galdafen.droid.picker.ui.adapter.collection.MediaCollectionListAdapter;
import com.galdafen.droid.picker.ui.fragment.utils.download.DownloadedUri;
import com.galdafen.droid.minovan.model.TextEditData;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.UUID;

import overlay.OverlayExtra;

import toggle.ToggleState;

import states.FrozenState;
import states.ParceledState;
import states.RestoredState;

import sticker.TextSticker;

import records.ParcelEntry;
import records.ParcelRecord;
import records.ParcelSnapshot;

import values.ValueState;

import feature.FeatureParcel;

public final class ParcelFactory
implements Parcelable.Creator {
    /**
     * Fixed per instance, and the only record of which type this creator makes, since both methods
     * switch on it; a creator for one type must be built with that type's number.
     */
    public final int kind;

    public ParcelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each case must consume exactly the bytes the matching writer produced, in the same
        // order; reading one field too many or too few shifts every later read from the parcel.
        switch (this.kind) {
            default: {
                // beginObject returns the data position where this object's fields end, and the
                // loop reads headers until that position is reached.
                int end = ParcelReader.beginObject(parcel);
                String string = null;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits of the header, which are matched as
                    // the field number; the full header still goes to the readers and to
                    // skipField. Unlisted field numbers are skipped, so extra fields do no harm,
                    // and absent fields keep the defaults null and 0.
                    switch ((char) header) {
                        default: {
                            ParcelReader.skipField(header, parcel);
                            break;
                        }
                        case 2: {
                            number = ParcelReader.readInt(header, parcel);
                            break;
                        }
                        case 1: {
                            string = ParcelReader.readString(header, parcel);
                        }
                    }
                }
                // Closes the object with the end position from beginObject, once every field up to
                // it has been read or skipped.
                ParcelReader.endObject(end, parcel);
                return new FeatureParcel(string, number);
            }
            case 21: {
                return new ParcelSnapshot(parcel);
            }
            case 20: {
                return new ParcelEntry(parcel);
            }
            case 19: {
                return new ParcelRecord(parcel);
            }
            case 18: {
                Intrinsics.f(parcel, "parcel");
                // The column comes first, then a 0/1 int for the flag, then a count and that many
                // nested clauses, each read through OrderByClause.CREATOR, so the clause tree is
                // rebuilt depth-first. A negative count makes the ArrayList constructor throw
                // IllegalArgumentException.
                Column column = Column.CREATOR.createFromParcel(parcel);
                boolean flag = parcel.readInt() != 0;
                int size = parcel.readInt();
                ArrayList<OrderByClause> arrayList = new ArrayList<OrderByClause>(size);
                for (int i = 0; i != size; ++i) {
                    arrayList.add(OrderByClause.CREATOR.createFromParcel(parcel));
                }
                return new OrderByClause(column, flag, arrayList);
            }
            case 17: {
                // The sticker starts from a null-argument constructor, and its text, font name and
                // edit data are then set in written order.
                TextSticker textSticker = new TextSticker(null);
                textSticker.text = parcel.readString();
                textSticker.fontName = parcel.readString();
                textSticker.editData = (TextEditData) parcel.readParcelable(TextEditData.class.getClassLoader());
                return textSticker;
            }
            case 16: {
                Intrinsics.f(parcel, "parcel");
                // Layout is the value, an item count, that many Parcelables and finally a Bundle;
                // a count of 2, for example, reads two Parcelables before the Bundle.
                int value = parcel.readInt();
                int size = parcel.readInt();
                ArrayList arrayList = new ArrayList(size);
                for (int i = 0; i != size; ++i) {
                    arrayList.add(parcel.readParcelable(MediaResult.Success.class.getClassLoader()));
                }
                Bundle bundle = parcel.readBundle(MediaResult.Success.class.getClassLoader());
                return new MediaResult.Success(value, arrayList, bundle);
            }
            case 15: {
                Intrinsics.f(parcel, "parcel");
                // The cause travels as a serializable object cast back to Throwable; a stored
                // object of another type fails the cast with ClassCastException.
                Throwable throwable = (Throwable) parcel.readSerializable();
                return new MediaResult.Failure(throwable);
            }
            case 14: {
                return new FrozenState(parcel);
            }
            case 13: {
                return new ParceledState(parcel);
            }
            case 12: {
                return new RestoredState(parcel);
            }
            case 11: {
                // The constructor reads its own part of the parcel first and only then is the
                // boxed value read, matching the write order; readValue can give null, leaving the
                // Integer null.
                ValueState valueState = new ValueState(parcel);
                valueState.value = (Integer) parcel.readValue(ValueState.class.getClassLoader());
                return valueState;
            }
            case 10: {
                Intrinsics.f(parcel, "parcel");
                UUID id = (UUID) parcel.readSerializable();
                // Java evaluates arguments left to right, so the id is read before the int, as
                // written.
                return new MediaCollectionListAdapter.SelectionState(id, parcel.readInt());
            }
            case 9: {
                Intrinsics.f(parcel, "parcel");
                UUID id = (UUID) parcel.readSerializable();
                return new MediaCollectionListAdapter.SelectOnBinding(id);
            }
            case 8: {
                // As with ValueState, the constructor reads first; then one byte follows, where
                // any nonzero value gives true.
                ToggleState toggleState = new ToggleState(parcel);
                toggleState.flag = parcel.readByte() != 0;
                return toggleState;
            }
            case 7: {
                Intrinsics.f(parcel, "parcel");
                PagingInfo pagingInfo = PagingInfo.CREATOR.createFromParcel(parcel);
                int size = parcel.readInt();
                // The strings go into an insertion-ordered set, so duplicates collapse: "a", "b",
                // "a" give the set a, b. A negative count makes the constructor throw
                // IllegalArgumentException.
                LinkedHashSet<String> linkedHashSet = new LinkedHashSet<String>(size);
                for (int i = 0; i != size; ++i) {
                    linkedHashSet.add(parcel.readString());
                }
                // Enum.valueOf throws IllegalArgumentException for a name that no constant has and
                // NullPointerException for a null name.
                UnsplashTopicOrder unsplashTopicOrder = UnsplashTopicOrder.valueOf(parcel.readString());
                return new UnsplashTopicRequest(pagingInfo, linkedHashSet, unsplashTopicOrder);
            }
            case 6: {
                Intrinsics.f(parcel, "parcel");
                PagingInfo pagingInfo = PagingInfo.CREATOR.createFromParcel(parcel);
                String string = parcel.readString();
                UnsplashPhotoOrder unsplashPhotoOrder = UnsplashPhotoOrder.valueOf(parcel.readString());
                // An int flag precedes the optional orientation: 0 means null and no string
                // follows, while any other value means the constant's name comes next.
                int present = parcel.readInt();
                UnsplashOrientation unsplashOrientation = null;
                if (present != 0) {
                    unsplashOrientation = UnsplashOrientation.valueOf(parcel.readString());
                }
                return new UnsplashTopicPhotoRequest(pagingInfo, string, unsplashPhotoOrder, unsplashOrientation);
            }
            case 5: {
                Intrinsics.f(parcel, "parcel");
                PagingInfo pagingInfo = PagingInfo.CREATOR.createFromParcel(parcel);
                String string = parcel.readString();
                UnsplashSearchOrder unsplashSearchOrder = UnsplashSearchOrder.valueOf(parcel.readString());
                int size = parcel.readInt();
                LinkedHashSet<String> linkedHashSet = new LinkedHashSet<String>(size);
                for (int i = 0; i != size; ++i) {
                    linkedHashSet.add(parcel.readString());
                }
                // The three optional filters share the flag-then-name layout, read as content
                // filter, colour, orientation; flags 0, 1, 0 read only a colour name and leave the
                // other two null.
                UnsplashContentFilter contentFilter = parcel.readInt() == 0 ? null
                        : UnsplashContentFilter.valueOf(parcel.readString());
                UnsplashColor color = parcel.readInt() == 0 ? null : UnsplashColor.valueOf(parcel.readString());
                UnsplashOrientation orientation = parcel.readInt() == 0 ? null
                        : UnsplashOrientation.valueOf(parcel.readString());
                return new UnsplashSearchPhotoRequest(pagingInfo, string, unsplashSearchOrder, linkedHashSet, contentFilter, color, orientation);
            }
            case 4: {
                int end = ParcelReader.beginObject(parcel);
                String string = null;
                int number = 0;
                int otherNumber = 0;
                boolean flag = false;
                boolean otherFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Same header loop as the default case, with field numbers 2 to 6 mapped to
                    // the string, two ints and two booleans; values land by field number, whatever
                    // order the fields appear in.
                    switch ((char) header) {
                        default: {
                            ParcelReader.skipField(header, parcel);
                            break;
                        }
                        case 6: {
                            otherFlag = ParcelReader.readBoolean(header, parcel);
                            break;
                        }
                        case 5: {
                            flag = ParcelReader.readBoolean(header, parcel);
                            break;
                        }
                        case 4: {
                            otherNumber = ParcelReader.readInt(header, parcel);
                            break;
                        }
                        case 3: {
                            number = ParcelReader.readInt(header, parcel);
                            break;
                        }
                        case 2: {
                            string = ParcelReader.readString(header, parcel);
                        }
                    }
                }
                ParcelReader.endObject(end, parcel);
                return new OverlayExtra(string, number, otherNumber, flag, otherFlag);
            }
            case 3: {
                Intrinsics.f(parcel, "parcel");
                // Paging info is read before the order name because arguments are evaluated left
                // to right.
                return new UnsplashPhotoRequest(PagingInfo.CREATOR.createFromParcel(parcel), UnsplashPhotoOrder.valueOf(parcel.readString()));
            }
            case 2: {
                Intrinsics.f(parcel, "parcel");
                // A 0/1 int gives the flag, then six floats are passed in the order read, since
                // arguments are evaluated left to right.
                boolean flag = parcel.readInt() != 0;
                return new CornerRadius(flag, parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
            }
            case 1: {
                Intrinsics.f(parcel, "parcel");
                return new AppliedCornerRadius(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
            }
            case 0:
        }
        Intrinsics.f(parcel, "parcel");
        // Two Uri values and then a File are read in argument order; readParcelable yields null
        // where a null was written.
        return new DownloadedUri((Uri) parcel.readParcelable(DownloadedUri.class.getClassLoader()), (Uri) parcel.readParcelable(DownloadedUri.class.getClassLoader()), (File) parcel.readSerializable());
    }

    /**
     * Must map each kind to the same type as createFromParcel, so arrays for a kind hold what that
     * kind reads; unlisted kinds give FeatureParcel arrays and kind 0 falls through to
     * DownloadedUri. A negative size throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            default: {
                return new FeatureParcel[size];
            }
            case 21: {
                return new ParcelSnapshot[size];
            }
            case 20: {
                return new ParcelEntry[size];
            }
            case 19: {
                return new ParcelRecord[size];
            }
            case 18: {
                return new OrderByClause[size];
            }
            case 17: {
                return new TextSticker[size];
            }
            case 16: {
                return new MediaResult.Success[size];
            }
            case 15: {
                return new MediaResult.Failure[size];
            }
            case 14: {
                return new FrozenState[size];
            }
            case 13: {
                return new ParceledState[size];
            }
            case 12: {
                return new RestoredState[size];
            }
            case 11: {
                return new ValueState[size];
            }
            case 10: {
                return new MediaCollectionListAdapter.SelectionState[size];
            }
            case 9: {
                return new MediaCollectionListAdapter.SelectOnBinding[size];
            }
            case 8: {
                return new ToggleState[size];
            }
            case 7: {
                return new UnsplashTopicRequest[size];
            }
            case 6: {
                return new UnsplashTopicPhotoRequest[size];
            }
            case 5: {
                return new UnsplashSearchPhotoRequest[size];
            }
            case 4: {
                return new OverlayExtra[size];
            }
            case 3: {
                return new UnsplashPhotoRequest[size];
            }
            case 2: {
                return new CornerRadius[size];
            }
            case 1: {
                return new AppliedCornerRadius[size];
            }
            case 0:
        }
        return new DownloadedUri[size];
    }
}
