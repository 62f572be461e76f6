/*
 * Stand-in for RxHttp's callback interface (rxhttp.wrapper.callback.Function), part of the RxHttp
 * replacement in stubs/rxhttp.
 */
package rxhttp.wrapper.callback;

public interface Function<T, R> {
    R apply(T t) throws Exception;
}
