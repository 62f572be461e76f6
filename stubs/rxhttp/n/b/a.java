/*
 * Part of the RxHttp replacement in stubs/rxhttp: the shrunk (R8) name of
 * rxhttp.wrapper.callback.Function that the later reader mvp/ui/activity/ReadsActivity uses.
 */
package rxhttp.n.b;

public interface a<T, R> {
    R apply(T t) throws Exception;
}
