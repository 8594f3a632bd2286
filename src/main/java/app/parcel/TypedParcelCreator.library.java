/*
 * Rebuilds parcelled objects for a creator whose kind is picked by a type code, and writes one of
 * those kinds back. The type given to the constructor picks the branch in both createFromParcel
 * and newArray, so a kind needs the same code in both switches. Kinds 3 to 10 read a framed
 * object: ParcelReader gives its end position, each field is read by the id in its header, unknown
 * ids are skipped, and checkEnd closes the frame. Kinds 17, 18, 19 and 26 read plain values in a
 * fixed order instead. writeFieldsToParcel is the writing side of kind 10.
 */
package app.parcel;

// Library kinds that R8 merged into TypedParcelCreator (Play services auth and common SafeParcelables,
// view saved states), and a second copy of MediaTheme's creator (kind 26), moved here verbatim from
// TypedParcelCreator.java. This file stays out of the build.

import api.ApiFeature;
import api.ApiResult;

import model.EditorMode;
import model.PackClickListener;
import model.PackEntry;
import model.ServiceInfo;
import model.StrokeState;

import store.EventStore;

import writer.BrushEditorView;

import reader.ParcelReader;

import widget.WidgetSavedState;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * One instance serves one kind: type is set at construction and never changes, so the same object
 * answers both creation and array requests for that kind.
 */
final class TypedParcelCreatorLibrary {
    public final int type;

    TypedParcelCreatorLibrary(int type) {
        this.type = type;
    }

