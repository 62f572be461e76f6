/*
 * Part of the RxHttp replacement in stubs/rxhttp: the shrunk (R8) name of Param that the later
 * reader mvp/ui/activity/ReadsActivity uses: g(key, value) = addHeader.
 */
package rxhttp.wrapper.param;

public class i {

    public final Param<?> param;

    public i(Param<?> param) {
        this.param = param;
    }

    public i g(String key, String value) {
        param.addHeader(key, value);
        return this;
    }
}
