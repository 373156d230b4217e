/*
 * Groups integer resource identifiers by kind (drawables, view ids, layouts and strings) as static
 * fields of nested classes, in the shape of an Android generated R class. The private constructor
 * keeps the outer class from being instantiated, and nothing here computes a value.
 */
package ir.tapsell.mediation;

public final class MediationResources {
    private MediationResources() {
    }

    /**
     * These fields are not final, so they are not compile-time constants. Code that reads them
     * loads the current value at run time instead of having the number inlined into the caller.
     */
    public static final class drawable {
        public static int bg_rounded_corners = 0x7f08005c;
        public static int bg_rounded_corners_green = 0x7f08005d;
        public static int bg_rounded_corners_stroke = 0x7f08005e;
        public static int bg_rounded_corners_top = 0x7f08005f;
        public static int logo_gdpr_tapsell = 0x7f0800f9;
    }

    public static final class id {
        public static int imgLogo = 0x7f0a00fe;
        public static int rvContent = 0x7f0a0145;
        public static int rvHeader = 0x7f0a0146;
        public static int tapsell_native_ad_cta = 0x7f0a018e;
        public static int tapsell_native_ad_description = 0x7f0a018f;
        public static int tapsell_native_ad_logo = 0x7f0a0190;
        public static int tapsell_native_ad_media = 0x7f0a0191;
        public static int tapsell_native_ad_sponsored = 0x7f0a0192;
        public static int tapsell_native_ad_title = 0x7f0a0193;
        public static int tvDescription = 0x7f0a01b6;
        public static int tvLink = 0x7f0a01b7;
        public static int tvNo = 0x7f0a01b8;
        public static int tvTitle = 0x7f0a01b9;
        public static int tvYes = 0x7f0a01ba;
    }

    public static final class layout {
        public static int dialog_user_consent = 0x7f0d001f;
        public static int native_ad_template = 0x7f0d002e;
    }

    public static final class string {
        public static int description_link = 0x7f110046;
        public static int gdpr_description = 0x7f110081;
        public static int gdpr_no_see_ads_that_are_less_relevant = 0x7f110082;
        public static int gdpr_see_more = 0x7f110083;
        public static int gdpr_title = 0x7f110084;
        public static int gdpr_yes_continue_to_see_relevant_ads = 0x7f110085;
        public static int tapsell_string = 0x7f1100df;
    }
}
