package methods

/**
 * AppLovin MAX channel methods and the events sent back to Dart; each key must match the name the
 * Dart side uses.
 */
enum class AdsMethod(val key: String) {
    INITIALIZE("initialize"),
    MEDIATION_PROVIDER("mediation_provider"),
    USER_IDENTIFIER("user_identifier"),
    REWARDED_AD_INITIALIZE("rewarded_ad_initialize"),
    REWARDED_AD_LOAD("rewarded_ad_load"),
    REWARDED_AD_IS_READY("rewarded_ad_is_ready"),
    REWARDED_AD_SHOW("rewarded_ad_show"),
    SHOW_MEDIATION_DEBUGGER("show_mediation_debugger"),

    REWARDED_AD_CLICKED("rewarded_ad_clicked"),
    REWARDED_AD_DISPLAY_FAILED("rewarded_ad_display_failed"),
    REWARDED_AD_DISPLAYED("rewarded_ad_displayed"),
    REWARDED_AD_HIDDEN("rewarded_ad_hidden"),
    REWARDED_AD_LOAD_FAILED("rewarded_ad_load_failed"),
    REWARDED_AD_LOADED("rewarded_ad_loaded"),
    REWARDED_AD_COMPLETED("rewarded_ad_completed"),
    REWARDED_AD_STARTED("rewarded_ad_started"),
    USER_REWARDED("user_rewarded"),

    NOT_IMPLEMENTED("not_implemented");

    companion object {
        /**
         * Unknown keys map to NOT_IMPLEMENTED instead of throwing.
         */
        fun fromKey(key: String): AdsMethod = values().firstOrNull { it.key == key } ?: NOT_IMPLEMENTED
    }
}
