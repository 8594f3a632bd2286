/*
 * A callback that receives an indexed item together with a saved Bundle state and a tag.
 */
package callbacks;

import android.os.Bundle;

public interface ItemListener {

    void deliver(int index, Bundle state, Object item, String tag);
}
