// Stand-in for Google Play Billing (not served): reads the response code and debug message of a service reply
// Bundle and writes warnings to the log, under the library's scrambled name b0_2.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class b0_2 {
    /** BillingResponseCode.ERROR: a reply without a code is not taken as OK. */
    private static final int ERROR = 6;

    private b0_2() {
    }

    public static int b(Bundle response, String tag) {
        Object code = response.get("RESPONSE_CODE");
        if (code instanceof Integer) {
            return (Integer) code;
        }
        o(tag, "The reply has no response code; taken as an error.");
        return ERROR;
    }

    public static String k(Bundle response, String tag) {
        Object message = response.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }

    public static void o(String tag, String message) {
        Log.w(tag, message);
    }

    public static void p(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
