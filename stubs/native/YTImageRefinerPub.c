/* Stand-in for the native library YTImageRefinerPub, which OcrSDKKit's constructor loads with
 * System.loadLibrary. The Java code calls no native method of it, so the library is empty. */
