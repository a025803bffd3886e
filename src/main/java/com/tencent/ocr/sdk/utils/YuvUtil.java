/*
 * Transforms semi-planar YUV frames laid out as a full Y plane followed by height/2 rows of
 * interleaved chroma pairs, each row width bytes wide. rotate90 turns a frame a quarter turn into
 * a pooled or new buffer. cropYuv copies a rectangle of both planes into the array cached in
 * FramePool or a new one. Both take the FramePool.class monitor only while fetching the reusable
 * buffer, not while writing to it.
 */
package com.tencent.ocr.sdk.utils;

public class YuvUtil {

    /**
     * 横屏角度的YUV数据转竖屏
     */
    public static byte[] rotate90(byte[] frame, int width, int height) {
        // Output is height wide and width high, with the same total of width*height*3/2 bytes.
        byte[] rotated = null;
        // 内存复用
        FramePool framePool = FramePool.SingletonHolder.INSTANCE;
        synchronized (FramePool.class) {
            rotated = framePool.bufferPool.acquire();
        }
        // An empty pool gives null, so a fresh array is allocated.
        if (null == rotated) {
            rotated = new byte[width * height * 3 / 2];
        }

        // Y分量旋转
        int yIndex = 0;
        // Each source column, read bottom to top, becomes one output row, a clockwise turn; with
        // width 4 and height 2, rotated[0] = frame[4] and rotated[1] = frame[0].
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                rotated[yIndex] = frame[y * width + x];
                yIndex++;
            }
        }

        // UV分量从末尾倒序写入
        int uvIndex = width * height * 3 / 2 - 1;
        // Walking chroma pairs from the right and writing backwards puts pairs in ascending column
        // order, and writing x then x-1 backwards keeps each pair's two bytes in their original
        // order.
        for (int x = width - 1; x > 0; x -= 2) {
            for (int y = 0; y < height / 2; y++) {
                rotated[uvIndex] = frame[height * width + y * width + x];
                uvIndex--;
                rotated[uvIndex] = frame[height * width + y * width + (x - 1)];
                uvIndex--;
            }
        }
        return rotated;
    }

    /**
     * 裁剪yuv数据的中央点
     *
     * @param imgData         yuv数据
     * @param dataWidth       数据的width值
     * @param dataHeight      数据的height值
     * @param cropStartWidth  截取width值的起始位置
     * @param cropStartHeight 截取height值的起始为止
     * @param cropWidth       截取width的宽
     * @param cropHeight      截取height的高
     * @return 裁剪后的yuv数据
     */
    public static byte[] cropYuv(byte[] imgData, int dataWidth, int dataHeight, int cropStartWidth,
                                 int cropStartHeight, int cropWidth, int cropHeight) {
        // An index error during copying is caught and returns null, so callers must handle null.
        try {
            //修复裁剪起始点位为奇数时的颜色值错误
            if (cropStartWidth % 2 == 1) cropStartWidth--;
            if (cropStartHeight % 2 == 1) cropStartHeight--;

            int i = 0;
            // Size used only when a new array must be allocated; a cached yuvData is used without
            // checking its length.
            int outPutSize = cropWidth * cropHeight * 3 / 2;
            FramePool framePool = FramePool.SingletonHolder.INSTANCE;
            byte[] yuv;
            synchronized (FramePool.class) {
                yuv = framePool.yuvData;
            }
            if (yuv == null) {
                yuv = new byte[outPutSize];
            }
            //y
            for (int y = cropStartHeight; y < cropStartHeight + cropHeight; y++) {
                System.arraycopy(imgData, y * dataWidth + cropStartWidth, yuv, i, cropWidth);
                i += cropWidth;
            }

            //uv 注意i的初始值
            int startPosition = dataHeight + (cropStartHeight / 2);
            int endPosition = dataHeight + ((cropStartHeight + cropHeight) / 2);
            for (int y = startPosition; y < endPosition; y++) {
                // The even start column keeps each chroma pair whole.
                System.arraycopy(imgData, y * dataWidth + cropStartWidth, yuv, i, cropWidth);
                i += cropWidth;
            }
            return yuv;
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }
}
