package resources;

import android.content.Context;
import android.content.res.Resources;

/**
 * The resources of the screen it was made for.
 */
public final class ResourceHelper {
    public final Resources resources;

    public ResourceHelper(Context context) {
        // Only the Resources are kept, not the context itself.
        this.resources = context.getResources();
    }
}
