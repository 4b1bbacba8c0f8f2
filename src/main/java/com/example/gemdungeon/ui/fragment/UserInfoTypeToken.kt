package com.example.gemdungeon.ui.fragment

import com.example.gemdungeon.info.UserInfo
import reflect.TypeCapture

/**
 * Captures the UserInfo type for Gson parsing of the refresh response.
 */
class UserInfoTypeToken : TypeCapture<UserInfo>()
