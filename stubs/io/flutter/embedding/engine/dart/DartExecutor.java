// Stand-in for the Flutter engine (not Flutter's code): see README, "Stand-ins".
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The engine's messenger. Its Dart side is played by the launcher and the tests: they send calls
 * to the platform with {@link #sendToPlatform} and receive the platform's calls through
 * {@link #setDartHandler}. Call it on the main thread, as Dart's platform messages arrive there.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> platformHandlers = new TreeMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new TreeMap<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    @Override
    public void invokeMethod(String channel, MethodCall call) {
        MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, NO_REPLY);
        }
    }

    /** The channels that have a platform handler. */
    public Set<String> getPlatformChannels() {
        return platformHandlers.keySet();
    }

    /** Dart side: calls a platform method; a channel with no handler replies notImplemented. */
    public void sendToPlatform(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = platformHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            reply.error("error", e.getMessage(), null);
        }
    }

    /** Dart side: receives the calls that the platform invokes on a channel. */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }

    private static final MethodChannel.Result NO_REPLY = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };
}
