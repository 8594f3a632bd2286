/*
 * Routes an incoming event to one of two analytics callbacks, picked by kind. Kind 0 forwards only
 * names found in a holder's set, possibly renamed, in a bundle under "events" with code 2. Every
 * other kind forwards events that have an origin and whose name is not in Permission.names,
 * bundling name, timestamp and params with code 3.
 */
package app.events2;

import app.sticker.MultiCallbackHandler;

import collect.ReadOnlySet;

import events.FlagConfig;
import events.OnEventListener;

import android.os.Bundle;

import java.util.HashSet;

import app.holder.TaggedHolder;

public final class AnalyticsEventForwarder implements OnEventListener {
    /**
     * Zero takes the registered-name path; any other value takes the origin path.
     */
    public final int kind;
    /**
     * Cast to TaggedHolder when kind is 0, otherwise to MultiCallbackHandler, whose target is the
     * TaggedHolder that receives the event.
     */
    public final Object target;

    public AnalyticsEventForwarder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onEvent(long timestamp, Bundle bundle, String origin, String name) {
        Object handler = target;
        switch (kind) {
            case 0:
                // Forwards only registered event names, mapped where a mapping exists
                TaggedHolder taggedHolder = (TaggedHolder) handler;
                // The holder's second member is the set of accepted names; any other name is
                // dropped without a callback.
                if (((HashSet) taggedHolder.second).contains(name)) {
                    Bundle bundle2 = new Bundle();
                    ReadOnlySet permission = Permission.names;
                    String mappedName = FlagConfig.mapEventName(name, FlagConfig.prefixMap, FlagConfig.suffixMap);
                    // A null result from the mapping keeps the original name.
                    if (mappedName != null) {
                        name = mappedName;
                    }
                    bundle2.putString("events", name);
                    ((TaggedHolder) taggedHolder.first).onAnalyticsEvent(2, bundle2);
                }
                break;
            default:
                // Events with no origin, or whose name is in Permission.names, are dropped.
                if (origin != null && !Permission.names.contains(name)) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("name", name);
                    bundle3.putLong("timestampInMillis", timestamp);
                    bundle3.putBundle("params", bundle);
                    ((TaggedHolder) ((MultiCallbackHandler) handler).target).onAnalyticsEvent(3, bundle3);
                    break;
                }
                break;
        }
    }
}
