/*
 * Holds one version's download details. Fields are writable only through the chained setters, so
 * one can be built in a single expression such as
 * DownloadInfo().setDownloadUrl(u).setVersionCode(3).
 */
package com.example.gemdungeon.update.model

/**
 * What the updater needs to fetch and install one version. Built with the chained setters, each
 * of which returns this object; read through the properties. fileSize is in bytes, md5 the
 * package's lowercase hex digest.
 */
class DownloadInfo {
    /**
     * Each field keeps its default (empty string, 0 or false) until its setter is called.
     */
    var downloadUrl: String = ""
        private set
    var versionCode: Int = 0
        private set
    var versionName: String = ""
        private set
    var isForceUpdate: Boolean = false
        private set
    var fileSize: Long = 0L
        private set
    var md5: String = ""
        private set
    var updateLog: String = ""
        private set

    /**
     * apply returns this object after the assignment, which is what lets the setters chain.
     */
    fun setDownloadUrl(downloadUrl: String): DownloadInfo = apply { this.downloadUrl = downloadUrl }

    fun setVersionCode(versionCode: Int): DownloadInfo = apply { this.versionCode = versionCode }

    fun setVersionName(versionName: String): DownloadInfo = apply { this.versionName = versionName }

    /** A null flag counts as not forced. */
    fun setForceUpdate(forceUpdate: Boolean?): DownloadInfo = apply { isForceUpdate = forceUpdate == true }

    /**
     * There is no range check: any Long, including a negative one, is stored.
     */
    fun setFileSize(fileSize: Long): DownloadInfo = apply { this.fileSize = fileSize }

    fun setMd5(md5: String): DownloadInfo = apply { this.md5 = md5 }

    fun setUpdateLog(updateLog: String): DownloadInfo = apply { this.updateLog = updateLog }
}
