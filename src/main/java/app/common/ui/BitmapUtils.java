/*
 * Renders text as a square QR code bitmap. ZXing encodes the content into a bit matrix at the
 * requested size. Each set module becomes the given color and every other pixel white. An optional
 * logo is then scaled into a centred square drawn over the code.
 */
package app.common.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class BitmapUtils {

    /**
     * 生成二维码：content 编成 size x size 的二维码，color 为码点颜色，logo 画在中间（占边长 1/5）。
     * High error correction keeps the code readable under the logo. Returns null when the content
     * cannot be encoded (null or empty).
     */
    public static Bitmap transformBitmap(String content, int size, int color, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of 1 leaves a one-module white border around the code instead of the writer's
        // wider default.
        hints.put(EncodeHintType.MARGIN, 1);
        if (content == null || content.isEmpty()) {
            return null;
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // The layout is row-major, so pixel (x, y) lands at y * size + x, which is the order
        // setPixels reads with a stride of size.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        if (logo != null) {
            // For size 500 the logo is 100 px wide and its left and top edge is (500 - 100) / 2 =
            // 200, so it covers 200..300 on both axes.
            int logoSize = size / 5;
            int left = (size - logoSize) / 2;
            Canvas canvas = new Canvas(bitmap);
            // A null source rect draws the whole logo, scaled to fit the destination square
            // whatever its own size.
            canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }
}
