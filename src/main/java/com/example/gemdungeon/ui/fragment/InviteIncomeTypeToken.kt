/*
 * Gives Gson the InviteIncomeBean type so invite income response data can be parsed.
 */
package com.example.gemdungeon.ui.fragment

import com.example.gemdungeon.bean.InviteIncomeBean
import com.google.gson.reflect.TypeToken

class InviteIncomeTypeToken : TypeToken<InviteIncomeBean>()
