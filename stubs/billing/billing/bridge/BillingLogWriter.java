// Stand-in for Google Play Billing (not served): the writer the library's event logger hands each
// log record to. It keeps the records it was given, in order, in written.
package billing.bridge;

import android.content.Context;

import com.google.android.gms.internal.play_billing.n4_2;

import java.util.ArrayList;
import java.util.List;

public final class BillingLogWriter {
    public final List<n4_2> written = new ArrayList<>();

    public BillingLogWriter(Context context) {
    }

    public void write(n4_2 record) {
        written.add(record);
    }
}
