// Stand-in for io.dcloud.uts.UTSObject of the uni-app runtime: the open base class of UTS objects.
package io.dcloud.uts

open class UTSObject
