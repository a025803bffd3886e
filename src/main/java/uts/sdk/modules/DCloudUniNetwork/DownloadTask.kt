/*
 * Handle for a running download: subscribe to progress or abort it.
 */
package uts.sdk.modules.DCloudUniNetwork

interface DownloadTask {
    /**
     * Kotlin中自定义更方便使用
     * DownloadTask.onProgressUpdate((res) => {})
     */
    fun onProgressUpdate(callback: (OnProgressDownloadResult) -> Unit)
    fun abort()
}
