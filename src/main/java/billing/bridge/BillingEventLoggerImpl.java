/*
 * Builds log records and passes each to a BillingLogWriter created from the Context. Each record
 * pairs a log context with one payload: an event, settings, a transaction or a request. The log
 * context is shared mutable state. Variants that take a response code replace logContext, so the
 * code stays in it for every later record. An elapsed time goes only into a copy used for one
 * record. Each method catches any Throwable and reports it under the tag "BillingLogger", so a
 * failure while building or writing a record is not passed to the caller.
 */
package billing.bridge;

import android.content.Context;

import com.google.android.gms.internal.play_billing.B3_2;
import com.google.android.gms.internal.play_billing.D3_2;
import com.google.android.gms.internal.play_billing.G3_2;
import com.google.android.gms.internal.play_billing.O3_2;
import com.google.android.gms.internal.play_billing.V3_2;
import com.google.android.gms.internal.play_billing.X3_2;
import com.google.android.gms.internal.play_billing.b0_2;
import com.google.android.gms.internal.play_billing.f4_2;
import com.google.android.gms.internal.play_billing.l4_2;
import com.google.android.gms.internal.play_billing.n4_2;
import com.google.android.gms.internal.play_billing.t4_2;
import com.google.android.gms.internal.play_billing.x4_2;
import com.google.android.gms.internal.play_billing.z3_2;

public final class BillingEventLoggerImpl implements BillingEventLogger {
    public final BillingLogWriter logWriter;
    /**
     * Not final: replaced whenever a method receives a response code, so the last code seen tags
     * records from every method afterwards.
     */
    public X3_2 logContext;

    public BillingEventLoggerImpl(Context context, X3_2 logContext) {
        this.logWriter = new BillingLogWriter(context);
        this.logContext = logContext;
    }

