package model

/**
 * The stage of an ad's life at which something went wrong (an ad missing when shown or destroyed).
 */
enum class AdStage { SHOW, DESTROY }
