// Stand-in for Google Play Billing (not served): the service callback that gets the reply Bundle of an
// alternative-billing-only availability call, under the library's scrambled name j_2.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;

public abstract class j_2 {
    public abstract void a(Bundle response);
}
