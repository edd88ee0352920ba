package com.renlarel.common.view.circularavatar;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.List;

/** Joins up to nine member pictures into one round-cornered group picture. */
public class JoinBitmaps {
    /**
     * Lays the pictures out in a grid (one alone, up to four in two columns, otherwise three),
     * each cut round, on a light grey square of width x height.
     */
    public static Bitmap createBitmap(int width, int height, List<Bitmap> bitmaps) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(0xFFDDDEE0);
        int n = bitmaps == null ? 0 : Math.min(bitmaps.size(), 9);
        if (n == 0) return result;
        int cols = n == 1 ? 1 : n <= 4 ? 2 : 3;
        int rows = (n + cols - 1) / cols;
        float gap = width / 30f;
        float cell = Math.min((width - gap * (cols + 1)) / cols, (height - gap * (rows + 1)) / rows);
        float top0 = (height - rows * cell - (rows - 1) * gap) / 2;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        for (int i = 0; i < n; i++) {
            Bitmap b = bitmaps.get(i);
            if (b == null) continue;
            int row = i / cols, inRow = Math.min(cols, n - row * cols);
            float left0 = (width - inRow * cell - (inRow - 1) * gap) / 2;
            float left = left0 + (i % cols) * (cell + gap), top = top0 + row * (cell + gap);
            BitmapShader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix m = new Matrix();
            float s = cell / Math.min(b.getWidth(), b.getHeight());
            m.setScale(s, s);
            m.postTranslate(left - (b.getWidth() * s - cell) / 2, top - (b.getHeight() * s - cell) / 2);
            shader.setLocalMatrix(m);
            paint.setShader(shader);
            canvas.drawCircle(left + cell / 2, top + cell / 2, cell / 2, paint);
        }
        return result;
    }
}
