package com.galdafen.droid.picker.provider.vendor.local.request.file;

import com.galdafen.droid.picker.provider.media.params.MediaType;
import com.galdafen.droid.picker.provider.paging.data.PagingInfo;
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * What a combined request is built from: the request of each media type and the collections.
 */
public final class FileRequestStore {
    public PagingInfo pagingInfo;
    public LocalMediaFileRequest.CombinedRequest.OrderBy orderBy;
    public final EnumMap<MediaType, LocalMediaFileRequest> primaryFiles = new EnumMap<>(MediaType.class);
    public final ArrayList<LocalMediaCollection> secondaryFiles = new ArrayList<>();

}
