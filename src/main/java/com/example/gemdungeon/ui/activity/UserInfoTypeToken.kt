package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.info.UserInfo
import typetoken.TypeReference

/**
 * Keeps the UserInfo type at runtime for Gson deserialization.
 */
class UserInfoTypeToken : TypeReference<UserInfo>()
