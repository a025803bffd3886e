// Stand-in for io.dcloud.uts.JsonNotNull of the uni-app runtime: marks a property that is never null
// in JSON.
package io.dcloud.uts

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonNotNull
