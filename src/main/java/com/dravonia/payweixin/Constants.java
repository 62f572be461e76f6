/*
 * Holds one shared app id string as a static constant.
 */
package com.dravonia.payweixin;

public class Constants {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
