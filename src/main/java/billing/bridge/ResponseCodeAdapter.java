/*
 * Adapts an F4_2 to the y_2 type by passing each response code received in b straight to the
 * wrapped delegate.
 */
package billing.bridge;

import com.google.android.gms.internal.play_billing.F4_2;

public final class ResponseCodeAdapter extends com.google.android.gms.internal.play_billing.y_2 {
    public final F4_2 delegate;

    public ResponseCodeAdapter(F4_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void b(int responseCode) {
        this.delegate.b(responseCode);
    }
}
