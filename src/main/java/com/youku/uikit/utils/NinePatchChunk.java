/*
 * Parses the serialized nine-patch chunk of a bitmap into division, colour and padding values.
 * deserialize reads a fixed header, sizes the three arrays from its count bytes, and then fills
 * them in order with readIntArray. Malformed input yields null rather than an exception.
 */
package com.youku.uikit.utils;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The nine-patch chunk of a bitmap (Bitmap.getNinePatchChunk): its stretch divisions, colours and
 * content paddings.
 */
public class NinePatchChunk {

    public final Rect mPaddings = new Rect();
    public int[] mDivX;
    public int[] mDivY;
    public int[] mColor;

    /**
     * Reads a serialized chunk; null when the data is not one.
     */
    public static NinePatchChunk deserialize(byte[] data) {
        // The fixed header is 4 count bytes plus seven ints, 4 + 7 x 4 = 32 bytes, so anything
        // shorter cannot hold it.
        if (data == null || data.length < 32) {
            return null;
        }
        try {
            // All ints are read in the device's native byte order.
            ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
            // A zero first byte is treated as not a chunk.
            if (byteBuffer.get() == 0) {
                return null;
            }
            NinePatchChunk chunk = new NinePatchChunk();
            // The counts are signed bytes; a count read as negative makes the array allocation
            // throw, and the catch turns that into null.
            chunk.mDivX = new int[byteBuffer.get()];
            chunk.mDivY = new int[byteBuffer.get()];
            chunk.mColor = new int[byteBuffer.get()];
            // offsets of the x and y divisions
            byteBuffer.getInt();
            byteBuffer.getInt();
            chunk.mPaddings.left = byteBuffer.getInt();
            chunk.mPaddings.right = byteBuffer.getInt();
            chunk.mPaddings.top = byteBuffer.getInt();
            chunk.mPaddings.bottom = byteBuffer.getInt();
            // offset of the colours
            byteBuffer.getInt();
            // The order is x divisions, then y divisions, then colours; for example, counts 2, 2
            // and 9 need 13 more ints, 52 bytes after the header. If the data ends early, the read
            // throws and null is returned.
            readIntArray(chunk.mDivX, byteBuffer);
            readIntArray(chunk.mDivY, byteBuffer);
            readIntArray(chunk.mColor, byteBuffer);
            return chunk;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fills the whole array from the buffer's current position, advancing it 4 bytes per entry.
     */
    public static void readIntArray(int[] data, ByteBuffer buffer) {
        for (int i = 0; i < data.length; i++) {
            data[i] = buffer.getInt();
        }
    }
}
