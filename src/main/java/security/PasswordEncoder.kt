package security

import crypto.Md5Util

object PasswordEncoder {

    /** The password hash of crypto.Md5Util. */
    fun encrypt(pwd: String): String = Md5Util.md5Encode(pwd)
}
