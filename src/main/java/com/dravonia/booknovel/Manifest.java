/*
 * Holds the app's custom permission names as string constants in a nested class, so code can refer
 * to them by name instead of repeating the literals.
 */
package com.dravonia.booknovel;

public final class Manifest {

    /**
     * Each value starts with the package name followed by ".permission.".
     */
    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.dravonia.booknovel.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.dravonia.booknovel.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.dravonia.booknovel.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.dravonia.booknovel.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.dravonia.booknovel.permission.PUSH_WRITE_PROVIDER";
    }
}
