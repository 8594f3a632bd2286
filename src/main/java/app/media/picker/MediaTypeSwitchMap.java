/*
 * Maps each MediaType ordinal to a case number for switches over MediaType: IMAGE 1, VIDEO 2,
 * AUDIO 3.
 */
package app.media.picker;

import com.galdafen.droid.picker.provider.media.params.MediaType;

public abstract class MediaTypeSwitchMap
{
  public static final int[] $SwitchMap$com$galdafen$droid$picker$provider$media$params$MediaType;

  static {
    // A constant that is not listed, or that is missing at run time and skipped by its catch,
    // keeps 0.
    int[] arrayOfInt = new int[MediaType.values().length];
    try {
      arrayOfInt[MediaType.IMAGE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      arrayOfInt[MediaType.VIDEO.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      arrayOfInt[MediaType.AUDIO.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$galdafen$droid$picker$provider$media$params$MediaType = arrayOfInt;
  }
}
