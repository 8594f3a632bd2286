/*
 * Holds one app's measurement settings as a parcelable record: identifiers, timestamps, consent
 * flags, counters and an event filter list. Two constructors fill it. One checks the package name,
 * turns an empty googleAppId into null and fixes firstRunTime and appStoreRef. The other copies
 * every argument unchanged. writeToParcel writes the fields into a Parcel as id-tagged values
 * between ParcelWriter.beginObject and finishObject, and CREATOR serves the reading side that
 * Android uses for Parcelable types. Every field is final, so no reference changes after
 * construction.
 */
package app.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import checks.Checks;
import creators.ParcelCreator;
import parcelable.BaseParcelable;
import writer.ParcelWriter;

import java.util.ArrayList;
import java.util.List;

public final class AppMetadata extends BaseParcelable {
    /**
     * Android looks up this static field by name to rebuild an AppMetadata from a Parcel; the
     * argument to ParcelCreator is passed as it stands.
     */
    public static final Parcelable.Creator<AppMetadata> CREATOR = new ParcelCreator(9);
    public final String adId;
    public final boolean adsEnabled;
    public final String advertisingId;
    public final boolean analyticsEnabled;
    public final String appChannel;
    public final String appInstanceId;
    public final String appStoreRef;
    public final String appVersion;
    public final boolean consentEnabled;
    public final String consentString;
    public final long createdTimestamp;
    public final boolean dmaConsentEnabled;
    public final int engagementTime;
    public final long engagementTimestamp;
    /**
     * A raw List that the first constructor takes as any List and the second as an ArrayList; it
     * is written as field 23 through ParcelWriter.writeList.
     */
    public final List eventFilters;
    public final String experimentIds;
    public final long extraTimeout;
    public final String firebaseInstanceId;
    public final long firstRunTime;
    public final String googleAppId;
    public final long installTimestamp;
    public final String invalidationReason;
    public final long lastActiveTimestamp;
    public final boolean minSessionDuration;
    public final String packageName;
    public final String extraInfo;
    public final int sessionCount;
    public final long sessionTimeout;
    public final long trialTimestamp;
    public final int userCount;
    public final String userProperty;
    /**
     * A boxed Boolean with three states; null means unset, and in that case field 21 is left out
     * of the parcel altogether.
     */
    public final Boolean zeroTimestamp;

    /**
     * Builds the metadata from caller values, with two fields that are not parameters at all:
     * firstRunTime is always 0 and appStoreRef is always null.
     */
    public AppMetadata(String packageName, String googleAppId, String appInstanceId, long installTimestamp, String firebaseInstanceId, long createdTimestamp, long lastActiveTimestamp, String appVersion, boolean analyticsEnabled, boolean adsEnabled, String extraInfo, long sessionTimeout, int sessionCount, boolean consentEnabled, boolean dmaConsentEnabled, String consentString, Boolean zeroTimestamp, long trialTimestamp, List eventFilters, String adId, String advertisingId, String experimentIds, boolean minSessionDuration, long extraTimeout, int engagementTime, String appChannel, int userCount, long engagementTimestamp, String userProperty, String invalidationReason) {
        // The package name is passed to Checks.checkNotEmpty before anything is stored, so a
        // rejected name leaves no partly built object.
        Checks.checkNotEmpty(packageName);
        this.packageName = packageName;
        // TextUtils.isEmpty is true for both null and "", so "" and null both store null, while
        // "abc" is kept as is.
        this.googleAppId = true != TextUtils.isEmpty(googleAppId) ? googleAppId : null;
        this.appInstanceId = appInstanceId;
        this.installTimestamp = installTimestamp;
        this.firebaseInstanceId = firebaseInstanceId;
        this.createdTimestamp = createdTimestamp;
        this.lastActiveTimestamp = lastActiveTimestamp;
        this.appVersion = appVersion;
        this.analyticsEnabled = analyticsEnabled;
        this.adsEnabled = adsEnabled;
        this.extraInfo = extraInfo;
        this.firstRunTime = 0L;
        this.sessionTimeout = sessionTimeout;
        this.sessionCount = sessionCount;
        this.consentEnabled = consentEnabled;
        this.dmaConsentEnabled = dmaConsentEnabled;
        this.consentString = consentString;
        this.zeroTimestamp = zeroTimestamp;
        this.trialTimestamp = trialTimestamp;
        this.eventFilters = eventFilters;
        this.appStoreRef = null;
        this.adId = adId;
        this.advertisingId = advertisingId;
        this.experimentIds = experimentIds;
        this.minSessionDuration = minSessionDuration;
        this.extraTimeout = extraTimeout;
        this.engagementTime = engagementTime;
        this.appChannel = appChannel;
        this.userCount = userCount;
        this.engagementTimestamp = engagementTimestamp;
        this.userProperty = userProperty;
        this.invalidationReason = invalidationReason;
    }

