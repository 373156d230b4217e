package ir.tapsell.mediation.core.network;

import java.util.Set;

import kotlin.collections.ArraysKt;

/**
 * Holds the set of standard header names shared by network code.
 */
public abstract class NetworkHeaders {

    public static final Set standardHeaders;

    static {
        // Built once at class load from every constant of NoStandardHeaders.HeaderType.
        standardHeaders = ArraysKt.toSet(NoStandardHeaders.HeaderType.values());
    }
}
