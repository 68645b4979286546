/*
 * Detects PDF417 symbols in a binary bitmap and decodes each one into a Result, serving both the
 * single-result Reader contract and the MultipleBarcodeReader contract. Every public entry point
 * ends in the static decodeMultiple(image, hints, multiple). There the detector returns one bit
 * matrix and an eight-point array per symbol, the span helpers turn those points into lower and
 * upper width bounds, and the scanning decoder reads each symbol. The class holds no state between
 * calls.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.multi.MultipleBarcodeReader;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements Reader, MultipleBarcodeReader {
    public static Result[] decodeMultiple(BinaryBitmap image,
                                              Map<DecodeHintType,?> hints,
                                              boolean multiple)
            throws NotFoundException, FormatException, ChecksumException {
        List<Result> results = new ArrayList<>();
        PDF417DetectorResult detectorResult = Detector.detect(image, hints, multiple);
        for (ResultPoint[] points : detectorResult.getPoints()) {
            // Points 4 to 7 go to the decoder as its four position arguments, while points 0 to 3
            // are used only inside the span estimates.
            DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(),
                    points[4],
                    points[5],
                    points[6],
                    points[7],
                    computeMinSpan(points),
                    computeMaxSpan(points));
            Result result = new Result(
                    decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
            // Extra PDF417 metadata is attached only when getOther() returns non-null.
            PDF417ResultMetadata pdf417ResultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
            if (pdf417ResultMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
            }
            results.add(result);
        }
        // If the detector reports no point sets, this returns an empty array rather than throwing;
        // decode turns that case into NotFoundException.
        return results.toArray(new Result[results.size()]);
    }

    /**
     * Takes the smallest of four horizontal distances: pairs (0,4) and (1,5) as they are, and
     * pairs (6,2) and (7,3) scaled by 17/18 with integer division. For example, spans 40, 36, 36
     * and 38 give min(40, 34, 36, 35) = 34.
     */
    public static int computeMinSpan(ResultPoint[] points) {
        return Math.min(
                Math.min(
                        getSpanOrMax(points[0], points[4]),
                        (getSpanOrMax(points[6], points[2]) * 17) / 18),
                Math.min(
                        getSpanOrMax(points[1], points[5]), (getSpanOrMax(points[7], points[3]) * 17) / 18));
    }

    /**
     * Absolute difference of the getX() values, truncated to int.
     */
    public static int getSpanOrMax(ResultPoint point, ResultPoint otherPoint) {
        // A missing point yields Integer.MAX_VALUE here, where getSpan yields 0, so each helper
        // suits its own min or max.
        return point == null || otherPoint == null
                ? Integer.MAX_VALUE
                : (int) Math.abs(point.getX() - otherPoint.getX());
    }

    /**
     * Same four pairs as computeMinSpan, but taking the largest. A pair with a null point
     * contributes 0, which drops out of the max because real spans are never negative. For
     * example, spans 36 and 40 on the scaled pairs give 34 and 37 (680 / 18 truncated).
     */
    public static int computeMaxSpan(ResultPoint[] points) {
        return Math.max(
                Math.max(
                        getSpan(points[0], points[4]), (getSpan(points[6], points[2]) * 17) / 18),
                Math.max(
                        getSpan(points[1], points[5]), (getSpan(points[7], points[3]) * 17) / 18));
    }

    public static int getSpan(ResultPoint point, ResultPoint otherPoint) {
        return point == null || otherPoint == null
                ? 0
                : (int) Math.abs(point.getX() - otherPoint.getX());
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws NotFoundException, FormatException, ChecksumException {
        // Passing false asks the detector for a single symbol, and only the first result is
        // returned.
        Result[] result = decodeMultiple(image, hints, false);
        if (result == null
                || result.length == 0
                || result[0] == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        return result[0];
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws NotFoundException {
        try {
            // Format and checksum failures are swallowed, so callers of this overload see only
            // NotFoundException.
            return decodeMultiple(image, hints, true);
        } catch (FormatException | ChecksumException ignored) {
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException {
        // Null hints mean the detector and decoder run with their defaults.
        return decodeMultiple(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image)
            throws NotFoundException, FormatException, ChecksumException {
        return decode(image, null);
    }

    /**
     * There is nothing to clear, since no state survives a call.
     */
    @Override
    public void reset() {
    }
}
