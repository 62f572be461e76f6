/*
 * Part of the RxHttp replacement in stubs/rxhttp: the shrunk (R8) name of RxHttp that the later
 * reader mvp/ui/activity/ReadsActivity calls: h(url) = RxHttp.get, a(Class) = asClass,
 * n(function) = RxHttp.setOnParamAssembly. It hands each call on to RxHttp.
 */
package rxhttp;

import io.reactivex.rxjava3.core.Observable;
import rxhttp.n.b.a;
import rxhttp.wrapper.param.i;

public class k {

    private final RxHttp rxHttp;

    private k(RxHttp rxHttp) {
        this.rxHttp = rxHttp;
    }

    public static k h(String url) {
        return new k(RxHttp.get(url));
    }

    public <T> Observable<T> a(Class<T> type) {
        return rxHttp.asClass(type);
    }

    public static void n(a<i, i> onParamAssembly) {
        RxHttp.setOnParamAssembly(param -> onParamAssembly.apply(new i(param)).param);
    }
}
