package legacy

import adapter.AdShowable

/**
 * An ad adapter of the legacy network (the older SDK); its consent goes through LegacyGdprManager.
 */
interface LegacyAdapter : AdShowable
