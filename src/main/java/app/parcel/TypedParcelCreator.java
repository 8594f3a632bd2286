/*
 * Rebuilds objects from an Android Parcel for a fixed set of segmentation, query, picker config,
 * media and local collection classes, picking the class by the integer given to the constructor.
 * createFromParcel and newArray both switch on that same number through read and array, so a
 * number maps to the same class in both. Any number without its own case falls to the final
 * LocalVirtualCollection$Audio branch. Each branch reads fields in a fixed order that must match
 * the order the class wrote them. Nested values are read either inline through their CREATOR or
 * with readParcelable and the owning class's class loader.
 */
package app.parcel;

import kotlin.jvm.internal.Intrinsics;

import query.clause.ClauseParam;

import app.picker.SelectableItem;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.galdafen.droid.common.database.query.clause.params.chain.Chain;
import com.galdafen.droid.common.database.query.clause.params.column.Column;
import com.galdafen.droid.common.database.query.clause.where.WhereClause;
import com.galdafen.droid.common.widget.utils.corner.data.CornerRadius;
import com.galdafen.droid.picker.provider.media.MediaFile;
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection;
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalCollectionType;
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.VirtualQuery;
import com.galdafen.droid.picker.ui.data.config.MediaCollectionConfig;
import com.galdafen.droid.picker.ui.data.config.MediaListConfig;
import com.galdafen.droid.picker.ui.data.config.MediaSelectionConfig;
import com.galdafen.droid.picker.ui.data.config.layout.LayoutConfig;
import com.galdafen.droid.picker.ui.data.config.paging.PagingConfigCompat;
import com.galdafen.droid.picker.ui.data.config.selection.SelectionConfig;
import com.galdafen.droid.picker.ui.data.media.DownloadedMediaFile;

import java.util.ArrayList;

/**
 * Parcelable creator shared by several classes; {@link #type} selects which one is read.
 */
public final class TypedParcelCreator<T> implements Parcelable.Creator<T> {
    /**
     * Set once at construction, so an instance yields one class for its whole life; values with no
     * case of their own, such as 3 through 10, 17 or 26, use the default branch in both switches.
     */
    public final int type;


    public TypedParcelCreator(int type) {
        this.type = type;
    }

