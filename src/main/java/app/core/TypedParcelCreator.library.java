/*
 * Rebuilds parcelled objects for Android's Parcelable machinery, with one creator class serving
 * many types: the kind given at construction picks, in both createFromParcel and newArray, which
 * type is read and which array type is made. Kinds 0, 1, 5 to 13 and 17 to 26 read their fields in
 * a fixed sequence, so the parcel's contents must come in exactly that order. Kinds 4, 14, 15, 16,
 * 27 and 28 read a headed object instead: a header yields an end position, numbered fields come in
 * any order up to it, unknown ones are skipped and absent ones keep their defaults. Any other kind
 * reads a list of SelectClause entries.
 */
package app.core;

import connection.ActionResult;
import connection.ApiFeature;
import connection.FeatureFlag;

import app.minovan.ui.FlagSavedState;
import app.minovan.ui.PairSavedState;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.galdafen.droid.common.database.query.clause.params.column.Column;
import com.galdafen.droid.common.database.query.clause.params.comparison.BooleanComparison;
import com.galdafen.droid.common.database.query.clause.params.comparison.EmptyComparison;
import com.galdafen.droid.common.database.query.clause.params.comparison.ListBooleanComparison;
import com.galdafen.droid.common.database.query.clause.params.comparison.ListNumberComparison;
import com.galdafen.droid.common.database.query.clause.params.comparison.ListStringComparison;
import com.galdafen.droid.common.database.query.clause.params.comparison.NumberComparison;
import com.galdafen.droid.common.database.query.clause.params.comparison.RawComparison;
import com.galdafen.droid.common.database.query.clause.params.comparison.StringComparison;
import com.galdafen.droid.common.database.query.clause.params.operator.Operator;
import com.galdafen.droid.common.database.query.clause.params.value.BooleanValue;
import com.galdafen.droid.common.database.query.clause.params.value.EmptyValue;
import com.galdafen.droid.common.database.query.clause.params.value.ListBooleanValue;
import com.galdafen.droid.common.database.query.clause.params.value.ListNumberValue;
import com.galdafen.droid.common.database.query.clause.params.value.ListStringValue;
import com.galdafen.droid.common.database.query.clause.params.value.NumberValue;
import com.galdafen.droid.common.database.query.clause.params.value.RawValue;
import com.galdafen.droid.common.database.query.clause.params.value.StringValue;
import com.galdafen.droid.common.database.query.clause.select.SelectClause;
import com.galdafen.droid.picker.provider.paging.data.PagingInfo;
import com.galdafen.droid.segmentation.processor.remote.RemoteSegmentationProcessor;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The only state is the final kind, so an instance keeps nothing between reads; createFromParcel
 * and newArray stay consistent only while each kind maps to the same type in both switches.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Selects the type handled; any value without its own case, such as 2, 3 or one above 28,
     * falls to the SelectClause default in both methods.
     */
    public final int kind;

    public TypedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every case reads from the parcel's current position and leaves it just past the object,
        // so a reader that consumes too few or too many values shifts every later read.
        switch (kind) {
            case 0: {
                String key = parcel.readString();
                // Fails at once if the key was parcelled as null, instead of building a CacheKey
                // with a null key.
                Intrinsics.checkNotNull(key);
                int count = parcel.readInt();
                // The count sizes the map; a negative count makes the LinkedHashMap constructor
                // throw before any pair is read. With a count of 2, four more strings follow as
                // two key and value pairs.
                LinkedHashMap extras = new LinkedHashMap(count);

                for (int index = 0; index < count; ++index) {
                    String extraKey = parcel.readString();
                    Intrinsics.checkNotNull(extraKey);
                    String extraValue = parcel.readString();
                    Intrinsics.checkNotNull(extraValue);
                    // LinkedHashMap keeps pairs in parcel order; a repeated key keeps its first
                    // position but takes the later value.
                    extras.put(extraKey, extraValue);
                }

                return new CacheKey(key, extras);
            }
            case 1:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the first string read becomes the
                // first constructor argument; swapping the arguments would swap the two fields.
                return new Column(parcel.readString(), parcel.readString());
            case 4: {
                // The returned end position bounds the field loop below and is handed back to
                // finishObject afterwards.
                int end = parceling.ParcelReader.readHeader(parcel);
                // These are the values a field keeps when the parcel does not contain it: 0 for
                // versionCode and expirationTime, null for the rest.
                int versionCode = 0;
                String id = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                Uri photoUrl = null;
                String serverAuthCode = null;
                String obfuscatedIdentifier = null;
                long expirationTime = 0L;
                ArrayList scopes = null;
                String givenName = null;
                String familyName = null;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps the low 16 bits of the header as the field id, while the
                    // whole header is passed to the read helpers; a header whose low 16 bits are 5
                    // fills displayName whatever its upper bits are.
                    switch ((char) header) {
                        case 1:
                            versionCode = parceling.ParcelReader.readIntValue(header, parcel);
                            break;
                        case 2:
                            id = parceling.ParcelReader.readStringValue(header, parcel);
                            break;
                        case 3:
                            idToken = parceling.ParcelReader.readStringValue(header, parcel);
                            break;
                        case 4:
                            email = parceling.ParcelReader.readStringValue(header, parcel);
                            break;
                        case 5:
                            displayName = parceling.ParcelReader.readStringValue(header, parcel);
                            break;
                        case 6:
                            photoUrl = (Uri) parceling.ParcelReader.readParcelableValue(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            serverAuthCode = parceling.ParcelReader.readStringValue(header, parcel);
                            break;
                        case 8:
                            expirationTime = parceling.ParcelReader.readLongValue(header, parcel);
                            break;
                        case 9:
                            obfuscatedIdentifier = parceling.ParcelReader.readStringValue(header, parcel);
                            break;
                        case 10:
                            Parcelable.Creator<Scope> scopeCreator = Scope.CREATOR;
                            int listSize = parceling.ParcelReader.readListSize(header, parcel);
                            int listStart = parcel.dataPosition();
                            // An empty field leaves scopes null rather than an empty list;
                            // otherwise the list is read and the position is moved to listStart
                            // plus listSize, so it lands just past the field however much the list
                            // reader consumed, for example 200 plus 64 gives 264.
                            if (listSize != 0) {
                                scopes = parcel.createTypedArrayList(scopeCreator);
                                parcel.setDataPosition(listSize + listStart);
                            } else {
                                scopes = null;
                            }
                            break;
                        case 11:
                            givenName = parceling.ParcelReader.readStringValue(header, parcel);
                            break;
                        case 12:
                            familyName = parceling.ParcelReader.readStringValue(header, parcel);
                            break;
                        default:
                            // Unknown ids are skipped by way of their header, so the loop still
                            // advances and newer fields do not break the read.
                            parceling.ParcelReader.skipUnknownField(header, parcel);
                    }
                }

                // Called only after the loop reaches end, with the same end that readHeader
                // returned.
                parceling.ParcelReader.finishObject(end, parcel);
                return new GoogleSignInAccount(
                        versionCode,
                        id,
                        idToken,
                        email,
                        displayName,
                        photoUrl,
                        serverAuthCode,
                        expirationTime,
                        obfuscatedIdentifier,
                        scopes,
                        givenName,
                        familyName);
            }
            case 5:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The operator is read by name first; the value is then read in place by its
                // CREATOR rather than through readParcelable, so its fields follow the operator
                // name directly in the parcel.
                return new BooleanComparison(
                        Operator.valueOf(parcel.readString()),
                        BooleanValue.CREATOR.createFromParcel(parcel));
            case 6:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The empty comparison carries only the operator name, no value.
                return new EmptyComparison(Operator.valueOf(parcel.readString()));
            case 7:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Kinds 7 to 12 repeat the kind 5 layout, differing only in which value type's
                // CREATOR reads the part after the operator.
                return new ListBooleanComparison(
                        Operator.valueOf(parcel.readString()),
                        ListBooleanValue.CREATOR.createFromParcel(parcel));
            case 8:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new ListNumberComparison(
                        Operator.valueOf(parcel.readString()),
                        ListNumberValue.CREATOR.createFromParcel(parcel));
            case 9:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new ListStringComparison(
                        Operator.valueOf(parcel.readString()),
                        ListStringValue.CREATOR.createFromParcel(parcel));
            case 10:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new NumberComparison(
                        Operator.valueOf(parcel.readString()),
                        NumberValue.CREATOR.createFromParcel(parcel));
            case 11:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new RawComparison(
                        Operator.valueOf(parcel.readString()),
                        RawValue.CREATOR.createFromParcel(parcel));
            case 12:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new StringComparison(
                        Operator.valueOf(parcel.readString()),
                        StringValue.CREATOR.createFromParcel(parcel));
            case 13:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Two ints, then a Bundle loaded with PagingInfo's class loader, so Parcelable
                // values inside the bundle are resolved through that loader.
                return new PagingInfo(
                        parcel.readInt(), parcel.readInt(), parcel.readBundle(PagingInfo.class.getClassLoader()));
            case 14: {
                int end = parceling.ParcelReader.readHeader(parcel);
                int versionCode = 0;
                int statusCode = 0;
                PendingIntent resolveIntent = null;
                // Defaults for absent fields are 0 for both ints and null for the intent and
                // message.
                String message = null;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            versionCode = parceling.ParcelReader.readIntValue(header, parcel);
                            break;
                        case 2:
                            statusCode = parceling.ParcelReader.readIntValue(header, parcel);
                            break;
                        case 3:
                            resolveIntent = (PendingIntent) parceling.ParcelReader.readParcelableValue(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 4:
                            message = parceling.ParcelReader.readStringValue(header, parcel);
                            break;
                        default:
                            parceling.ParcelReader.skipUnknownField(header, parcel);
                    }
                }

                parceling.ParcelReader.finishObject(end, parcel);
                // The constructor takes its fields in field-id order, 1 to 4.
                return new ActionResult(versionCode, statusCode, resolveIntent, message);
            }
            case 15: {
                int end = parceling.ParcelReader.readHeader(parcel);
                // version defaults to -1 when field 3 is absent, unlike legacyVersion, which
                // defaults to 0.
                long version = -1L;
                int legacyVersion = 0;
                String name = null;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            name = parceling.ParcelReader.readStringValue(header, parcel);
                            break;
                        case 2:
                            legacyVersion = parceling.ParcelReader.readIntValue(header, parcel);
                            break;
                        case 3:
                            version = parceling.ParcelReader.readLongValue(header, parcel);
                            break;
                        default:
                            parceling.ParcelReader.skipUnknownField(header, parcel);
                    }
                }

                parceling.ParcelReader.finishObject(end, parcel);
                // The constructor order is name, version, legacyVersion, which is not the field-id
                // order 1, 3, 2; keeping these arguments straight matters because the two numbers
                // would otherwise be swapped silently.
                return new ApiFeature(name, version, legacyVersion);
            }
            case 16: {
                int end = parceling.ParcelReader.readHeader(parcel);
                // The constructor below takes value, extraValue, name and enabled, the reverse of
                // field ids 1 to 4.
                boolean enabled = false;
                String name = null;
                int value = 0;
                int extraValue = 0;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            enabled = parceling.ParcelReader.readBooleanValue(header, parcel);
                            break;
                        case 2:
                            name = parceling.ParcelReader.readStringValue(header, parcel);
                            break;
                        case 3:
                            value = parceling.ParcelReader.readIntValue(header, parcel);
                            break;
                        case 4:
                            extraValue = parceling.ParcelReader.readIntValue(header, parcel);
                            break;
                        default:
                            parceling.ParcelReader.skipUnknownField(header, parcel);
                    }
                }

                parceling.ParcelReader.finishObject(end, parcel);
                // Swapping value and extraValue here would go unnoticed at compile time, since
                // both are ints.
                return new FeatureFlag(value, extraValue, name, enabled);
            }
            case 17: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Any nonzero int counts as true: 0 gives false, while 1 or 7 both give true.
                boolean value = parcel.readInt() != 0;
                String firstLabel = parcel.readString();
                String secondLabel = parcel.readString();
                return new BooleanValue(value, firstLabel, secondLabel);
            }
            case 18:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The int carries nothing used here, but it is still read so the position moves
                // past it.
                parcel.readInt();
                return new EmptyValue();
            case 19: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                int count = parcel.readInt();
                // A negative count makes the ArrayList constructor throw before the loop, whose !=
                // test would otherwise never stop.
                ArrayList values = new ArrayList(count);

                for (int index = 0; index != count; ++index) {
                    // For a count of 3 and ints 1, 0 and 7 the list becomes TRUE, FALSE, TRUE; the
                    // two label strings come after all elements.
                    values.add(parcel.readInt() != 0 ? Boolean.TRUE : Boolean.FALSE);
                }

                String firstLabel = parcel.readString();
                String secondLabel = parcel.readString();
                return new ListBooleanValue(values, firstLabel, secondLabel);
            }
            case 20: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                int count = parcel.readInt();
                ArrayList values = new ArrayList(count);

                for (int index = 0; index != count; ++index) {
                    // Each element is read as a serialized object, so the parcel holds a full
                    // serialized value per number rather than a bare int or double.
                    values.add(parcel.readSerializable());
                }

                String firstLabel = parcel.readString();
                String secondLabel = parcel.readString();
                return new ListNumberValue(values, firstLabel, secondLabel);
            }
            case 21: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // createStringArrayList reads its own count and strings, after which the two label
                // strings follow.
                ArrayList values = parcel.createStringArrayList();
                return new ListStringValue(values, parcel.readString(), parcel.readString());
            }
            case 22:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The serialized object is cast to Number, so any other type stored there throws
                // ClassCastException here.
                return new NumberValue(
                        (Number) parcel.readSerializable(), parcel.readString(), parcel.readString());
            case 23:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new RawValue(parcel.readString(), parcel.readString(), parcel.readString());
            case 24:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new StringValue(parcel.readString(), parcel.readString(), parcel.readString());
            case 25:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new RemoteSegmentationProcessor.SegmentationRequest(parcel.readString(), parcel.readString());
            case 26:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Left-to-right evaluation fixes the layout as string, string, float, string.
                return new RemoteSegmentationProcessor.SegmentationResult(parcel.readString(), parcel.readString(),
                        parcel.readFloat(), parcel.readString());
            case 27: {
                int end = parceling.ParcelReader.readHeader(parcel);
                int versionCode = 0;
                // An absent field leaves versionCode 0 and scopeUri null.
                String scopeUri = null;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            versionCode = parceling.ParcelReader.readIntValue(header, parcel);
                            break;
                        case 2:
                            scopeUri = parceling.ParcelReader.readStringValue(header, parcel);
                            break;
                        default:
                            parceling.ParcelReader.skipUnknownField(header, parcel);
                    }
                }

                parceling.ParcelReader.finishObject(end, parcel);
                return new Scope(versionCode, scopeUri);
            }
            case 28: {
                int end = parceling.ParcelReader.readHeader(parcel);
                int statusCode = 0;
                String statusMessage = null;
                PendingIntent pendingIntent = null;
                ActionResult result = null;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            statusCode = parceling.ParcelReader.readIntValue(header, parcel);
                            break;
                        case 2:
                            statusMessage = parceling.ParcelReader.readStringValue(header, parcel);
                            break;
                        case 3:
                            pendingIntent = (PendingIntent) parceling.ParcelReader.readParcelableValue(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 4:
                            // The nested result is read through ActionResult.CREATOR, so it is
                            // parcelled with the same headed layout that ActionResult uses.
                            result = (ActionResult) parceling.ParcelReader.readParcelableValue(parcel, header, ActionResult.CREATOR);
                            break;
                        default:
                            parceling.ParcelReader.skipUnknownField(header, parcel);
                    }
                }

                parceling.ParcelReader.finishObject(end, parcel);
                return new Status(statusCode, statusMessage, pendingIntent, result);
            }
            default: {
                // Reached for every kind without its own case.
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                int count = parcel.readInt();
                ArrayList clauses = new ArrayList(count);

                for (int index = 0; index != count; ++index) {
                    // Each entry is read with readParcelable and SelectClause's class loader, so
                    // every entry carries its own type in the parcel rather than sharing one
                    // CREATOR.
                    clauses.add(parcel.readParcelable(SelectClause.class.getClassLoader()));
                }

                return new SelectClause(clauses);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new CacheKey[size];
            case 1:
                return new Column[size];
            case 4:
                return new GoogleSignInAccount[size];
            case 5:
                return new BooleanComparison[size];
            case 6:
                return new EmptyComparison[size];
            case 7:
                return new ListBooleanComparison[size];
            case 8:
                return new ListNumberComparison[size];
            case 9:
                return new ListStringComparison[size];
            case 10:
                return new NumberComparison[size];
            case 11:
                return new RawComparison[size];
            case 12:
                return new StringComparison[size];
            case 13:
                return new PagingInfo[size];
            case 14:
                return new ActionResult[size];
            case 15:
                return new ApiFeature[size];
            case 16:
                return new FeatureFlag[size];
            case 17:
                return new BooleanValue[size];
            case 18:
                return new EmptyValue[size];
            case 19:
                return new ListBooleanValue[size];
            case 20:
                return new ListNumberValue[size];
            case 21:
                return new ListStringValue[size];
            case 22:
                return new NumberValue[size];
            case 23:
                return new RawValue[size];
            case 24:
                return new StringValue[size];
            case 25:
                return new RemoteSegmentationProcessor.SegmentationRequest[size];
            case 26:
                return new RemoteSegmentationProcessor.SegmentationResult[size];
            case 27:
                return new Scope[size];
            case 28:
                return new Status[size];
            default:
                // Matches the SelectClause default of createFromParcel, covering kinds 2, 3 and
                // any others without a case.
                return new SelectClause[size];
        }
    }
}
