package encrypt

/** crypto.Md5Util under the name CodeActivity uses. */
typealias EncryptUtils = crypto.Md5Util