    /**
     * Reads one object of the kind held in type, starting at the parcel's current position; a code
     * with no case throws IllegalArgumentException naming the code.
     */
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 3: {
                // end is where this object's fields stop; the loop reads fields until the position
                // reaches it, in whatever order they were written, and a repeated id overwrites
                // the earlier value.
                int end = ParcelReader.readObjectHeader(parcel);
                ArrayList entries = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The field id is kept in the low 16 bits of the header.
                    char field = (char) header;
                    // Field 1 gives code and field 2 the entry list; any other id is passed to
                    // skipField with its header, so an unrecognised field does not stop the read.
                    if (field != 1) {
                        if (field != 2) {
                            ParcelReader.skipField(header, parcel);
                        } else {
                            Parcelable.Creator creator = PackEntry.CREATOR;
                            // size is the byte length of the list field; zero means the list was
                            // written as absent, so entries stays null rather than becoming an
                            // empty list.
                            int size = ParcelReader.readSize(header, parcel);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                entries = null;
                            } else {
                                entries = parcel.createTypedArrayList(creator);
                                // The position is set to the field's start plus its size, so the
                                // next header is read from where the field ends, whatever
                                // createTypedArrayList consumed.
                                parcel.setDataPosition(dataPosition + size);
                            }
                        }
                    } else {
                        code = ParcelReader.readInt(header, parcel);
                    }
                }
                // Runs only after the loop has brought the position to or past end, with the same
                // end the header gave.
                ParcelReader.checkEnd(end, parcel);
                return new model.PackHolder(code, entries);
            }
            case 4: {
                int end = ParcelReader.readObjectHeader(parcel);
                String name = null;
                String detail = null;
                int code = 0;
                int kind = 0;
                int status = 0;
                int flags = 0;
                // index starts at -1, so a parcel without field 9 yields -1 rather than 0; the
                // other numbers default to 0 and the strings to null.
                int index = -1;
                long startMillis = 0;
                long endMillis = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            code = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            kind = ParcelReader.readInt(header, parcel);
                            break;
                        case 3:
                            status = ParcelReader.readInt(header, parcel);
                            break;
                        case 4:
                            startMillis = ParcelReader.readLong(header, parcel);
                            break;
                        case 5:
                            endMillis = ParcelReader.readLong(header, parcel);
                            break;
                        case 6:
                            name = ParcelReader.readString(header, parcel);
                            break;
                        case 7:
                            detail = ParcelReader.readString(header, parcel);
                            break;
                        case 8:
                            flags = ParcelReader.readInt(header, parcel);
                            break;
                        case 9:
                            index = ParcelReader.readInt(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                // Constructor order differs from the ids: the two longs (ids 4 and 5) come before
                // the strings (6 and 7), and flags (8) and index (9) follow.
                return new model.PackEntry(code, kind, status, startMillis, endMillis, name, detail, flags, index);
            }
            case 5: {
                int end = ParcelReader.readObjectHeader(parcel);
                // Ids 1 to 4 map to version, account, mode and signInAccount, and the constructor
                // takes them in that id order; absent fields stay null or 0.
                GoogleSignInAccount signInAccount = null;
                Account account = null;
                int version = 0;
                int mode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                if (field != 4) {
                                    ParcelReader.skipField(header, parcel);
                                } else {
                                    signInAccount = (GoogleSignInAccount) ParcelReader.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                                }
                            } else {
                                mode = ParcelReader.readInt(header, parcel);
                            }
                        } else {
                            account = (Account) ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                        }
                    } else {
                        version = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                return new model.MarginProvider(version, account, mode, signInAccount);
            }
            case 6: {
                int end = ParcelReader.readObjectHeader(parcel);
                ApiResult result = null;
                boolean enabled = false;
                boolean active = false;
                IBinder binder = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                if (field != 4) {
                                    if (field != 5) {
                                        ParcelReader.skipField(header, parcel);
                                    } else {
                                        active = ParcelReader.readBoolean(header, parcel);
                                    }
                                } else {
                                    enabled = ParcelReader.readBoolean(header, parcel);
                                }
                            } else {
                                result = (ApiResult) ParcelReader.readParcelable(parcel, header, ApiResult.CREATOR);
                            }
                        } else {
                            // Field 2 is a binder, read with readBinder; the constructor below
                            // takes the five values in id order 1 to 5.
                            binder = ParcelReader.readBinder(header, parcel);
                        }
                    } else {
                        version = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                return new model.FlagDefaults(version, binder, result, enabled, active);
            }
            case 7: {
                int end = ParcelReader.readObjectHeader(parcel);
                boolean enabled = false;
                boolean active = false;
                int version = 0;
                int level = 0;
                int limit = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                if (field != 4) {
                                    if (field != 5) {
                                        ParcelReader.skipField(header, parcel);
                                    } else {
                                        limit = ParcelReader.readInt(header, parcel);
                                    }
                                } else {
                                    level = ParcelReader.readInt(header, parcel);
                                }
                            } else {
                                active = ParcelReader.readBoolean(header, parcel);
                            }
                        } else {
                            enabled = ParcelReader.readBoolean(header, parcel);
                        }
                    } else {
                        version = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                // Unlike kinds 5 and 6 the constructor is not in id order: it takes version (1),
                // level (4), limit (5), enabled (2), active (3).
                return new model.PackClickListener(version, level, limit, enabled, active);
            }
            case 8: {
                int end = ParcelReader.readObjectHeader(parcel);
                int level = 0;
                EditorMode mode = null;
                Bundle extras = null;
                ApiFeature[] features = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != 1) {
                        // Ids here are 1 for extras, 2 for the feature array, 3 for level and 4
                        // for the nested EditorMode.
                        if (field == 2) {
                            features = (ApiFeature[]) ParcelReader.readTypedArray(parcel, header, ApiFeature.CREATOR);
                        } else if (field == 3) {
                            level = ParcelReader.readInt(header, parcel);
                        } else if (field != 4) {
                            ParcelReader.skipField(header, parcel);
                        } else {
                            mode = (EditorMode) ParcelReader.readParcelable(parcel, header, EditorMode.CREATOR);
                        }
                    } else {
                        extras = ParcelReader.readBundle(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                // ServiceInfo is built empty and filled in afterwards; a field absent from the
                // parcel leaves null or 0 in it.
                ServiceInfo info = new ServiceInfo();
                info.extras = extras;
                info.features = features;
                info.level = level;
                info.mode = mode;
                return info;
            }
            case 9: {
                int end = ParcelReader.readObjectHeader(parcel);
                PackClickListener listener = null;
                boolean enabled = false;
                boolean active = false;
                int[] ids = null;
                int[] otherIds = null;
                int count = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            // Field 1 is itself a kind-7 object, read through
                            // PackClickListener.CREATOR.
                            listener = (PackClickListener) ParcelReader.readParcelable(parcel, header, PackClickListener.CREATOR);
                            break;
                        case 2:
                            enabled = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 3:
                            active = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 4:
                            // Same size-then-skip pattern as the list in kind 3: ids is cleared
                            // first, so a repeated field 4 with size 0 leaves null even if an
                            // earlier field 4 held an array.
                            int idsSize = ParcelReader.readSize(header, parcel);
                            ids = null;
                            int idsPosition = parcel.dataPosition();
                            if (idsSize != 0) {
                                ids = parcel.createIntArray();
                                parcel.setDataPosition(idsPosition + idsSize);
                            }
                            break;
                        case 5:
                            count = ParcelReader.readInt(header, parcel);
                            break;
                        case 6:
                            // Field 6 follows the same pattern for otherIds, with its own saved
                            // position and size.
                            int otherIdsSize = ParcelReader.readSize(header, parcel);
                            otherIds = null;
                            int otherIdsPosition = parcel.dataPosition();
                            if (otherIdsSize != 0) {
                                otherIds = parcel.createIntArray();
                                parcel.setDataPosition(otherIdsPosition + otherIdsSize);
                            }
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                // The constructor takes the six values in id order 1 to 6.
                return new model.EditorMode(listener, enabled, active, ids, count, otherIds);
            }
            case 10: {
                int end = ParcelReader.readObjectHeader(parcel);
                IBinder binder = null;
                String name = null;
                Account account = null;
                // extras starts as a new empty Bundle, so without field 7 the object gets an empty
                // bundle rather than null.
                Bundle extras = new Bundle();
                int mode = 0;
                int version = 0;
                int kind = 0;
                int level = 0;
                // scopes and features start at StrokeState's defaults; extraFeatures starts as the
                // same array as features, and only field 11 replaces it.
                Scope[] scopes = StrokeState.DEFAULT_SCOPES;
                ApiFeature[] features = StrokeState.DEFAULT_FEATURES;
                ApiFeature[] extraFeatures = features;
                String tag = null;
                boolean enabled = false;
                boolean active = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = ParcelReader.readInt(header, parcel);
                            break;
                        case 2:
                            kind = ParcelReader.readInt(header, parcel);
                            break;
                        case 3:
                            level = ParcelReader.readInt(header, parcel);
                            break;
                        case 4:
                            name = ParcelReader.readString(header, parcel);
                            break;
                        case 5:
                            binder = ParcelReader.readBinder(header, parcel);
                            break;
                        case 6:
                            scopes = (Scope[]) ParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            extras = ParcelReader.readBundle(header, parcel);
                            break;
                        case 8:
                            account = (Account) ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                            break;
                        // There is no case for id 9, so such a field falls to default and is
                        // skipped; writeFieldsToParcel writes no field 9 either.
                        case 10:
                            features = (ApiFeature[]) ParcelReader.readTypedArray(parcel, header, ApiFeature.CREATOR);
                            break;
                        case 11:
                            extraFeatures = (ApiFeature[]) ParcelReader.readTypedArray(parcel, header, ApiFeature.CREATOR);
                            break;
                        case 12:
                            enabled = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 13:
                            mode = ParcelReader.readInt(header, parcel);
                            break;
                        case 14:
                            active = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 15:
                            tag = ParcelReader.readString(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                // Arguments follow ids 1 to 15 without 9, the same order writeFieldsToParcel
                // writes them in.
                return new model.StrokeState(version, kind, level, name, binder, scopes, extras, account, features, extraFeatures, enabled, mode, active, tag);
            }
            case 17:
                // SavedViewState reads its own values in its constructor.
                return new view.SavedViewState(parcel);
            case 18: {
                // The constructor reads first, then the values below follow; a Parcel reads
                // sequentially, so this order must match the order they were written in.
                EventStore eventStore = new EventStore(parcel);
                eventStore.positionX = parcel.readFloat();
                eventStore.positionY = parcel.readFloat();
                eventStore.erasedPoints = new ArrayList();
                // readList fills the given list, resolving elements with the class loader of
                // Float.
                parcel.readList(eventStore.erasedPoints, Float.class.getClassLoader());
                eventStore.size = parcel.readFloat();
                // Only the first element of the boolean array is kept.
                eventStore.enabled = parcel.createBooleanArray()[0];
                return eventStore;
            }
            case 19: {
                WidgetSavedState savedState = new WidgetSavedState(parcel);
                savedState.text = parcel.readString();
                savedState.progress = parcel.readFloat();
                // checked is true only when the int is 1; any other value, 2 included, gives
                // false.
                savedState.checked = parcel.readInt() == 1;
                savedState.label = parcel.readString();
                savedState.start = parcel.readInt();
                savedState.end = parcel.readInt();
                return savedState;
            }
            case 26:
                // Throws for a null parcel before any value is read.
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the four ints reach MediaTheme's
                // parameters in the order they were read.
                return new com.galdafen.droid.picker.ui.data.theme.MediaTheme(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }

    /**
     * Returns an array of i null slots typed for the kind, using the same codes as
     * createFromParcel; a code present there but missing here throws when a typed array of that
     * kind is read.
     */
    public final Object[] newArray(int i) {
        switch (type) {
            case 3:
                return new model.PackHolder[i];
            case 4:
                return new model.PackEntry[i];
            case 5:
                return new model.MarginProvider[i];
            case 6:
                return new model.FlagDefaults[i];
            case 7:
                return new model.PackClickListener[i];
            case 8:
                return new ServiceInfo[i];
            case 9:
                return new model.EditorMode[i];
            case 10:
                return new model.StrokeState[i];
            case 17:
                return new view.SavedViewState[i];
            case 18:
                return new EventStore[i];
            case 19:
                return new WidgetSavedState[i];
            case 26:
                return new com.galdafen.droid.picker.ui.data.theme.MediaTheme[i];
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
    /**
     * Writes strokeState as a framed object whose ids match the kind-10 reader, so each value
     * comes back through createFromParcel with type 10; i is passed on to the nested array and
     * parcelable writes.
     */
    public static void writeFieldsToParcel(StrokeState strokeState, Parcel parcel, int i) {
        // 20293 is the id written into the object header.
        int start = BrushEditorView.beginObject(20293, parcel);
        int version = strokeState.version;
        // Each int field is a header with its id and 4, the byte count Parcel.writeInt puts down,
        // followed by the value.
        BrushEditorView.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        int kind = strokeState.type;
        BrushEditorView.writeHeader(parcel, 2, 4);
        parcel.writeInt(kind);
        int level = strokeState.level;
        BrushEditorView.writeHeader(parcel, 3, 4);
        parcel.writeInt(level);
        // Strings, binder, arrays, bundle and account go through BrushEditorView helpers that take
        // the field id alongside the value.
        BrushEditorView.writeString(parcel, 4, strokeState.name);
        BrushEditorView.writeBinder(parcel, 5, strokeState.binder);
        BrushEditorView.writeTypedArray(parcel, 6, strokeState.scopes, i);
        BrushEditorView.writeBundle(parcel, 7, strokeState.extras);
        BrushEditorView.writeParcelable(parcel, 8, strokeState.account, i);
        BrushEditorView.writeTypedArray(parcel, 10, strokeState.features, i);
        BrushEditorView.writeTypedArray(parcel, 11, strokeState.extraFeatures, i);
        // Booleans go out as int fields holding 1 or 0, which the reader turns back with
        // readBoolean.
        boolean enabled = strokeState.enabled;
        BrushEditorView.writeHeader(parcel, 12, 4);
        parcel.writeInt(enabled ? 1 : 0);
        int mode = strokeState.mode;
        BrushEditorView.writeHeader(parcel, 13, 4);
        parcel.writeInt(mode);
        boolean active = strokeState.active;
        BrushEditorView.writeHeader(parcel, 14, 4);
        parcel.writeInt(active ? 1 : 0);
        BrushEditorView.writeString(parcel, 15, strokeState.tag);
        // endObject gets the start that beginObject returned, so the two calls must pair up around
        // all the field writes.
        BrushEditorView.endObject(start, parcel);
    }
}
