/*
 * A single static entry point takes a FlutterActivity and adds seven plugin instances to its
 * engine's plugin registry, one new instance of each per call, in a fixed order; the private
 * constructor keeps the class from being instantiated.
 */
package io.flutter.plugins;

import androidx.annotation.NonNull;

import io.flutter.app.FlutterActivity;
import io.flutter.embedding.engine.plugins.PluginRegistry;

/**
 * Adds every plugin of the app to the activity's engine.
 */
public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(@NonNull FlutterActivity activity) {
        // The registry belongs to whatever engine the activity holds at call time.
        PluginRegistry plugins = activity.getFlutterEngine().getPlugins();
        plugins.add(new photofilters.PhotoFiltersPlugin());
        plugins.add(new mivavan.MivaVanPlugin());
        plugins.add(new app.share.SharePlugin());
        plugins.add(new io.selvimex.flutter.ads.AdsPlugin());
        plugins.add(new io.selvimex.flutter.ads_max.AdsMaxPlugin());
        plugins.add(new io.selvimex.flutter.purchases_plugin.PurchasesPlugin());
        plugins.add(new plugin.attribution.AttributionPlugin());
    }
}
