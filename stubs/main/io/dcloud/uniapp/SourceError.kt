// Stand-in for io.dcloud.uniapp.SourceError of the uni-app runtime: an error with a message and an
// optional cause.
package io.dcloud.uniapp

open class SourceError(message: String, cause: Throwable? = null) : Exception(message, cause)
