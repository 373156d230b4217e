// Stand-in for Google Play Billing (not served): a type the availability callbacks take in their
// constructors and do not use, under the library's scrambled name.
package com.android.billingclient.api;

public final class zzch {
}
