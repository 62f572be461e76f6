/*
 * Stand-in for RxHttp's request parameters (rxhttp.wrapper.param.Param), part of the RxHttp
 * replacement in stubs/rxhttp: the param-assembly function set by RxHttp.setOnParamAssembly adds
 * headers to it, which RxHttp sends with the request.
 */
package rxhttp.wrapper.param;

import okhttp3.Headers;

public class Param<P> {

    private final Headers.Builder headers = new Headers.Builder();

    public Param<P> addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    public Headers headers() {
        return headers.build();
    }
}
