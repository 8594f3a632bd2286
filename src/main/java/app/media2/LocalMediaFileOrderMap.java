/*
 * Fills a lookup from each LocalMediaFileOrder ordinal to a case number: TITLE 1, SIZE 2,
 * ADDED_DATE 3, MODIFIED_DATE 4. Any ordinal not listed stays 0. Each assignment catches
 * NoSuchFieldError, so a constant absent at run time is skipped instead of failing class
 * initialisation.
 */
package app.media2;

import com.galdafen.droid.picker.provider.vendor.local.request.file.params.LocalMediaFileOrder;

public abstract class LocalMediaFileOrderMap {
  public static final int[]
      $SwitchMap$com$galdafen$droid$picker$provider$vendor$local$request$file$params$LocalMediaFileOrder;

  static {
    int[] iArr = new int[LocalMediaFileOrder.values().length];
    try {
      iArr[LocalMediaFileOrder.TITLE.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr[LocalMediaFileOrder.SIZE.ordinal()] = 2;
    } catch (NoSuchFieldError unused2) {
    }
    try {
      iArr[LocalMediaFileOrder.ADDED_DATE.ordinal()] = 3;
    } catch (NoSuchFieldError unused3) {
    }
    try {
      iArr[LocalMediaFileOrder.MODIFIED_DATE.ordinal()] = 4;
    } catch (NoSuchFieldError unused4) {
    }
    $SwitchMap$com$galdafen$droid$picker$provider$vendor$local$request$file$params$LocalMediaFileOrder =
        iArr;
  }
}