    @Override
    public final void logEventWithCode(G3_2 eventType, int responseCode) {
        try {
            // The code is stored before logging, so it stays in logContext even when logEvent
            // writes nothing because eventType is null.
            V3_2 builder = (V3_2) this.logContext.t();
            builder.p(responseCode);
            this.logContext = (X3_2) builder.i();
            this.logEvent(eventType);
        } catch (Throwable e) {
            b0_2.p("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logSettings(O3_2 settings) {
        try {
            l4_2 builder = n4_2.D();
            builder.q(this.logContext);
            builder.p(settings);
            this.logWriter.write((n4_2) builder.i());
        } catch (Throwable e) {
            b0_2.p("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logEventWithTimeAndFlag(B3_2 eventType, long elapsedRealtime, boolean flag) {
        try {
            // The flag is set on the value from eventType.I() and put back via q. A null eventType
            // throws here and is caught, so nothing is written.
            z3_2 eventBuilder = (z3_2) eventType.t();
            f4_2 responseDetailBuilder = (f4_2) eventType.I().t();
            responseDetailBuilder.n(flag);
            eventBuilder.q(responseDetailBuilder);
            B3_2 updatedEvent = (B3_2) eventBuilder.i();
            
            X3_2 updatedLogContext = this.logContext;
            // Zero means no time, and the stored context is used unchanged. With elapsedRealtime
            // 1500, the record gets a copy built with r(1500). logContext itself keeps no time, so
            // the next call without a time records none.
            if (elapsedRealtime != 0) {
                V3_2 contextBuilder = (V3_2) this.logContext.t();
                contextBuilder.r(elapsedRealtime);
                updatedLogContext = (X3_2) contextBuilder.i();
            }
            
            this.logBillingEvent(updatedEvent, updatedLogContext);
        } catch (Throwable e) {
            b0_2.p("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logEventWithCodeAndTime(B3_2 eventType, int responseCode, long elapsedRealtime) {
        try {
            // Unlike the time, the code persists. After logEventWithCodeAndTime(e, 3, 0), e is
            // written with code 3, and a later logSimpleEvent(e2) still carries code 3.
            V3_2 contextBuilder = (V3_2) this.logContext.t();
            contextBuilder.p(responseCode);
            this.logContext = (X3_2) contextBuilder.i();
            
            X3_2 updatedLogContext = this.logContext;
            if (elapsedRealtime != 0) {
                V3_2 timeContextBuilder = (V3_2) this.logContext.t();
                timeContextBuilder.r(elapsedRealtime);
                updatedLogContext = (X3_2) timeContextBuilder.i();
            }
            
            this.logBillingEvent(eventType, updatedLogContext);
        } catch (Throwable e) {
            b0_2.p("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logTransaction(t4_2 transaction) {
        try {
            l4_2 builder = n4_2.D();
            builder.q(this.logContext);
            builder.r(transaction);
            this.logWriter.write((n4_2) builder.i());
        } catch (Throwable e) {
            b0_2.p("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logEventWithCodeOnly(B3_2 eventType, int responseCode) {
        try {
            V3_2 builder = (V3_2) this.logContext.t();
            builder.p(responseCode);
            this.logContext = (X3_2) builder.i();
            this.logSimpleEvent(eventType);
        } catch (Throwable e) {
            b0_2.p("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logEvent(G3_2 eventType) {
        try {
            this.logGeneralEvent(eventType, this.logContext);
        } catch (Throwable e) {
            b0_2.p("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logRequest(x4_2 request) {
        // A null request writes nothing and reports no error.
        if (request == null) {
            return;
        }
        try {
            l4_2 builder = n4_2.D();
            builder.q(this.logContext);
            builder.s(request);
            this.logWriter.write((n4_2) builder.i());
        } catch (Throwable e) {
            b0_2.p("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logEventWithDuration(G3_2 eventType, long elapsedRealtime, boolean flag) {
        try {
            // Same flag and time handling as logEventWithTimeAndFlag, but for a G3_2 event: the
            // value from F() is changed, set back via p, and the record goes through
            // logGeneralEvent.
            D3_2 eventBuilder = (D3_2) eventType.t();
            f4_2 responseDetailBuilder = (f4_2) eventType.F().t();
            responseDetailBuilder.n(flag);
            eventBuilder.p(responseDetailBuilder);
            G3_2 updatedEvent = (G3_2) eventBuilder.i();
            
            X3_2 updatedLogContext = this.logContext;
            if (elapsedRealtime != 0) {
                V3_2 contextBuilder = (V3_2) this.logContext.t();
                contextBuilder.r(elapsedRealtime);
                updatedLogContext = (X3_2) contextBuilder.i();
            }
            
            this.logGeneralEvent(updatedEvent, updatedLogContext);
        } catch (Throwable e) {
            b0_2.p("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logEventWithCodeTimeFlag(B3_2 eventType, int responseCode, long elapsedRealtime, boolean flag) {
        try {
            // The code is stored first, so it persists even if rebuilding the event below fails.
            // The time again goes only into a copy.
            V3_2 contextBuilder = (V3_2) this.logContext.t();
            contextBuilder.p(responseCode);
            this.logContext = (X3_2) contextBuilder.i();
            
            z3_2 eventBuilder = (z3_2) eventType.t();
            f4_2 responseDetailBuilder = (f4_2) eventType.I().t();
            responseDetailBuilder.n(flag);
            eventBuilder.q(responseDetailBuilder);
            B3_2 updatedEvent = (B3_2) eventBuilder.i();
            
            X3_2 updatedLogContext = this.logContext;
            if (elapsedRealtime != 0) {
                V3_2 timeContextBuilder = (V3_2) this.logContext.t();
                timeContextBuilder.r(elapsedRealtime);
                updatedLogContext = (X3_2) timeContextBuilder.i();
            }
            
            this.logBillingEvent(updatedEvent, updatedLogContext);
        } catch (Throwable e) {
            b0_2.p("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public final void logSimpleEvent(B3_2 eventType) {
        try {
            this.logBillingEvent(eventType, this.logContext);
        } catch (Throwable e) {
            b0_2.p("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * This and logGeneralEvent are the only places events are written. Each silently skips a null
     * event and takes the context as an argument, so callers can pass a time-stamped copy without
     * changing the stored one.
     */
    public final void logBillingEvent(B3_2 eventType, X3_2 context) {
        if (eventType == null) {
            return;
        }
        try {
            l4_2 builder = n4_2.D();
            builder.q(context);
            builder.n(eventType);
            this.logWriter.write((n4_2) builder.i());
        } catch (Throwable e) {
            b0_2.p("BillingLogger", "Unable to log.", e);
        }
    }

    public final void logGeneralEvent(G3_2 eventType, X3_2 context) {
        if (eventType == null) {
            return;
        }
        try {
            l4_2 builder = n4_2.D();
            builder.q(context);
            builder.o(eventType);
            this.logWriter.write((n4_2) builder.i());
        } catch (Throwable e) {
            b0_2.p("BillingLogger", "Unable to log.", e);
        }
    }
}
