package ir.tapsell.mediation.core.network;

import java.util.Set;

import kotlin.collections.r_2;

/**
 * Holds the set of standard header names shared by network code.
 */
public abstract class NetworkHeaders {

    public static final Set standardHeaders;

    static {
        // Built once at class load from every constant of NoStandardHeaders.Header.
        standardHeaders = r_2.B0(NoStandardHeaders.Header.values());
    }
}
