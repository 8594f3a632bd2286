/*
 * A mutable holder for a timestamp, a collection, paging info and a page number. Every field is
 * nullable.
 */
package collection;

import com.galdafen.droid.picker.provider.paging.data.PagingInfo;
import com.galdafen.droid.picker.provider.vendor.test.data.collection.TestCollection;

public final class PickerState {
    public Long timestamp;
    public TestCollection collection;
    public PagingInfo paging;
    public Integer page;
}
