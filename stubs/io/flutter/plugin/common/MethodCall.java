package io.flutter.plugin.common;

import java.util.Map;

/**
 * Stand-in of Flutter's method call (the engine is a host program and is not served): a method name and its
 * arguments, a map of named arguments as the Dart side sends them.
 */
public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) ((Map<String, Object>) arguments).get(key);
    }
}