    /**
     * Stores every argument exactly as given, with no check on packageName and no empty-to-null
     * mapping of googleAppId. The parameter order differs from the other constructor
     * (installTimestamp comes after adsEnabled), so a caller moving between the two must reorder
     * arguments.
     */
    public AppMetadata(String packageName, String googleAppId, String appInstanceId, String firebaseInstanceId, long createdTimestamp, long lastActiveTimestamp, String appVersion, boolean analyticsEnabled, boolean adsEnabled, long installTimestamp, String extraInfo, long firstRunTime, long sessionTimeout, int sessionCount, boolean consentEnabled, boolean dmaConsentEnabled, String consentString, Boolean zeroTimestamp, long trialTimestamp, ArrayList eventFilters, String appStoreRef, String adId, String advertisingId, String experimentIds, boolean minSessionDuration, long extraTimeout, int engagementTime, String appChannel, int userCount, long engagementTimestamp, String userProperty, String invalidationReason) {
        this.packageName = packageName;
        this.googleAppId = googleAppId;
        this.appInstanceId = appInstanceId;
        this.installTimestamp = installTimestamp;
        this.firebaseInstanceId = firebaseInstanceId;
        this.createdTimestamp = createdTimestamp;
        this.lastActiveTimestamp = lastActiveTimestamp;
        this.appVersion = appVersion;
        this.analyticsEnabled = analyticsEnabled;
        this.adsEnabled = adsEnabled;
        this.extraInfo = extraInfo;
        this.firstRunTime = firstRunTime;
        this.sessionTimeout = sessionTimeout;
        this.sessionCount = sessionCount;
        this.consentEnabled = consentEnabled;
        this.dmaConsentEnabled = dmaConsentEnabled;
        this.consentString = consentString;
        this.zeroTimestamp = zeroTimestamp;
        this.trialTimestamp = trialTimestamp;
        this.eventFilters = eventFilters;
        this.appStoreRef = appStoreRef;
        this.adId = adId;
        this.advertisingId = advertisingId;
        this.experimentIds = experimentIds;
        this.minSessionDuration = minSessionDuration;
        this.extraTimeout = extraTimeout;
        this.engagementTime = engagementTime;
        this.appChannel = appChannel;
        this.userCount = userCount;
        this.engagementTimestamp = engagementTimestamp;
        this.userProperty = userProperty;
        this.invalidationReason = invalidationReason;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObject returns the start position that finishObject needs at the end; every field
        // write has to happen between these two calls.
        int start = ParcelWriter.beginObject(20293, parcel);
        // Each value is tagged with the numeric id passed here. Ids run from 2 to 36 with 17, 20
        // and 33 unused, and whatever reads the parcel has to use the same ids.
        ParcelWriter.writeString(parcel, 2, this.packageName);
        ParcelWriter.writeString(parcel, 3, this.googleAppId);
        ParcelWriter.writeString(parcel, 4, this.appInstanceId);
        ParcelWriter.writeString(parcel, 5, this.firebaseInstanceId);
        // For primitives a header with id and byte size comes first, then the raw value. The size
        // must match the write that follows: 8 for writeLong, 4 for writeInt.
        ParcelWriter.writeHeader(parcel, 6, 8);
        parcel.writeLong(this.createdTimestamp);
        ParcelWriter.writeHeader(parcel, 7, 8);
        parcel.writeLong(this.lastActiveTimestamp);
        ParcelWriter.writeString(parcel, 8, this.appVersion);
        ParcelWriter.writeHeader(parcel, 9, 4);
        // Booleans are written as 4-byte ints, so true becomes 1 and false becomes 0.
        parcel.writeInt(this.analyticsEnabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 10, 4);
        parcel.writeInt(this.adsEnabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 11, 8);
        parcel.writeLong(this.installTimestamp);
        ParcelWriter.writeString(parcel, 12, this.extraInfo);
        ParcelWriter.writeHeader(parcel, 13, 8);
        parcel.writeLong(this.firstRunTime);
        ParcelWriter.writeHeader(parcel, 14, 8);
        parcel.writeLong(this.sessionTimeout);
        ParcelWriter.writeHeader(parcel, 15, 4);
        parcel.writeInt(this.sessionCount);
        ParcelWriter.writeHeader(parcel, 16, 4);
        parcel.writeInt(this.consentEnabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 18, 4);
        parcel.writeInt(this.dmaConsentEnabled ? 1 : 0);
        ParcelWriter.writeString(parcel, 19, this.consentString);
        // Copied into a local so the null check and the unboxing read the same reference.
        Boolean bool = this.zeroTimestamp;
        if (bool != null) {
            ParcelWriter.writeHeader(parcel, 21, 4);
            parcel.writeInt(bool.booleanValue() ? 1 : 0);
        }
        // Written unconditionally, so a default of 0 still appears in the parcel, unlike the
        // nullable zeroTimestamp above.
        ParcelWriter.writeHeader(parcel, 22, 8);
        parcel.writeLong(this.trialTimestamp);
        ParcelWriter.writeList(parcel, 23, this.eventFilters);
        ParcelWriter.writeString(parcel, 24, this.appStoreRef);
        ParcelWriter.writeString(parcel, 25, this.adId);
        ParcelWriter.writeString(parcel, 26, this.advertisingId);
        ParcelWriter.writeString(parcel, 27, this.experimentIds);
        ParcelWriter.writeHeader(parcel, 28, 4);
        parcel.writeInt(this.minSessionDuration ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 29, 8);
        parcel.writeLong(this.extraTimeout);
        ParcelWriter.writeHeader(parcel, 30, 4);
        parcel.writeInt(this.engagementTime);
        ParcelWriter.writeString(parcel, 31, this.appChannel);
        ParcelWriter.writeHeader(parcel, 32, 4);
        parcel.writeInt(this.userCount);
        ParcelWriter.writeHeader(parcel, 34, 8);
        parcel.writeLong(this.engagementTimestamp);
        ParcelWriter.writeString(parcel, 35, this.userProperty);
        ParcelWriter.writeString(parcel, 36, this.invalidationReason);
        // Closes the object opened at the start, using the saved start position.
        ParcelWriter.finishObject(start, parcel);
    }
}
