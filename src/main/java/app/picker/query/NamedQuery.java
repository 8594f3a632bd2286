/*
 * Abstract Parcelable base pairing a name with a VirtualQuery; only the name has a getter here,
 * and subclasses implement getQuery.
 */
package app.picker.query;

import android.os.Parcelable;

import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.VirtualQuery;

public abstract class NamedQuery implements Parcelable {
    private final String name;

    private final VirtualQuery query;

    public NamedQuery(String name, VirtualQuery q) {
        this.name = name;
        this.query = q;
    }

    public String getName() {
        return this.name;
    }

    public abstract VirtualQuery getQuery();
}
