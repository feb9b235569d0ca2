/*
 * State codes held as Strings, so compare them with equals rather than as numbers.
 */
package com.android.library.data;

public class StateConstants {
    public static final String STATE_NET_WORK = "1";
    public static final String STATE_ERROR = "2";
    public static final String STATE_LOADING = "3";
    public static final String STATE_SUCCESS = "4";
    public static final String STATE_FINISH = "10";
}
