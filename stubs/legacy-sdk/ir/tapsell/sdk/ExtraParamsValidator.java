// Stand-in for the older ad SDK (not served): checks the extra params of an ad request, which go
// into the request URL. No params is valid; otherwise every key must be a non-empty string and
// every value a string.
package ir.tapsell.sdk;

import java.util.HashMap;
import java.util.Map;

public final class ExtraParamsValidator {
    private static final ExtraParamsValidator INSTANCE = new ExtraParamsValidator();

    private ExtraParamsValidator() {
    }

    public static ExtraParamsValidator getInstance() {
        return INSTANCE;
    }

    public boolean isValid(HashMap extraParams) {
        if (extraParams == null) return true;
        for (Object entry : extraParams.entrySet()) {
            Object key = ((Map.Entry) entry).getKey();
            Object value = ((Map.Entry) entry).getValue();
            if (!(key instanceof String) || ((String) key).isEmpty() || !(value instanceof String)) {
                return false;
            }
        }
        return true;
    }
}
