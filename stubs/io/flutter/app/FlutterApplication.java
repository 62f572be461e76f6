package io.flutter.app;

import android.app.Application;

/**
 * Stand-in of the Flutter engine's application class (the engine is a host program and is not served).
 */
public class FlutterApplication extends Application {
}
