/*
 * Builds a lookup from each LogPriority ordinal to a case number for switches over LogPriority.
 * UNKNOWN ranks first at 1, then VERBOSE through ERROR take 2 to 6.
 */
package app.log;

import com.galdafen.droid.common.extension.log.LogPriority;

public abstract class LogPriorityUnknownFirstMap
{
  public static final int[] $SwitchMap$com$galdafen$droid$common$extension$log$LogPriority;

  static {
    // Sized by the constant count, so any constant not assigned below keeps 0.
    int[] arrayOfInt = new int[LogPriority.values().length];
    // Each assignment is guarded on its own, so a constant missing at run time leaves only its
    // slot at 0 instead of failing class initialization.
    try {
      arrayOfInt[LogPriority.UNKNOWN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      arrayOfInt[LogPriority.VERBOSE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      arrayOfInt[LogPriority.DEBUG.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      arrayOfInt[LogPriority.INFO.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      arrayOfInt[LogPriority.WARNING.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      arrayOfInt[LogPriority.ERROR.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$galdafen$droid$common$extension$log$LogPriority = arrayOfInt;
  }
}
