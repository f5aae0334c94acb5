package com.quavitec.restaurantmanag.Bluetooth;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

public class PrintPicture {
    private static final int BAND_HEIGHT = 256;

    /**
     * Scales the bitmap to nWidth dots (down to a multiple of 8) and returns it as ESC/POS raster
     * images (GS v 0, mode nMode) in bands of at most 256 lines. Opaque pixels print black unless
     * near white, so that the preview's grey, anti-aliased text prints too.
     */
    public static byte[] POS_PrintBMP(Bitmap mBitmap, int nWidth, int nMode) {
        int width = nWidth / 8 * 8;
        int height = mBitmap.getHeight() * width / mBitmap.getWidth();
        Bitmap bitmap = Bitmap.createScaledBitmap(mBitmap, width, height, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int bytesPerRow = width / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int top = 0; top < height; top += BAND_HEIGHT) {
            int rows = Math.min(BAND_HEIGHT, height - top);
            out.write(0x1D);
            out.write(0x76);
            out.write(0x30);
            out.write(nMode);
            out.write(bytesPerRow & 0xFF);
            out.write(bytesPerRow >> 8);
            out.write(rows & 0xFF);
            out.write(rows >> 8);
            for (int y = top; y < top + rows; y++) {
                for (int x = 0; x < width; x += 8) {
                    int dots = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        int c = pixels[y * width + x + bit];
                        int gray = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                        if (Color.alpha(c) >= 128 && gray < 224)
                            dots |= 0x80 >> bit;
                    }
                    out.write(dots);
                }
            }
        }
        return out.toByteArray();
    }
}
