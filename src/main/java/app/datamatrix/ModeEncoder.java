/*
 * Each implementation writes its mode's codewords into the shared EncoderContext and reports which
 * mode it is.
 */
package app.datamatrix;

/**
 * One Data Matrix encodation mode: 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base256.
 */
public interface ModeEncoder {

    int getEncodingMode();

    void encode(EncoderContext context);
}
