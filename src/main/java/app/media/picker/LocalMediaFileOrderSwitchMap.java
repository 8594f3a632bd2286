/*
 * Maps each LocalMediaFileOrder ordinal to the case number that LocalMediaFileComparator switches
 * on: TITLE 1, SIZE 2, ADDED_DATE 3, MODIFIED_DATE 4.
 */
package app.media.picker;

import com.galdafen.droid.picker.provider.vendor.local.request.file.params.LocalMediaFileOrder;

public abstract class LocalMediaFileOrderSwitchMap
{
  public static final int[] $SwitchMap$com$galdafen$droid$picker$provider$vendor$local$request$file$params$LocalMediaFileOrder;

  static
  {
    // Slots start at 0, and 0 matches no comparator case, so the comparator throws
    // NoWhenBranchMatchedException for such a slot.
    int[] arrayOfInt = new int[LocalMediaFileOrder.values().length];
    // Each assignment is guarded on its own, so a constant absent at run time leaves only its own
    // slot at 0.
    try {
      arrayOfInt[LocalMediaFileOrder.TITLE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      arrayOfInt[LocalMediaFileOrder.SIZE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      arrayOfInt[LocalMediaFileOrder.ADDED_DATE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      arrayOfInt[LocalMediaFileOrder.MODIFIED_DATE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$galdafen$droid$picker$provider$vendor$local$request$file$params$LocalMediaFileOrder = arrayOfInt;
  }
}
