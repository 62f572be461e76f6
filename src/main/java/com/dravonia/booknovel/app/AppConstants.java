package com.dravonia.booknovel.app;

/**
 * Where the later screens load book covers from: the book server, followed by the cover path.
 */
public class AppConstants {

    public static final String IMAGE_BASE_URL = ApiConstants.baseUrl + "/";
}
