// Stand-in for Google Play Billing (not served): the map of broadcast action strings to their Q3_2 values, under
// the library's scrambled name a0_2.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class a0_2 {
    private a0_2() {
    }

    public static Map<String, Q3_2> d(String k1, Q3_2 v1, String k2, Q3_2 v2, String k3, Q3_2 v3) {
        Map<String, Q3_2> map = new LinkedHashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        return Collections.unmodifiableMap(map);
    }
}
