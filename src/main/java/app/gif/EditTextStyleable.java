/*
 * Holds fixed integer arrays as public static constants, one per styling category named by its
 * field. The abstract class has no instance members, so the arrays can only be read statically.
 */
package app.gif;

public abstract class EditTextStyleable {
   public static final int[] gradientAttrs = new int[]{2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969944};
   public static final int[] borderAttrs = new int[]{2130970078, 2130970079, 2130970094, 2130970095};
   public static final int[] layoutAttrs = new int[]{2130968734, 2130968799, 2130968802, 2130968811, 2130970146, 2130970208, 2130970209, 2130970210};
   public static final int[] textAnimationAttrs = new int[]{2130969484, 2130969710, 2130969754};
   public static final int[] textViewAttrs = new int[]{2130968650, 2130969510, 2130969721};
   public static final int[] shadowAttrs = new int[]{2130969579, 2130969580};
   public static final int[] strokeAttrs = new int[]{2130968730, 2130968731, 2130968754, 2130969888, 2130969891};
}
