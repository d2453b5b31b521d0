// Stand-in for the Flutter engine (not Flutter's code): see README, "Stand-ins".
package io.flutter.view;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The v1 Flutter view; here only the messenger of its engine, as it draws nothing. */
public class FlutterView implements BinaryMessenger {
    private final FlutterEngine engine;

    public FlutterView(FlutterEngine engine) {
        this.engine = engine;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        engine.getDartExecutor().setMethodCallHandler(channel, handler);
    }

    @Override
    public void invokeMethod(String channel, MethodCall call) {
        engine.getDartExecutor().invokeMethod(channel, call);
    }
}
