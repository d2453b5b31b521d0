// Stand-in for the Flutter engine (not Flutter's code): see README, "Stand-ins".
package io.flutter.app;

import android.app.Application;

/** The v1 Flutter application. The stand-in engine needs no start-up work of its own. */
public class FlutterApplication extends Application {
}
