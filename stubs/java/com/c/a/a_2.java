package com.c.a;

import android.graphics.Bitmap;

/** Replacement for the blur library: a box blur (horizontal then vertical pass) of the given radius; returns a new bitmap. */
public final class a_2 {

    public static Bitmap a(Bitmap source, int radius) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        blur(pixels, pass, w, h, radius, 1, w);
        blur(pass, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Blurs each of `lines` lines of `len` pixels (step between pixels, stride between lines), edges clamped. */
    private static void blur(int[] in, int[] out, int len, int lines, int r, int step, int stride) {
        int n = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            long a = 0, red = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                int p = in[base + Math.min(Math.max(k, 0), len - 1) * step];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int x = 0; x < len; x++) {
                out[base + x * step] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                int add = in[base + Math.min(x + r + 1, len - 1) * step];
                int drop = in[base + Math.max(x - r, 0) * step];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                b += (add & 0xff) - (drop & 0xff);
            }
        }
    }
}
