package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of Flutter's messenger (the engine is a host program and is not served): where the platform
 * side's channel handlers and the Dart side meet. Whoever plays the Dart side (the README's start, tests)
 * calls a platform method with callFromDart and reads what the platform invoked on Dart in sentToDart.
 */
public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<MethodCall> sentToDart = new ArrayList<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    void send(MethodCall call) {
        sentToDart.add(call);
    }

    public void callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    public List<MethodCall> sentToDart() {
        return sentToDart;
    }
}
