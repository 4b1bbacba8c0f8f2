package encrypt

import crypto.Md5Util

object PwdUtils {

    /** The password hash of crypto.Md5Util. */
    fun md5ForPwd(pwd: String?): String = Md5Util.md5Encode(pwd)
}
