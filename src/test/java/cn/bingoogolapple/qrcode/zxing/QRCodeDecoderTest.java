package cn.bingoogolapple.qrcode.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The decoder stand-in reads back a QR code that zxing wrote into a picture file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeDecoderTest {

    private static File writePicture(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void readsTheCodeZxingWrote() throws Exception {
        String text = "https://example.com/class?id=42&name=三年二班";
        BitMatrix matrix = new QRCodeWriter().encode(new String(text.getBytes("UTF-8"), "ISO-8859-1"), BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        assertEquals(text, QRCodeDecoder.syncDecodeQRCode(writePicture(bitmap).getAbsolutePath()));
    }

    @Test
    public void aPictureWithoutCodeGivesNull() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        assertNull(QRCodeDecoder.syncDecodeQRCode(writePicture(bitmap).getAbsolutePath()));
    }
}
