// Stand-in for the Flutter engine (not Flutter's code): see README, "Stand-ins".
package io.flutter.plugin.common;

/** Names the codec of a platform view's creation arguments; the stand-in decodes nothing. */
public interface MessageCodec<T> {
}
