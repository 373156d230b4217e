package app.billboard

import ir.tapsell.mediation.billboard.R

// Icon names mapped to their drawable resources.
val DrawableMapFactory: () -> Map<String, Int> = {
    mapOf(
        "ic_dismiss" to R.drawable._tpsl_ic_dismiss,
        "ic_speaker_on" to R.drawable._tpsl_ic_speaker_on,
        "ic_speaker_off" to R.drawable._tpsl_ic_speaker_off,
        "ic_star" to R.drawable._tpsl_ic_star,
        "ic_chevron_left" to R.drawable._tpsl_ic_chevron_left,
        "ic_circle" to R.drawable._tpsl_ic_circle,
        "ic_drag" to R.drawable._tpsl_ic_drag
    )
}
