package crypto

import java.security.MessageDigest

/**
 * The app's one password hash: MD5 of the UTF-8 text as 32 lowercase hex digits. The server
 * stores and compares passwords in this form, so every screen hashes through here
 * (encrypt.EncryptUtils, encrypt.PwdUtils and security.PasswordEncoder point at it).
 */
object Md5Util {

    /** Null hashes as the empty text. */
    fun md5Encode(text: String?): String =
        MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
