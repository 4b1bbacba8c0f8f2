/*
 * Keys for the map shared by Config and Configurator; a setter and a reader agree on a setting
 * only when both use the same constant.
 */
package com.example.gemdungeon.config

object ConfigKeys {
    const val CONFIG_READY = "CONFIG_READY"
    const val UM_APP_KEY = "UM_APP_KEY"
    const val CHANNEL = "CHANNEL"
    const val PUSH_MI_ID = "PUSH_MI_ID"
    const val PUSH_MI_KEY = "PUSH_MI_KEY"
    const val UM_PUSH_SECRET = "UM_PUSH_SECRET"
    const val ALI_APP_KEY = "ALI_APP_KEY"
    const val RANGERS_APP_ID = "RANGERS_APP_ID"
    const val WX_APP_ID = "WX_APP_ID"
    const val WX_SECRET = "Wx_Secret"
}
