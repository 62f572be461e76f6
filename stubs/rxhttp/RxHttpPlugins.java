/*
 * Part of the RxHttp replacement in stubs/rxhttp: RxHttp's plugins class (rxhttp.RxHttpPlugins)
 * with the member the later reader mvp/ui/activity/ReadsActivity calls: cancelAll, which cancels
 * every request in flight on the OkHttp client.
 */
package rxhttp;

public class RxHttpPlugins {

    public static void cancelAll() {
        RxHttp.client().dispatcher().cancelAll();
    }
}
