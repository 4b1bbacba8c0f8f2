package com.example.gemdungeon.bean

import androidx.annotation.Keep

/**
 * One row of the IP lookup answer. origipquery is the IP the lookup was made for; LaunchActivity
 * compares it with the current IP to decide whether to look up again.
 */
@Keep
data class IpLocationBean(val origipquery: String? = null)
