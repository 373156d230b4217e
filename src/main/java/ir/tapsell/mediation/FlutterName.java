/*
 * Holds one name string, resolved once by ConstantLookup.lookup at class load; both static fields
 * and getName return it.
 */
package ir.tapsell.mediation;

import logging.ConstantLookup;

public final class FlutterName {
    public static final FlutterName instance = new FlutterName();

    public static final String flutter = ConstantLookup.lookup("Flutter");
    public static final String name = flutter;


    public final String getName() {
        return flutter;
    }
}
