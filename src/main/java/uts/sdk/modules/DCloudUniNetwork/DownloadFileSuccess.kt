/*
 * Carries a completed download's temporary file path and HTTP status code, both marked non-null.
 */
package uts.sdk.modules.DCloudUniNetwork

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class DownloadFileSuccess(
    @JsonNotNull
    open var tempFilePath: String,
    @JsonNotNull
    open var statusCode: Number,
) : UTSObject() {
}
