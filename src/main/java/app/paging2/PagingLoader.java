/*
 * Declares one load call taking a Context, a session token, PagingInfo and an Fe.d_2, returning
 * Object.
 */
package app.paging2;

import Fe.d_2;

import android.content.Context;

import com.galdafen.droid.picker.provider.paging.data.PagingInfo;

public interface PagingLoader {
    Object load(Context context, Object sessionToken, PagingInfo pagingInfo, d_2 continuation);
}
