/*
 * Empty interface with no members.
 */
package com.tencent.ocr.sdk.manager;

public interface Marker {
}
