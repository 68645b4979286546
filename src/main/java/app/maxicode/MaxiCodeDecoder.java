package app.maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import e7.c_2;

import java.util.Map;

import s6.j_2;
import s6.k_2;
import s6.l_2;

import x6.b;
import x6.d_2;

public final class MaxiCodeDecoder implements j_2 {

  public static final l_2[] NO_POINTS = new l_2[0];

  public static final int MATRIX_WIDTH = 30;
  public static final int MATRIX_HEIGHT = 33;

  public final c_2 decoder = new c_2();

  /**
   * With no hints this always throws NotFoundException, since only pure mode is accepted.
   */
  @Override
  public k_2 d(s6.b image) throws NotFoundException, ChecksumException, FormatException {
    return c(image, null);
  }

  @Override
  public k_2 c(s6.b image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {

    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }

    b bits = extractPureBits(image.b());
    d_2 decoderResult = decoder.c(bits, hints);
    k_2 result = new k_2(
        decoderResult.j(),
        decoderResult.g(),
        NO_POINTS,
        BarcodeFormat.MAXICODE);
    // The level is attached only when one is present.
    String ecLevel = decoderResult.b();
    if (ecLevel != null) {
      result.j(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public void e() {
    
  }

  
  public static b extractPureBits(b image) throws NotFoundException {

    int[] enclosingRectangle = image.m();
    // Without the four bounds nothing can be sampled.
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    
    // Samples the center of each module: with height 330, row 0 reads top+5 and row 1 reads
    // top+15.
    b bits = new b(MATRIX_WIDTH, MATRIX_HEIGHT);
    for (int y = 0; y < MATRIX_HEIGHT; y++) {
      int iy = top + (y * height + height / 2) / MATRIX_HEIGHT;
      for (int x = 0; x < MATRIX_WIDTH; x++) {
        // odd rows are shifted by half a module
        int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH;
        if (image.k(ix, iy)) {
          bits.w(x, y);
        }
      }
    }
    // Kept as the same list instance; setMembers refills it in place, so a list obtained from
    // getMembers stays current.
    return bits;
  }

}
