/*
 * Rebuilds objects from an android.os.Parcel for thirty types, with the type fixed by the int held
 * in kind: values 0 to 28 each pick one type and every other value picks AdOverlayInfoParcel.
 * createFromParcel and newArray switch on the same kind, so one instance serves as the
 * Parcelable.Creator for one type and for arrays of it. Some kinds read plain values in a fixed
 * order, some hand the Parcel to a type's own constructor or CREATOR, and kinds 7, 8, 12, 18, 28
 * and the default read a bounded block of id-tagged fields through ParcelReader. A Parcel is
 * consumed strictly in sequence, so each kind's reads must follow the order in which the data was
 * written.
 */
package parcel.creators;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.galdafen.droid.picker.provider.paging.data.PagingInfo;
import com.galdafen.droid.picker.provider.vendor.test.data.collection.TestCollection;
import com.galdafen.droid.picker.provider.vendor.test.data.image.TestImage;
import com.galdafen.droid.picker.provider.vendor.test.data.video.TestVideo;
import com.galdafen.droid.picker.provider.vendor.test.request.TestMediaRequest;
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashPhoto;
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashSearchResult;
import com.galdafen.droid.picker.provider.vendor.unsplash.data.UnsplashTopic;
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashExif;
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashLink;
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashLocation;
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashPreviewPhoto;
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashSocial;
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashTag;
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashUrl;
import com.galdafen.droid.picker.provider.vendor.unsplash.data.params.UnsplashUser;
import com.galdafen.droid.picker.ui.fragment.utils.capture.CapturedMedia;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import app.media.options.MediaOptions;
import parcel.model.LongPair;
import parcel.model.EmptyParcelableRecord;
import parcel.model.ParcelableEventBatch;
import parcel.model.ParcelableEventSeries;
import parcel.model.ParcelableSession;
import parcel.binder.FlaggedBinder;
import parcel.binder.FlaggedBinderPair;
import parcel.result.ParcelableResultSet;
import parcel.holder.TripleStringHolder;
import parcel.reader.ParcelReader;
import ui.badge.BadgeState;
import service.launch.ServiceLaunchInfo;
import ui.overlay.OverlayExtra;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

/**
 * One class backs many Parcelable.Creator instances; the only state is the immutable kind, so an
 * instance can be shared and reused across parcels without reset.
 */
public final class KindedParcelCreator implements Parcelable.Creator {
    // Selects which type this creator reads and builds.
    public final int kind;

    /**
     * Any int is accepted with no range check; a value outside 0 to 28, negatives included, makes
     * both methods fall to their default branch and produce AdOverlayInfoParcel.
     */
    public KindedParcelCreator(int i) {
        this.kind = i;
    }

