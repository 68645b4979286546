/*
 * Data Matrix ASCII-mode step: each call writes codewords for the context's current position and
 * advances pos. Two digits in a row become one codeword. Otherwise a look-ahead test picks a mode:
 * if another mode wins, a latch codeword is written and the context is told to switch. Otherwise
 * the single character is written, with an upper-shift prefix for extended values.
 */
package app.datamatrix;

public final class AsciiEncoder implements ModeEncoder {

    /**
     * Packs two digits into one codeword, 130 plus their two-digit number, so '4','7' gives 47 +
     * 130 = 177; a non-digit in either place throws.
     */
    public static char encodeDigitPair(char digit1, char digit2) {
        if (EncodingUtils.isDigit(digit1) && EncodingUtils.isDigit(digit2)) {
            return (char) ((digit1 - 48) * 10 + (digit2 - 48) + 130);
        } else {
            throw new IllegalArgumentException("not digits: " + digit1 + digit2);
        }
    }

    @Override
    public void encode(EncoderContext context) {
        // This needs at least two digits ahead, so a lone trailing digit falls through to the
        // single-character path.
        if (EncodingUtils.countDigitsAhead(context.getMessage(), context.pos) >= 2) {
            char c = encodeDigitPair(context.getMessage().charAt(context.pos), context.getMessage().charAt(context.pos + 1));
            context.writeChar(c);
            context.pos += 2;
        } else {
            int c = context.getCurrentChar();
            int newMode = EncodingUtils.lookAheadTest(context.getMessage(), context.pos, getEncodingMode());
            // The mode numbers match the encoders' getEncodingMode: 1 is C40Encoder and 5 is
            // Base256Encoder. Each branch writes its latch codeword before signalling the change.
            switch (newMode) {
                case 1:
                    context.writeChar((char) 230);
                    context.signalEncoderChange(1);
                    break;
                case 2:
                    context.writeChar((char) 239);
                    context.signalEncoderChange(2);
                    break;
                case 3:
                    context.writeChar((char) 238);
                    context.signalEncoderChange(3);
                    break;
                case 4:
                    context.writeChar((char) 240);
                    context.signalEncoderChange(4);
                    break;
                case 5:
                    context.writeChar((char) 231);
                    context.signalEncoderChange(5);
                    break;
                default:
                    // Any other result must be this encoder's own mode 0; an unknown number throws
                    // instead of being written.
                    if (newMode != getEncodingMode()) {
                        throw new IllegalStateException("Illegal mode: " + newMode);
                    }

                    // Extended values get the 235 prefix and then c - 128 + 1, so 200 is written
                    // as 235, 73. Others are written as c + 1, so 'A' (65) becomes 66.
                    if (EncodingUtils.isExtendedAscii((char) c)) {
                        context.writeChar((char) 235);
                        c -= 128;
                        context.writeChar((char) (c + 1));
                        context.pos++;
                    } else {
                        context.writeChar((char) (c + 1));
                        context.pos++;
                    }
            }

        }
    }

    @Override
    public int getEncodingMode() {
        return 0;
    }
}
