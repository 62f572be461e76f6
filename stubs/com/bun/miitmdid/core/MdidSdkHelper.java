package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in of the MSA OAID SDK (a device identifier service, not served). This device has no identifier
 * service, so it answers at once as such a device does: not supported, with the all-zero OAID.
 */
public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, () -> "00000000-0000-0000-0000-000000000000");
        return 0;
    }
}