    /**
     * Builds the object for this creator's kind by reading from the Parcel's current position
     * onward; the position is left after the last value read, which matters when this call is
     * nested inside a larger read.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel inParcel) {
        // Declared outside the switch but assigned only in case 28, where field id 9 may set it;
        // every other kind leaves it null and never uses it.
        Intent intent = null;
        // Java evaluates constructor arguments left to right, so in the branches below the textual
        // order of the read calls is the order in which values leave the Parcel.
        switch (this.kind) {
            case 0:
                // Read with IntentSender's class loader so the stored Parcelable can be resolved
                // before it is cast.
                Parcelable senderParcelable = inParcel.readParcelable(IntentSender.class.getClassLoader());
                // A missing sender stops the read with a NullPointerException here, before the
                // Intent and the two ints are consumed.
                Objects.requireNonNull(senderParcelable);
                IntentSender sender = (IntentSender) senderParcelable;
                // Unlike the sender, the Intent is not checked and may reach SenderLaunchRequest
                // as null.
                Intent requestIntent = (Intent) inParcel.readParcelable(Intent.class.getClassLoader());
                // The two ints are read in argument order, so the first int written becomes the
                // third constructor argument and the second becomes the fourth.
                return new SenderLaunchRequest(sender, requestIntent, inParcel.readInt(), inParcel.readInt());
            case 1:
                // Kinds 1, 2, 4 and 9 hand the whole Parcel to the type's own constructor, which
                // decides how much of it to consume.
                return new ParcelableEventSeries(inParcel);
            case 2:
                return new ParcelableEventBatch(inParcel);
            case 3:
                // Nothing is read for kind 3, so the Parcel position is unchanged and any data
                // written for this record would be left for the next reader.
                return new EmptyParcelableRecord();
            case 4:
                return new ParcelableSession(inParcel);
            case 5:
                // The first long read becomes the first component and the second long the second,
                // by left-to-right argument evaluation.
                return new LongPair(inParcel.readLong(), inParcel.readLong());
            case 6:
                int collectionNumber = inParcel.readInt();
                // The first int is read into a local first; with it inlined, the order would stay
                // the same, since arguments are evaluated left to right.
                return new TestCollection(collectionNumber, inParcel.readInt(), inParcel.readString());
            case 7:
                // Fields are read by the id in their header; unknown ids are skipped.
                int binderEnd = ParcelReader.readHeader(inParcel);
                // Defaults for fields the block may leave out: a missing id 1 gives false and a
                // missing id 2 gives a null binder.
                IBinder binder = null;
                boolean binderFlag = false;
                // Loops while the position is short of the end value from readHeader; each pass
                // consumes one field header and its data, so a block with no fields skips the
                // loop.
                while (inParcel.dataPosition() < binderEnd) {
                    int binderHeader = inParcel.readInt();
                    // The cast keeps only the low 16 bits of the header as the field id, so a
                    // header of 0x00080003 yields id 3; the full header still goes to ParcelReader
                    // for reading or skipping.
                    char binderField = (char) binderHeader;
                    if (binderField == 1) {
                        binderFlag = ParcelReader.readBoolean(binderHeader, inParcel);
                    } else if (binderField != 2) {
                        ParcelReader.skipField(binderHeader, inParcel);
                    } else {
                        binder = ParcelReader.readBinder(binderHeader, inParcel);
                    }
                }
                // Called once with the same end value after the loop, whether the block was empty
                // or held unknown ids.
                ParcelReader.ensureAtEnd(binderEnd, inParcel);
                // Field ids 1 and 2 may arrive in any order or repeat; a repeated id overwrites
                // the earlier value, so the last one read is kept.
                return new FlaggedBinder(binderFlag, binder);
            case 8:
                // Same scheme as kind 7 with one more id: 1 is the flag, 2 the first binder and 3
                // the second binder, and any other id is skipped.
                int pairEnd = ParcelReader.readHeader(inParcel);
                IBinder secondPairBinder = null;
                IBinder firstPairBinder = null;
                boolean pairFlag = false;
                while (inParcel.dataPosition() < pairEnd) {
                    int pairHeader = inParcel.readInt();
                    // Ids are matched on the low 16 bits of the header, as in kind 7.
                    char pairField = (char) pairHeader;
                    if (pairField == 1) {
                        pairFlag = ParcelReader.readBoolean(pairHeader, inParcel);
                    } else if (pairField == 2) {
                        firstPairBinder = ParcelReader.readBinder(pairHeader, inParcel);
                    } else if (pairField != 3) {
                        ParcelReader.skipField(pairHeader, inParcel);
                    } else {
                        secondPairBinder = ParcelReader.readBinder(pairHeader, inParcel);
                    }
                }
                ParcelReader.ensureAtEnd(pairEnd, inParcel);
                // Binder arguments follow field ids rather than read order, so a block that sends
                // id 3 before id 2 still yields the same pair.
                return new FlaggedBinderPair(pairFlag, firstPairBinder, secondPairBinder);
            case 9:
                // The whole Parcel is handed to ParcelableResultSet's constructor, as for kinds 1,
                // 2 and 4.
                return new ParcelableResultSet(inParcel);
            case 10:
                // Two strings, four ints, a serialized UUID and a long, read in that order;
                // readSerializable returns null if a null was written, so the UUID argument may be
                // null.
                return new TestImage(inParcel.readString(), inParcel.readString(), inParcel.readInt(), inParcel.readInt(), inParcel.readInt(), inParcel.readInt(), (UUID) inParcel.readSerializable(), inParcel.readLong());
            case 11:
                // Same layout as kind 10 with one more long at the end, so the two kinds cannot
                // read each other's data.
                return new TestVideo(inParcel.readString(), inParcel.readString(), inParcel.readInt(), inParcel.readInt(), inParcel.readInt(), inParcel.readInt(), (UUID) inParcel.readSerializable(), inParcel.readLong(), inParcel.readLong());
            case 12:
                // Id-tagged block mapped to MediaOptions: ids 2 to 10 are known, and id 1 or
                // anything else goes to skipField.
                int optionsEnd = ParcelReader.readHeader(inParcel);
                String optionsText = null;
                boolean optionsFlag1 = false;
                boolean optionsFlag2 = false;
                boolean optionsFlag3 = false;
                // Every field defaults to false, zero or null, so an absent id passes that default
                // to MediaOptions.
                float optionsValue = 0.0f;
                int optionsNumber = 0;
                boolean optionsFlag4 = false;
                boolean optionsFlag5 = false;
                boolean optionsFlag6 = false;
                while (inParcel.dataPosition() < optionsEnd) {
                    int optionsHeader = inParcel.readInt();
                    // The switch works on the low 16 bits of the header; case labels are field
                    // ids, not positions in the block.
                    switch ((char) optionsHeader) {
                        case 2:
                            optionsFlag1 = ParcelReader.readBoolean(optionsHeader, inParcel);
                            break;
                        case 3:
                            optionsFlag2 = ParcelReader.readBoolean(optionsHeader, inParcel);
                            break;
                        case 4:
                            optionsText = ParcelReader.readString(optionsHeader, inParcel);
                            break;
                        case 5:
                            optionsFlag3 = ParcelReader.readBoolean(optionsHeader, inParcel);
                            break;
                        case 6:
                            // The float is read directly from the Parcel after a size check with
                            // 4, the byte width of a Java float; the other ids go through
                            // ParcelReader's typed readers.
                            ParcelReader.checkSize(inParcel, optionsHeader, 4);
                            optionsValue = inParcel.readFloat();
                            break;
                        case 7:
                            optionsNumber = ParcelReader.readInt(optionsHeader, inParcel);
                            break;
                        case 8:
                            optionsFlag4 = ParcelReader.readBoolean(optionsHeader, inParcel);
                            break;
                        case 9:
                            optionsFlag5 = ParcelReader.readBoolean(optionsHeader, inParcel);
                            break;
                        case 10:
                            optionsFlag6 = ParcelReader.readBoolean(optionsHeader, inParcel);
                            break;
                        default:
                            // Unknown ids are skipped so that a block with more fields than this
                            // code knows still ends at optionsEnd.
                            ParcelReader.skipField(optionsHeader, inParcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(optionsEnd, inParcel);
                // Argument order follows MediaOptions' constructor, not the field ids: id 4's
                // string is the third argument, after the flags from ids 2 and 3.
                return new MediaOptions(optionsFlag1, optionsFlag2, optionsText, optionsFlag3, optionsValue, optionsNumber, optionsFlag4, optionsFlag5, optionsFlag6);
            case 13:
                // Nullable members use a presence int: zero gives null and consumes nothing more,
                // non-zero reads the value; for example 0, 1, 7L, 5, 0 gives null paging, the Long
                // 7, the int 5 and no collection.
                return new TestMediaRequest(inParcel.readInt() == 0 ? null : PagingInfo.CREATOR.createFromParcel(inParcel), inParcel.readInt() == 0 ? null : Long.valueOf(inParcel.readLong()), inParcel.readInt(), inParcel.readInt() != 0 ? TestCollection.CREATOR.createFromParcel(inParcel) : null);
            case 14:
                // The object is built first and then filled field by field, because BadgeState is
                // read through assignments rather than a constructor.
                BadgeState badgeState = new BadgeState(0);
                badgeState.alpha = 255;
                badgeState.maxCharacterCount = -2;
                badgeState.maxNumber = -2;
                badgeState.verticalOffsetWithText = -2;
                badgeState.isVisible = Boolean.TRUE;
                // From here the reads run in one fixed order; swapping any two lines would shift
                // every later value onto the wrong field.
                badgeState.resourceId = inParcel.readInt();
                // Boxed Integer fields come through readSerializable, which returns null for a
                // written null, so these fields may be null after reading.
                badgeState.backgroundColor = (Integer) inParcel.readSerializable();
                badgeState.badgeTextColor = (Integer) inParcel.readSerializable();
                badgeState.borderColor = (Integer) inParcel.readSerializable();
                badgeState.borderWidth = (Integer) inParcel.readSerializable();
                badgeState.horizontalOffset = (Integer) inParcel.readSerializable();
                badgeState.verticalOffset = (Integer) inParcel.readSerializable();
                badgeState.horizontalOffsetWithText = (Integer) inParcel.readSerializable();
                badgeState.alpha = inParcel.readInt();
                badgeState.text = inParcel.readString();
                badgeState.maxCharacterCount = inParcel.readInt();
                badgeState.maxNumber = inParcel.readInt();
                badgeState.verticalOffsetWithText = inParcel.readInt();
                badgeState.contentDescriptionText = inParcel.readString();
                badgeState.contentDescriptionNumberless = inParcel.readString();
                badgeState.contentDescriptionResId = inParcel.readInt();
                badgeState.badgeGravity = (Integer) inParcel.readSerializable();
                badgeState.badgeWidth = (Integer) inParcel.readSerializable();
                badgeState.badgeHeight = (Integer) inParcel.readSerializable();
                badgeState.badgeOffsetX = (Integer) inParcel.readSerializable();
                badgeState.badgeOffsetY = (Integer) inParcel.readSerializable();
                badgeState.badgePaddingX = (Integer) inParcel.readSerializable();
                badgeState.badgePaddingY = (Integer) inParcel.readSerializable();
                badgeState.badgeMinWidth = (Integer) inParcel.readSerializable();
                badgeState.badgeMaxWidth = (Integer) inParcel.readSerializable();
                badgeState.badgeMinHeight = (Integer) inParcel.readSerializable();
                // Visibility, locale and auto-rotate are read last and overwrite the values set
                // before the reads began.
                badgeState.isVisible = (Boolean) inParcel.readSerializable();
                badgeState.locale = (Locale) inParcel.readSerializable();
                badgeState.isAutoRotate = (Boolean) inParcel.readSerializable();
                return badgeState;
            case 15:
                // The presence-int pattern from kind 13 recurs here: each nullable boxed value,
                // nested object or list is preceded by an int that is zero for null.
                String photoString1 = inParcel.readString();
                Date photoDate1 = (Date) inParcel.readSerializable();
                Date photoDate2 = (Date) inParcel.readSerializable();
                Date photoDate3 = (Date) inParcel.readSerializable();
                // Each nullable Integer takes one int when absent and two when present; for
                // example 1, 42 gives 42, while 0 gives null and the next read starts right after
                // it.
                Integer photoNumber1 = inParcel.readInt() == 0 ? null : Integer.valueOf(inParcel.readInt());
                Integer photoNumber2 = inParcel.readInt() == 0 ? null : Integer.valueOf(inParcel.readInt());
                String photoString2 = inParcel.readString();
                String photoString3 = inParcel.readString();
                Integer photoNumber3 = inParcel.readInt() == 0 ? null : Integer.valueOf(inParcel.readInt());
                Integer photoNumber4 = inParcel.readInt() == 0 ? null : Integer.valueOf(inParcel.readInt());
                // Nullable Booleans take a presence int and then a value int where any non-zero is
                // true, so 1, 0 gives Boolean.FALSE and 1, 5 gives Boolean.TRUE.
                Boolean photoFlag1 = inParcel.readInt() == 0 ? null : Boolean.valueOf(inParcel.readInt() != 0);
                Boolean photoFlag2 = inParcel.readInt() == 0 ? null : Boolean.valueOf(inParcel.readInt() != 0);
                String photoString4 = inParcel.readString();
                String photoString5 = inParcel.readString();
                // Nested objects are built by their own CREATOR only when the presence int is
                // non-zero, and that CREATOR consumes the nested fields from the same Parcel.
                UnsplashExif unsplashExif = (UnsplashExif) (inParcel.readInt() == 0 ? null : UnsplashExif.CREATOR.createFromParcel(inParcel));
                UnsplashLocation unsplashLocation = (UnsplashLocation) (inParcel.readInt() == 0 ? null : UnsplashLocation.CREATOR.createFromParcel(inParcel));
                // The list uses two ints: a presence marker, then an element count read only when
                // the list exists, so 0 alone gives null while 1, 0 gives an empty list.
                ArrayList photoTags = (ArrayList) (inParcel.readInt() != 0 ? new ArrayList() : null);
                if (photoTags != null) {
                    int count = inParcel.readInt();
                    // The loop stops when the index equals the count read from the Parcel, adding
                    // one UnsplashTag per pass.
                    for (int index = 0; index != count; index++) {
                        photoTags.add(UnsplashTag.CREATOR.createFromParcel(inParcel));
                    }
                }
                // The url, link and user arguments are read inside the constructor call, after the
                // tags, by left-to-right evaluation, so they stay last in the read order.
                return new UnsplashPhoto(photoString1, photoDate1, photoDate2, photoDate3, photoNumber1, photoNumber2, photoString2, photoString3, photoNumber3, photoNumber4, photoFlag1, photoFlag2, photoString4, photoString5, unsplashExif, unsplashLocation, photoTags, (UnsplashUrl) (inParcel.readInt() == 0 ? null : UnsplashUrl.CREATOR.createFromParcel(inParcel)), (UnsplashLink) (inParcel.readInt() == 0 ? null : UnsplashLink.CREATOR.createFromParcel(inParcel)), (UnsplashUser) (inParcel.readInt() == 0 ? null : UnsplashUser.CREATOR.createFromParcel(inParcel)));
            case 16:
                // The two ints are read before the count, matching their place in the constructor
                // call.
                int resultNumber1 = inParcel.readInt();
                int resultNumber2 = inParcel.readInt();
                int photoCount = inParcel.readInt();
                // This list has no presence int and is never null; the count also sets the initial
                // capacity, and a negative count makes the ArrayList constructor throw
                // IllegalArgumentException.
                ArrayList resultPhotos = new ArrayList(photoCount);
                // Each element is read in turn through UnsplashPhoto.CREATOR, which consumes one
                // full photo from the Parcel.
                for (int index = 0; index != photoCount; index++) {
                    resultPhotos.add(UnsplashPhoto.CREATOR.createFromParcel(inParcel));
                }
                return new UnsplashSearchResult(resultNumber1, resultNumber2, resultPhotos);
            case 17:
                // Four strings, then four serialized Dates, then the nullable flag and number,
                // read in that order.
                String topicString1 = inParcel.readString();
                String topicString2 = inParcel.readString();
                String topicString3 = inParcel.readString();
                String topicString4 = inParcel.readString();
                Date topicDate1 = (Date) inParcel.readSerializable();
                Date topicDate2 = (Date) inParcel.readSerializable();
                Date topicDate3 = (Date) inParcel.readSerializable();
                Date topicDate4 = (Date) inParcel.readSerializable();
                // Same Boolean scheme as kind 15: a presence int, then a value int where any
                // non-zero is true.
                Boolean topicFlag = inParcel.readInt() == 0 ? null : Boolean.valueOf(inParcel.readInt() != 0);
                Integer topicNumber = inParcel.readInt() == 0 ? null : Integer.valueOf(inParcel.readInt());
                String topicString5 = inParcel.readString();
                UnsplashLink unsplashLink = (UnsplashLink) (inParcel.readInt() == 0 ? null : UnsplashLink.CREATOR.createFromParcel(inParcel));
                // Written with the opposite test from the tags and previews lists below, yet the
                // result is the same: zero gives null, non-zero an empty list filled from the
                // count.
                ArrayList topicUsers = (ArrayList) (inParcel.readInt() == 0 ? null : new ArrayList());
                if (topicUsers != null) {
                    int count = inParcel.readInt();
                    for (int index = 0; index != count; index++) {
                        topicUsers.add(UnsplashUser.CREATOR.createFromParcel(inParcel));
                    }
                }
                // A nested photo follows the users and is read whole before the previews list
                // begins.
                UnsplashPhoto unsplashPhoto = (UnsplashPhoto) (inParcel.readInt() == 0 ? null : UnsplashPhoto.CREATOR.createFromParcel(inParcel));
                // Preview list: a presence marker, then a count and that many UnsplashPreviewPhoto
                // entries.
                ArrayList topicPreviews = (ArrayList) (inParcel.readInt() != 0 ? new ArrayList() : null);
                if (topicPreviews != null) {
                    int count = inParcel.readInt();
                    for (int index = 0; index != count; index++) {
                        topicPreviews.add(UnsplashPreviewPhoto.CREATOR.createFromParcel(inParcel));
                    }
                }
                // Constructor arguments are the locals in read order, so the order of reads in
                // this branch equals the order of arguments.
                return new UnsplashTopic(topicString1, topicString2, topicString3, topicString4, topicDate1, topicDate2, topicDate3, topicDate4, topicFlag, topicNumber, topicString5, unsplashLink, topicUsers, unsplashPhoto, topicPreviews);
            case 18:
                // Id-tagged block with three string fields: ids 1, 2 and 3 go to the first, second
                // and third string, and any other id is skipped.
                int holderEnd = ParcelReader.readHeader(inParcel);
                String holderString1 = null;
                String holderString2 = null;
                String holderString3 = null;
                while (inParcel.dataPosition() < holderEnd) {
                    int holderHeader = inParcel.readInt();
                    // As in kinds 7 and 8, only the low 16 bits of the header select the field.
                    char holderField = (char) holderHeader;
                    if (holderField == 1) {
                        holderString1 = ParcelReader.readString(holderHeader, inParcel);
                    } else if (holderField == 2) {
                        holderString2 = ParcelReader.readString(holderHeader, inParcel);
                    } else if (holderField != 3) {
                        ParcelReader.skipField(holderHeader, inParcel);
                    } else {
                        holderString3 = ParcelReader.readString(holderHeader, inParcel);
                    }
                }
                ParcelReader.ensureAtEnd(holderEnd, inParcel);
                // A string whose id never appears stays null, so a block with no fields yields
                // three nulls.
                return new TripleStringHolder(holderString1, holderString2, holderString3);
            case 19:
                // Seven strings read in sequence; nulls written as null strings come back as null.
                return new UnsplashExif(inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString());
            case 20:
                // Seven strings read in sequence, like kind 19 but building UnsplashLink.
                return new UnsplashLink(inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString());
            case 21:
                // A string, two serialized Dates, then a url that is present only when its
                // presence int is non-zero.
                return new UnsplashPreviewPhoto(inParcel.readString(), (Date) inParcel.readSerializable(), (Date) inParcel.readSerializable(), inParcel.readInt() == 0 ? null : UnsplashUrl.CREATOR.createFromParcel(inParcel));
            case 22:
                // Four strings read in sequence.
                return new UnsplashSocial(inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString());
            case 23:
                // Only one string is read.
                return new UnsplashTag(inParcel.readString());
            case 24:
                // Eight strings read in sequence, one more than kinds 19 and 20.
                return new UnsplashUrl(inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString());
            case 25:
                // Eleven strings with a Date second, then three nullable Integers, two nullable
                // Booleans and three nullable nested objects, each behind its own presence int and
                // read left to right.
                return new UnsplashUser(inParcel.readString(), (Date) inParcel.readSerializable(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readString(), inParcel.readInt() == 0 ? null : Integer.valueOf(inParcel.readInt()), inParcel.readInt() == 0 ? null : Integer.valueOf(inParcel.readInt()), inParcel.readInt() == 0 ? null : Integer.valueOf(inParcel.readInt()), inParcel.readInt() == 0 ? null : Boolean.valueOf(inParcel.readInt() != 0), inParcel.readInt() == 0 ? null : Boolean.valueOf(inParcel.readInt() != 0), inParcel.readInt() == 0 ? null : UnsplashLink.CREATOR.createFromParcel(inParcel), inParcel.readInt() == 0 ? null : UnsplashUrl.CREATOR.createFromParcel(inParcel), inParcel.readInt() != 0 ? UnsplashSocial.CREATOR.createFromParcel(inParcel) : null);
            case 26:
                // The Uri is read with the Image class loader, then three strings, a Date, and an
                // int where any non-zero value gives true.
                return new CapturedMedia.Image((Uri) inParcel.readParcelable(CapturedMedia.Image.class.getClassLoader()), inParcel.readString(), inParcel.readString(), inParcel.readString(), (Date) inParcel.readSerializable(), inParcel.readInt() != 0);
            case 27:
                // Same layout as kind 26 using the Video class loader, so the two differ only in
                // the type built.
                return new CapturedMedia.Video((Uri) inParcel.readParcelable(CapturedMedia.Video.class.getClassLoader()), inParcel.readString(), inParcel.readString(), inParcel.readString(), (Date) inParcel.readSerializable(), inParcel.readInt() != 0);
            case 28:
                // Id-tagged block: ids 2 to 8 are strings, 9 an Intent via Intent.CREATOR, 10 a
                // binder and 11 a flag; id 1 and any other id are skipped.
                int launchEnd = ParcelReader.readHeader(inParcel);
                String launchString1 = null;
                String launchString2 = null;
                String launchString3 = null;
                String launchString4 = null;
                String launchString5 = null;
                String launchString6 = null;
                String launchString7 = null;
                IBinder launchBinder = null;
                boolean launchFlag = false;
                while (inParcel.dataPosition() < launchEnd) {
                    int launchHeader = inParcel.readInt();
                    switch ((char) launchHeader) {
                        case 2:
                            launchString1 = ParcelReader.readString(launchHeader, inParcel);
                            break;
                        case 3:
                            launchString2 = ParcelReader.readString(launchHeader, inParcel);
                            break;
                        case 4:
                            launchString3 = ParcelReader.readString(launchHeader, inParcel);
                            break;
                        case 5:
                            launchString4 = ParcelReader.readString(launchHeader, inParcel);
                            break;
                        case 6:
                            launchString5 = ParcelReader.readString(launchHeader, inParcel);
                            break;
                        case 7:
                            launchString6 = ParcelReader.readString(launchHeader, inParcel);
                            break;
                        case 8:
                            launchString7 = ParcelReader.readString(launchHeader, inParcel);
                            break;
                        case 9:
                            // The Intent goes into the method-level variable; if id 9 never
                            // appears it stays null.
                            intent = (Intent) ParcelReader.readParcelable(inParcel, launchHeader, Intent.CREATOR);
                            break;
                        case 10:
                            launchBinder = ParcelReader.readBinder(launchHeader, inParcel);
                            break;
                        case 11:
                            launchFlag = ParcelReader.readBoolean(launchHeader, inParcel);
                            break;
                        default:
                            // Skipping unknown ids keeps the loop in step with the block, so the
                            // next header is read at the right position.
                            ParcelReader.skipField(launchHeader, inParcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(launchEnd, inParcel);
                // The seven strings come in field-id order, followed by the Intent, the binder and
                // the flag.
                return new ServiceLaunchInfo(launchString1, launchString2, launchString3, launchString4, launchString5, launchString6, launchString7, intent, launchBinder, launchFlag);
            default:
                // Kinds with no case of their own land here, so any value outside 0 to 28 reads an
                // id-tagged block into AdOverlayInfoParcel.
                int overlayEnd = ParcelReader.readHeader(inParcel);
                ServiceLaunchInfo serviceLaunchInfo = null;
                IBinder overlayBinder1 = null;
                IBinder overlayBinder2 = null;
                IBinder overlayBinder3 = null;
                IBinder overlayBinder4 = null;
                String overlayString1 = null;
                String overlayString2 = null;
                IBinder overlayBinder5 = null;
                String overlayString3 = null;
                OverlayExtra overlayExtra = null;
                String overlayString4 = null;
                MediaOptions mediaOptions = null;
                IBinder overlayBinder6 = null;
                String overlayString5 = null;
                String overlayString6 = null;
                String overlayString7 = null;
                IBinder overlayBinder7 = null;
                IBinder overlayBinder8 = null;
                IBinder overlayBinder9 = null;
                boolean overlayFlag1 = false;
                int overlayNumber1 = 0;
                int overlayNumber2 = 0;
                boolean overlayFlag2 = false;
                // The loop reads one header and one field per pass until the position reaches
                // overlayEnd; absent ids keep the null, zero or false defaults above.
                while (inParcel.dataPosition() < overlayEnd) {
                    int overlayHeader = inParcel.readInt();
                    // Ids 1, 15 and 20 to 23 have no case and fall to skipField, as does any id
                    // above 29.
                    switch ((char) overlayHeader) {
                        case 2:
                            // Id 2 is read through ServiceLaunchInfo.CREATOR, so the nested block
                            // is parsed by that creator from the same Parcel.
                            serviceLaunchInfo = (ServiceLaunchInfo) ParcelReader.readParcelable(inParcel, overlayHeader, ServiceLaunchInfo.CREATOR);
                            break;
                        case 3:
                            overlayBinder1 = ParcelReader.readBinder(overlayHeader, inParcel);
                            break;
                        case 4:
                            overlayBinder2 = ParcelReader.readBinder(overlayHeader, inParcel);
                            break;
                        case 5:
                            overlayBinder3 = ParcelReader.readBinder(overlayHeader, inParcel);
                            break;
                        case 6:
                            overlayBinder4 = ParcelReader.readBinder(overlayHeader, inParcel);
                            break;
                        case 7:
                            overlayString1 = ParcelReader.readString(overlayHeader, inParcel);
                            break;
                        case 8:
                            overlayFlag1 = ParcelReader.readBoolean(overlayHeader, inParcel);
                            break;
                        case 9:
                            overlayString2 = ParcelReader.readString(overlayHeader, inParcel);
                            break;
                        case 10:
                            overlayBinder5 = ParcelReader.readBinder(overlayHeader, inParcel);
                            break;
                        case 11:
                            overlayNumber1 = ParcelReader.readInt(overlayHeader, inParcel);
                            break;
                        case 12:
                            overlayNumber2 = ParcelReader.readInt(overlayHeader, inParcel);
                            break;
                        case 13:
                            overlayString3 = ParcelReader.readString(overlayHeader, inParcel);
                            break;
                        case 14:
                            // Ids 14 and 17 also read nested Parcelables through the target type's
                            // CREATOR.
                            overlayExtra = (OverlayExtra) ParcelReader.readParcelable(inParcel, overlayHeader, OverlayExtra.CREATOR);
                            break;
                        case 16:
                            overlayString4 = ParcelReader.readString(overlayHeader, inParcel);
                            break;
                        case 17:
                            mediaOptions = (MediaOptions) ParcelReader.readParcelable(inParcel, overlayHeader, MediaOptions.CREATOR);
                            break;
                        case 18:
                            overlayBinder6 = ParcelReader.readBinder(overlayHeader, inParcel);
                            break;
                        case 19:
                            overlayString5 = ParcelReader.readString(overlayHeader, inParcel);
                            break;
                        // The ids jump from 19 to 24; ids in between are skipped by the default
                        // case.
                        case 24:
                            overlayString6 = ParcelReader.readString(overlayHeader, inParcel);
                            break;
                        case 25:
                            overlayString7 = ParcelReader.readString(overlayHeader, inParcel);
                            break;
                        case 26:
                            overlayBinder7 = ParcelReader.readBinder(overlayHeader, inParcel);
                            break;
                        case 27:
                            overlayBinder8 = ParcelReader.readBinder(overlayHeader, inParcel);
                            break;
                        case 28:
                            overlayBinder9 = ParcelReader.readBinder(overlayHeader, inParcel);
                            break;
                        case 29:
                            overlayFlag2 = ParcelReader.readBoolean(overlayHeader, inParcel);
                            break;
                        default:
                            // Skipping leaves the fields the switch does not handle unread while
                            // keeping the position on track toward overlayEnd.
                            ParcelReader.skipField(overlayHeader, inParcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(overlayEnd, inParcel);
                // Argument order follows the field ids except that the flag from id 8 sits between
                // the strings from ids 7 and 9, matching AdOverlayInfoParcel's constructor.
                return new AdOverlayInfoParcel(serviceLaunchInfo, overlayBinder1, overlayBinder2, overlayBinder3, overlayBinder4, overlayString1, overlayFlag1, overlayString2, overlayBinder5, overlayNumber1, overlayNumber2, overlayString3, overlayExtra, overlayString4, mediaOptions, overlayBinder6, overlayString5, overlayString6, overlayString7, overlayBinder7, overlayBinder8, overlayBinder9, overlayFlag2);
        }
    }

    /**
     * Returns an array of the same type that createFromParcel builds for this kind, sized to the
     * request, with every element null.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // The case values must stay in step with createFromParcel, or arrays of one type would be
        // asked to hold objects of another.
        switch (this.kind) {
            case 0:
                return new SenderLaunchRequest[size];
            case 1:
                return new ParcelableEventSeries[size];
            case 2:
                return new ParcelableEventBatch[size];
            case 3:
                return new EmptyParcelableRecord[size];
            case 4:
                return new ParcelableSession[size];
            case 5:
                return new LongPair[size];
            case 6:
                return new TestCollection[size];
            case 7:
                return new FlaggedBinder[size];
            case 8:
                return new FlaggedBinderPair[size];
            case 9:
                return new ParcelableResultSet[size];
            case 10:
                return new TestImage[size];
            case 11:
                return new TestVideo[size];
            case 12:
                return new MediaOptions[size];
            case 13:
                return new TestMediaRequest[size];
            case 14:
                return new BadgeState[size];
            case 15:
                return new UnsplashPhoto[size];
            case 16:
                return new UnsplashSearchResult[size];
            case 17:
                return new UnsplashTopic[size];
            case 18:
                return new TripleStringHolder[size];
            case 19:
                return new UnsplashExif[size];
            case 20:
                return new UnsplashLink[size];
            case 21:
                return new UnsplashPreviewPhoto[size];
            case 22:
                return new UnsplashSocial[size];
            case 23:
                return new UnsplashTag[size];
            case 24:
                return new UnsplashUrl[size];
            case 25:
                return new UnsplashUser[size];
            case 26:
                return new CapturedMedia.Image[size];
            case 27:
                return new CapturedMedia.Video[size];
            case 28:
                return new ServiceLaunchInfo[size];
            // Any kind outside 0 to 28 gives an AdOverlayInfoParcel array, matching the default
            // branch of createFromParcel.
            default:
                return new AdOverlayInfoParcel[size];
        }
    }
}
