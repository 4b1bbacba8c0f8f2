package com.example.gemdungeon.ui.fragment

import com.example.gemdungeon.bean.InviteIncomeBean
import reflect.TypeCapture

/**
 * Captures the InviteIncomeBean type for Gson parsing of the invite income response.
 */
class InviteIncomeTypeToken : TypeCapture<InviteIncomeBean>()
