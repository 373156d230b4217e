/*
 * Resource identifiers for the billboard module, grouped by kind in nested classes. A private
 * constructor leaves only the static fields in use, and the values are plain non-final ints read
 * at run time.
 */
package ir.tapsell.mediation.billboard;

public final class BillboardResources {
    private BillboardResources() {
    }

    public static final class drawable {
        public static int _tpsl_ic_chevron_left = 0x7f080000;
        public static int _tpsl_ic_circle = 0x7f080001;
        public static int _tpsl_ic_dismiss = 0x7f080002;
        public static int _tpsl_ic_drag = 0x7f080003;
        public static int _tpsl_ic_speaker_off = 0x7f080004;
        public static int _tpsl_ic_speaker_on = 0x7f080005;
        public static int _tpsl_ic_star = 0x7f080006;
    }

    public static final class id {
        public static int billboard_player_content_frame = 0x7f0a0063;
        public static int billboard_player_shutter = 0x7f0a0064;
    }

    public static final class layout {
        public static int player_view = 0x7f0d003e;
    }
}