    /**
     * The cast is unchecked and erased at runtime, so if T does not match the class chosen by
     * type, the error shows up only where the caller uses the result.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final T createFromParcel(Parcel parcel) {
        return (T) read(parcel);
    }

    /**
     * Java evaluates constructor arguments left to right, so the order of the reads inside each
     * constructor call is the wire format; swapping two arguments would misread that field and
     * every field after it.
     */
    private Object read(Parcel parcel) {
        switch (type) {
            case 0:
                // Kotlin's parameter check throws before anything is read if parcel is null; every
                // branch repeats it.
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new com.galdafen.droid.segmentation.processor.remote.legacy.data.SegmentationResult(parcel.readString());
            case 1:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new com.galdafen.droid.segmentation.processor.remote.legacy.data.UploadResult(parcel.readString());
            case 2: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Column is read inline through its CREATOR, so its data must sit in the stream
                // with no class name in front of it, unlike the readParcelable call two lines
                // down.
                Column column = Column.CREATOR.createFromParcel(parcel);
                // Chain is stored as its enum constant name; valueOf throws
                // IllegalArgumentException for a name that is not a constant.
                Chain chain = Chain.valueOf(parcel.readString());
                ClauseParam clauseParam = (ClauseParam) parcel.readParcelable(WhereClause.class.getClassLoader());
                // A count comes first, then that many inline WhereClause records read with
                // WhereClause.CREATOR, so clauses can nest to any depth; a count of 0 gives an
                // empty list, and a negative count makes the ArrayList constructor throw.
                int size = parcel.readInt();
                ArrayList clauses = new ArrayList(size);
                for (int index = 0; index != size; index++) {
                    clauses.add(WhereClause.CREATOR.createFromParcel(parcel));
                }
                return new WhereClause(column, chain, clauseParam, clauses);
            }
            case 11:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads a string, then a LayoutConfig through readParcelable so any layout
                // subclass can be restored, then a PagingConfigCompat inline.
                return new com.galdafen.droid.picker.ui.data.config.MediaCollectionConfig(parcel.readString(), (LayoutConfig) parcel.readParcelable(MediaCollectionConfig.class.getClassLoader()), PagingConfigCompat.CREATOR.createFromParcel(parcel));
            case 12:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The trailing int is a boolean: 0 reads as false and any other value as true.
                return new com.galdafen.droid.picker.ui.data.config.MediaListConfig((LayoutConfig) parcel.readParcelable(MediaListConfig.class.getClassLoader()), (SelectionConfig) parcel.readParcelable(MediaListConfig.class.getClassLoader()), PagingConfigCompat.CREATOR.createFromParcel(parcel), parcel.readInt() != 0);
            case 13:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // An optional Integer takes one or two ints: a flag of 0 means null and the next
                // int is already the CornerRadius data, while a flag of 1 followed by 5 gives
                // Integer 5. The last three ints are booleans.
                return new com.galdafen.droid.picker.ui.data.config.MediaSelectionConfig(parcel.readBundle(MediaSelectionConfig.class.getClassLoader()), parcel.readInt() == 0 ? null : parcel.readInt(), (CornerRadius) parcel.readParcelable(MediaSelectionConfig.class.getClassLoader()), parcel.readFloat(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0);
            case 14:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Same optional-Integer encoding as above, then a boolean int and a plain int.
                return new com.galdafen.droid.picker.ui.data.config.layout.GridLayout(parcel.readBundle(com.galdafen.droid.picker.ui.data.config.layout.GridLayout.class.getClassLoader()), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readInt() != 0, parcel.readInt());
            case 15:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // ListLayout reads only the bundle and the optional Integer, so it consumes fewer
                // fields than GridLayout or StaggeredGridLayout.
                return new com.galdafen.droid.picker.ui.data.config.layout.ListLayout(parcel.readBundle(com.galdafen.droid.picker.ui.data.config.layout.ListLayout.class.getClassLoader()), parcel.readInt() == 0 ? null : parcel.readInt());
            case 16:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new com.galdafen.droid.picker.ui.data.config.layout.StaggeredGridLayout(parcel.readBundle(com.galdafen.droid.picker.ui.data.config.layout.StaggeredGridLayout.class.getClassLoader()), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readInt() != 0, parcel.readInt());
            case 20:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Six ints in order, the third one read as a boolean.
                return new com.galdafen.droid.picker.ui.data.config.paging.PagingConfigCompat(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt(), parcel.readInt(), parcel.readInt());
            case 21:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Here the boolean comes before the optional Integer, the reverse of the layout
                // branches.
                return new com.galdafen.droid.picker.ui.data.config.selection.MultiSelection(parcel.readBundle(com.galdafen.droid.picker.ui.data.config.selection.MultiSelection.class.getClassLoader()), parcel.readInt() != 0, parcel.readInt() == 0 ? null : parcel.readInt());
            case 22:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new com.galdafen.droid.picker.ui.data.config.selection.SingleSelection(parcel.readBundle(com.galdafen.droid.picker.ui.data.config.selection.SingleSelection.class.getClassLoader()), parcel.readInt() != 0);
            case 23:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Class.cast lets a null through but throws ClassCastException if a value has
                // another type; the File comes from Java serialization instead of the Parcelable
                // path.
                return new com.galdafen.droid.picker.ui.data.media.DownloadedMediaFile(android.net.Uri.class.cast(parcel.readParcelable(DownloadedMediaFile.class.getClassLoader())), java.io.File.class.cast(parcel.readSerializable()), com.galdafen.droid.picker.provider.media.MediaFile.class.cast(parcel.readParcelable(DownloadedMediaFile.class.getClassLoader())));
            case 24:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Two strings, a bundle and a MediaFile, all restored with Content's class loader.
                return new com.galdafen.droid.picker.ui.data.media.Content(parcel.readString(), parcel.readString(), parcel.readBundle(com.galdafen.droid.picker.ui.data.media.Content.class.getClassLoader()), (MediaFile) parcel.readParcelable(com.galdafen.droid.picker.ui.data.media.Content.class.getClassLoader()));
            case 25:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Both SelectableItem values are written with their class names, so each can be a
                // different subclass.
                return new com.galdafen.droid.picker.ui.data.media.Section(parcel.readString(), parcel.readString(), parcel.readBundle(com.galdafen.droid.picker.ui.data.media.Section.class.getClassLoader()), parcel.readString(), (SelectableItem) parcel.readParcelable(com.galdafen.droid.picker.ui.data.media.Section.class.getClassLoader()), (SelectableItem) parcel.readParcelable(com.galdafen.droid.picker.ui.data.media.Section.class.getClassLoader()));
            case 27: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String name = parcel.readString();
                LocalCollectionType collectionType = (LocalCollectionType) parcel.readParcelable(LocalMediaCollection.class.getClassLoader());
                // The id count is followed by that many raw longs, each boxed with Long.valueOf; a
                // count of 2 reads exactly two longs before the Uri.
                int size = parcel.readInt();
                ArrayList<Long> ids = new ArrayList<>(size);
                for (int index = 0; index != size; index++) {
                    ids.add(Long.valueOf(parcel.readLong()));
                }
                Uri uri = (Uri) parcel.readParcelable(LocalMediaCollection.class.getClassLoader());
                return new com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection(name, collectionType, ids, uri);
            }
            case 28:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // An int flag marks whether a VirtualQuery follows inline: 0 leaves it null and
                // reads nothing more.
                return new com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalVirtualCollection$All(parcel.readString(), (VirtualQuery) (parcel.readInt() == 0 ? null : VirtualQuery.CREATOR.createFromParcel(parcel)));
            default:
                // Reached by every type without its own case, not only the Audio one, and reads
                // with the same layout as the All branch.
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalVirtualCollection$Audio(parcel.readString(), (VirtualQuery) (parcel.readInt() == 0 ? null : VirtualQuery.CREATOR.createFromParcel(parcel)));
        }
    }

    /**
     * Uses the same type mapping as createFromParcel, so the array's component class matches the
     * objects that read returns.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final T[] newArray(int i) {
        return (T[]) array(i);
    }

    /**
     * Returns a typed array of length i with every slot null; a negative i throws
     * NegativeArraySizeException.
     */
    private Object[] array(int i) {
        switch (type) {
            case 0:
                return new com.galdafen.droid.segmentation.processor.remote.legacy.data.SegmentationResult[i];
            case 1:
                return new com.galdafen.droid.segmentation.processor.remote.legacy.data.UploadResult[i];
            case 2:
                return new com.galdafen.droid.common.database.query.clause.where.WhereClause[i];
            case 11:
                return new com.galdafen.droid.picker.ui.data.config.MediaCollectionConfig[i];
            case 12:
                return new com.galdafen.droid.picker.ui.data.config.MediaListConfig[i];
            case 13:
                return new com.galdafen.droid.picker.ui.data.config.MediaSelectionConfig[i];
            case 14:
                return new com.galdafen.droid.picker.ui.data.config.layout.GridLayout[i];
            case 15:
                return new com.galdafen.droid.picker.ui.data.config.layout.ListLayout[i];
            case 16:
                return new com.galdafen.droid.picker.ui.data.config.layout.StaggeredGridLayout[i];
            case 20:
                return new com.galdafen.droid.picker.ui.data.config.paging.PagingConfigCompat[i];
            case 21:
                return new com.galdafen.droid.picker.ui.data.config.selection.MultiSelection[i];
            case 22:
                return new com.galdafen.droid.picker.ui.data.config.selection.SingleSelection[i];
            case 23:
                return new com.galdafen.droid.picker.ui.data.media.DownloadedMediaFile[i];
            case 24:
                return new com.galdafen.droid.picker.ui.data.media.Content[i];
            case 25:
                return new com.galdafen.droid.picker.ui.data.media.Section[i];
            case 27:
                return new com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection[i];
            case 28:
                return new com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalVirtualCollection$All[i];
            default:
                return new com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalVirtualCollection$Audio[i];
        }
    }

}
