// Stand-in for the Flutter engine (not Flutter's code): see README, "Stand-ins".
package io.flutter.plugin.common;

/**
 * Carries method calls between the platform side and the Dart side. The stand-in hands the calls
 * over as objects; no codec runs.
 */
public interface BinaryMessenger {
    /** Sets (or, with null, clears) the platform handler for a channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a call from the platform to the Dart side of a channel. */
    void invokeMethod(String channel, MethodCall call);
}
