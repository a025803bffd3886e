package com.tencent.could.aicamare.enums;

/**
 * Stand-in for the outside camera library's zoom levels.
 */
public enum CameraZoom {
    ZOOM_1X,
    ZOOM_2X,
    ZOOM_3X
}
