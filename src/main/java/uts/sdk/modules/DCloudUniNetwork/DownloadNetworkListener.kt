/*
 * Turns download events into the caller's callbacks, handing each batch to RunnableTask with the
 * looper captured at construction. Progress fans out to every registered listener; completion
 * calls fail or success depending on whether errorMsg is present, then complete.
 */
package uts.sdk.modules.DCloudUniNetwork

import android.os.Looper
import io.dcloud.uniapp.SourceError
import io.dcloud.uts.UTSJSONObject

class DownloadNetworkListener(private val options: DownloadFileOptions) : NetworkDownloadFileListener {

    override var progressListeners: ArrayList<(OnProgressDownloadResult) -> Unit> =
        ArrayList<(OnProgressDownloadResult) -> Unit>()

    /**
     * Null when the constructing thread has no Looper; read once so all callbacks use it.
     */
    private val looper: Looper? = Looper.myLooper()

    override fun onProgress(progressUpdate: OnProgressDownloadResult) {
        if (progressListeners.size != 0) {
            RunnableTask(looper) {
                for (i in 0 until progressListeners.size) {
                    progressListeners[i](progressUpdate)
                }
            }.execute()
        }
    }

    override fun onComplete(option: UTSJSONObject) {
        val errorMsg = option["errorMsg"]
        if (errorMsg != null) {
            // errorCode arrives as a string; a missing key or non-numeric text throws here.
            val errorCode = Integer.parseInt(option["errorCode"]!! as String)
            val failDownloadResult = DownloadFileFailImpl(
                getErrcode(errorCode)
            )
            failDownloadResult.setErrMsg(errorMsg as String)
            option["cause"]?.let {
                failDownloadResult.setCause(it as SourceError)
            }
            RunnableTask(looper) {
                options.fail?.invoke(failDownloadResult)
                options.complete?.invoke(failDownloadResult)
            }.execute()
        } else {
            // Absent tempFilePath becomes empty, but statusCode must be present and numeric.
            val tempFilePath = if (option["tempFilePath"] !== null) option["tempFilePath"]!! as String else ""
            val statusCode = Integer.parseInt(option["statusCode"]!! as String)
            val successDownloadResult = DownloadFileSuccess(
                tempFilePath,
                statusCode
            )
            RunnableTask(looper) {
                options.success?.invoke(successDownloadResult)
                options.complete?.invoke(successDownloadResult)
            }.execute()
        }
    }
}
