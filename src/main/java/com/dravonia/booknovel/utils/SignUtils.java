package com.dravonia.booknovel.utils;

import com.dravonia.MyApplication;
import com.dravonia.booknovel.util.SharePrefUtil;

/**
 * The user's token that every request of the later reader carries.
 */
public class SignUtils {

    public static String getToken() {
        return SharePrefUtil.getString(MyApplication.getApplication(), "token", "");
    }
}
