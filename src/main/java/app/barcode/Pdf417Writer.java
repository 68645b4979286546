/*
 * Renders text as a PDF417 symbol in a BitMatrix. encode checks the format and builds a PDF417
 * encoder configured from optional hints, falling back to the default margin and error correction
 * level. It then hands off to encodeToMatrix, which generates the module grid and picks an
 * orientation to match the requested box. encodeToMatrix scales the grid by the largest whole
 * factor that fits, and toBitMatrix copies the dark cells inside a margin. rotate90 turns a grid a
 * quarter turn whenever the orientation has to change.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import java.nio.charset.Charset;
import java.util.Map;

public final class Pdf417Writer implements Writer {
    /**
     * Used when the ERROR_CORRECTION hint is absent.
     */
    public static final int DEFAULT_ERROR_CORRECTION = 2;
    /**
     * Used when the MARGIN hint is absent; it is added on every side of the output, in output
     * pixels.
     */
    public static final int DEFAULT_MARGIN = 30;

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
            throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents,
                       BarcodeFormat format,
                       int width,
                       int height,
                       Map<EncodeHintType,?> hints) throws WriterException {
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }
        PDF417 encoder = new PDF417();
        int margin = DEFAULT_MARGIN;
        int errorCorrectionLevel = DEFAULT_ERROR_CORRECTION;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                // Hint values are read through toString, so both a Boolean and the string "true"
                // work here.
                encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                // valueOf needs the exact enum constant name and throws IllegalArgumentException
                // otherwise.
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                // The hint value must be a Dimensions instance, or this cast throws
                // ClassCastException.
                Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                encoder.setDimensions(
                        dimensions.getMaxCols(),
                        dimensions.getMinCols(),
                        dimensions.getMaxRows(),
                        dimensions.getMinRows());
            }

            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // A non-numeric margin hint throws NumberFormatException out of encode.
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel =
                        Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // An unknown or unsupported charset name makes Charset.forName throw.
                Charset encoding = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
                encoder.setEncoding(encoding);
            }
        }
        return encodeToMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
    }

    public static BitMatrix encodeToMatrix(PDF417 encoder,
                                             String contents,
                                             int errorCorrectionLevel,
                                             int width,
                                             int height,
                                             int margin) throws WriterException {
        encoder.generateBarcodeLogic(contents, errorCorrectionLevel);
        // The base grid uses a horizontal scale of 1 and a vertical scale of 4; it serves both for
        // orientation and size checks and as the fallback output.
        byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);

        boolean rotated = false;
        // Rotate only when the requested box and the grid disagree on being portrait. For example,
        // a 400x200 request with a 100-column, 40-row grid gives false XOR false, so no rotation
        // happens.
        if ((height > width) ^ (originalScale[0].length < originalScale.length)) {
            originalScale = rotate90(originalScale);
            rotated = true;
        }

        // The factors are measured against the possibly rotated grid. In the example above,
        // 400/100 = 4 and 200/40 = 5, so the scale is 4.
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        int scale = Math.min(scaleX, scaleY);
        if (scale > 1) {
            // The grid is regenerated with scale and scale*4, which keeps the 1:4 ratio, and is
            // then rotated again if the base was rotated.
            byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale << 2);
            if (rotated) {
                scaledMatrix = rotate90(scaledMatrix);
            }
            return toBitMatrix(scaledMatrix, margin);
        }

        // When the scale is 1 or 0 (box smaller than the grid), the unscaled grid is used, so the
        // output can exceed the requested size.
        return toBitMatrix(originalScale, margin);
    }

    public static BitMatrix toBitMatrix(byte[][] input, int margin) {
        int marginWidth = margin * 2;
        // Each dimension grows by twice the margin. A 100x40 grid with margin 30 gives a 160x100
        // matrix.
        BitMatrix output = new BitMatrix(input[0].length + marginWidth, input.length + marginWidth);
        output.clear();
        // Input rows are written in reverse order, the first at getHeight() - margin - 1. Only cells
        // equal to 1 are passed to set.
        for (int y = 0, yOutput = output.getHeight() - margin - 1; y < input.length; y++, yOutput--) {
            byte[] inputY = input[y];
            for (int x = 0; x < input[0].length; x++) {
                if (inputY[x] == 1) {
                    // Columns are shifted right by the margin, matching the row offset above.
                    output.set(x + margin, yOutput);
                }
            }
        }
        return output;
    }

    public static byte[][] rotate90(byte[][] input) {
        // Row and column counts swap. Input cell (y, x) lands at output row x, column input.length
        // - 1 - y, so input row 0 becomes the last output column, a clockwise quarter turn.
        byte[][] output = new byte[input[0].length][input.length];
        for (int y = 0; y < input.length; y++) {
            int outputX = output[0].length - y - 1;
            for (int x = 0; x < input[0].length; x++) {
                output[x][outputX] = input[y][x];
            }
        }
        return output;
    }
}
