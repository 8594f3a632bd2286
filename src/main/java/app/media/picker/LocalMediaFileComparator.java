/*
 * Orders LocalMediaFile items by the field the combined request names: title, size, added date or
 * modified date. The request's order is turned into a case number through
 * LocalMediaFileOrderSwitchMap, and the mode chosen at construction decides which item is compared
 * against which.
 */
package app.media.picker;

import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile;
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest;

import java.util.Comparator;

import kotlin.NoWhenBranchMatchedException;

import kotlin.comparisons.ComparisonsKt;

public final class LocalMediaFileComparator
  implements Comparator
{
  /**
   * 0 compares first against second; any other value swaps the two, which reverses the result.
   */
  public final int mode;
  public final LocalMediaFileRequest.CombinedRequest request;

  public LocalMediaFileComparator(LocalMediaFileRequest.CombinedRequest request, int i)
  {
    this.mode = i;
    this.request = request;
  }

  // mode 0 sorts ascending by the requested order, any other mode descending
  @Override
  public final int compare(Object first, Object second)
  {
    // Mode 0 path compares the first item's field to the second's. With sizes 10 and 20,
    // compareValues gives a negative number, so the 10 sorts first.
    switch (this.mode) {
    case 0:
      LocalMediaFile localMediaFile = (LocalMediaFile)first;
      LocalMediaFileRequest.CombinedRequest request = this.request;
      // Case numbers come from the switch map: TITLE 1, SIZE 2, ADDED_DATE 3, MODIFIED_DATE 4.
      switch (LocalMediaFileOrderSwitchMap.$SwitchMap$com$galdafen$droid$picker$provider$vendor$local$request$file$params$LocalMediaFileOrder[request.getOrderBy().getOrder().ordinal()]) {
      case 1: 
        Object localObject1 = localMediaFile.getTitle();
        // compareValues treats null as smaller than any value, so in this mode items with a null
        // title come first.
        return ComparisonsKt.compareValues((Comparable)localObject1, (Comparable)((LocalMediaFile)second).getTitle());
      case 2: 
        Object localObject3 = localMediaFile.getSize();
        return ComparisonsKt.compareValues((Comparable)localObject3, (Comparable)((LocalMediaFile)second).getSize());
      case 3: 
        Object localObject5 = localMediaFile.getAddedDate();
        return ComparisonsKt.compareValues((Comparable)localObject5, (Comparable)((LocalMediaFile)second).getAddedDate());
      case 4: 
        Object localObject7 = localMediaFile.getModifiedDate();
        return ComparisonsKt.compareValues((Comparable)localObject7, (Comparable)((LocalMediaFile)second).getModifiedDate());
      }
      // An order with no case number, left at 0 in the map, falls through to here and throws.
      throw new NoWhenBranchMatchedException();
    }
    
    // Other modes start from the second item, so for sizes 10 and 20 the result is positive and
    // the 20 sorts first.
    LocalMediaFile localMediaFile = (LocalMediaFile)second;
    LocalMediaFileRequest.CombinedRequest request = this.request;
    switch (LocalMediaFileOrderSwitchMap.$SwitchMap$com$galdafen$droid$picker$provider$vendor$local$request$file$params$LocalMediaFileOrder[request.getOrderBy().getOrder().ordinal()]) {
    case 1: 
      Object localObject2 = localMediaFile.getTitle();
      return ComparisonsKt.compareValues((Comparable)localObject2, (Comparable)((LocalMediaFile)first).getTitle());
    case 2: 
      Object localObject4 = localMediaFile.getSize();
      return ComparisonsKt.compareValues((Comparable)localObject4, (Comparable)((LocalMediaFile)first).getSize());
    case 3: 
      Object localObject6 = localMediaFile.getAddedDate();
      return ComparisonsKt.compareValues((Comparable)localObject6, (Comparable)((LocalMediaFile)first).getAddedDate());
    case 4: 
      Object localObject8 = localMediaFile.getModifiedDate();
      return ComparisonsKt.compareValues((Comparable)localObject8, (Comparable)((LocalMediaFile)first).getModifiedDate());
    }
    // As in the first branch, an unmapped order throws here.
    throw new NoWhenBranchMatchedException();
  }
}
