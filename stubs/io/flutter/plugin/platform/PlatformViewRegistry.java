// Stand-in for the Flutter engine (not Flutter's code): see README, "Stand-ins".
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The view factories that plugins register, by view type. */
public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new LinkedHashMap<>();

    /** False when the view type already has a factory. */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    public Set<String> getViewTypes() {
        return factories.keySet();
    }

    /** The Dart side's request for a view of a registered type. */
    public PlatformView createView(Context context, String viewTypeId, int viewId, Object args) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            throw new IllegalArgumentException("No view factory for " + viewTypeId);
        }
        return factory.create(context, viewId, args);
    }
}
