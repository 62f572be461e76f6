/*
 * Part of the RxHttp replacement in stubs/rxhttp: the shrunk (R8) name of RxHttpPlugins that the
 * later reader mvp/ui/activity/ReadsActivity calls: b() = cancelAll, which cancels every request
 * in flight on the OkHttp client.
 */
package rxhttp;

public class m {

    public static void b() {
        RxHttp.client().dispatcher().cancelAll();
    }
}
