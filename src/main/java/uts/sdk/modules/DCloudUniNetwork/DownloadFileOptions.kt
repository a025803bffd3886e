package uts.sdk.modules.DCloudUniNetwork

import io.dcloud.uniapp.SourceError
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSObject

/**
 * What downloadFile is given. complete receives the DownloadFileSuccess or the DownloadFileFailImpl
 * that success or fail received just before it.
 */
open class DownloadFileOptions(
    @JsonNotNull
    open var url: String,
    open var success: ((result: DownloadFileSuccess) -> Unit)? = null,
    open var fail: ((result: DownloadFileFailImpl) -> Unit)? = null,
    open var complete: ((result: Any) -> Unit)? = null,
) : UTSObject() {
}

/**
 * progress is a percentage (0 while the length is unknown); totalBytesExpectedToWrite is -1 when
 * the server sends no length.
 */
open class OnProgressDownloadResult(
    @JsonNotNull
    open var progress: Number,
    @JsonNotNull
    open var totalBytesWritten: Number,
    @JsonNotNull
    open var totalBytesExpectedToWrite: Number,
) : UTSObject() {
}

open class DownloadFileFailImpl(
    @JsonNotNull
    open var errCode: Number,
) : UTSObject() {
    // Set only through setErrMsg / setCause, which a settable property would clash with.
    private var message: String = ""
    private var sourceCause: SourceError? = null

    open val errMsg: String
        get() = message
    open val cause: SourceError?
        get() = sourceCause

    fun setErrMsg(errMsg: String) {
        message = errMsg
    }

    fun setCause(cause: SourceError) {
        sourceCause = cause
    }
}

/**
 * Told of a download's progress and of its end: onComplete gets "tempFilePath" and "statusCode",
 * or "errorMsg", "errorCode" and "cause" on failure.
 */
interface NetworkDownloadFileListener {
    var progressListeners: ArrayList<(OnProgressDownloadResult) -> Unit>
    fun onProgress(progressUpdate: OnProgressDownloadResult)
    fun onComplete(option: UTSJSONObject)
}
