package app.datamatrix;

public class C40Encoder implements ModeEncoder {
    public C40Encoder() {
    }

    @Override
    public int getEncodingMode() {
        return 1;
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();

        while(context.hasMore()) {
            char c = context.getCurrentChar();
            context.pos = context.pos + 1;

            int lastCharSize = this.encodeChar(c, buffer);
            int unwrittenCount = buffer.length() / 3 * 2;
            int curCodewordCount = context.getCodewordCount() + unwrittenCount;
            context.updateSymbolInfo(curCodewordCount);
            int remainingCodewords = context.getSymbolInfo().getDataCapacity() - curCodewordCount;
            if (!context.hasMore()) {
                StringBuilder removed = new StringBuilder();
                if (buffer.length() % 3 == 2 && (remainingCodewords < 2 || remainingCodewords > 2)) {
                    lastCharSize = this.backtrackOne(context, buffer, removed, lastCharSize);
                }

                while(buffer.length() % 3 == 1 && (lastCharSize <= 3 && remainingCodewords != 1 || lastCharSize > 3)) {
                    lastCharSize = this.backtrackOne(context, buffer, removed, lastCharSize);
                }
                break;
            }

            if (buffer.length() % 3 == 0) {
                int newMode = EncodingUtils.lookAheadTest(context.getMessage(), context.pos, this.getEncodingMode());
                if (newMode != this.getEncodingMode()) {
                    context.signalEncoderChange(0);
                    break;
                }
            }
        }

        this.handleEnd(context, buffer);
    }

    public final int backtrackOne(EncoderContext context, StringBuilder buffer, StringBuilder removed, int lastCharSize) {
        buffer.setLength(buffer.length() - lastCharSize);
        context.pos = context.pos - 1;
        char c = context.getCurrentChar();
        lastCharSize = this.encodeChar(c, removed);
        context.resetSignal();
        return lastCharSize;
    }

    public static void writeNextTriplet(EncoderContext context, StringBuilder buffer) {
        context.writeTwoCodewords(encodeTriplet(buffer, 0));
        buffer.delete(0, 3);
    }

    public int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            sb.append('\u0003');
            return 1;
        } else if (c >= '0' && c <= '9') {
            sb.append((char)(c - 48 + 4));
            return 1;
        } else if (c >= 'A' && c <= 'Z') {
            sb.append((char)(c - 65 + 14));
            return 1;
        } else if (c < ' ') {
            sb.append('\u0000');
            sb.append(c);
            return 2;
        } else if (c >= '!' && c <= '/') {
            sb.append('\u0001');
            sb.append((char)(c - 33));
            return 2;
        } else if (c >= ':' && c <= '@') {
            sb.append('\u0001');
            sb.append((char)(c - 58 + 15));
            return 2;
        } else if (c >= '[' && c <= '_') {
            sb.append('\u0001');
            sb.append((char)(c - 91 + 22));
            return 2;
        } else if (c >= '`' && c <= 127) {
            sb.append('\u0002');
            sb.append((char)(c - 96));
            return 2;
        } else {
            sb.append("\u0001\u001e");
            int len = 2;
            len += this.encodeChar((char)(c - 128), sb);
            return len;
        }
    }

    public void handleEnd(EncoderContext context, StringBuilder buffer) {
        int unwrittenCount = buffer.length() / 3 * 2;
        int rest = buffer.length() % 3;
        int curCodewordCount = context.getCodewordCount() + unwrittenCount;
        context.updateSymbolInfo(curCodewordCount);
        int available = context.getSymbolInfo().getDataCapacity() - curCodewordCount;
        if (rest == 2) {
            buffer.append('\u0000');

            while(buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }

            if (context.hasMore()) {
                context.writeChar('þ');
            }
        } else if (available == 1 && rest == 1) {
            while(buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }

            if (context.hasMore()) {
                context.writeChar('þ');
            }

            context.pos = context.pos - 1;
        } else {
            if (rest != 0) {
                throw new IllegalStateException("Unexpected case. Please report!");
            }

            while(buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }

            if (available > 0 || context.hasMore()) {
                context.writeChar('þ');
            }
        }

        context.signalEncoderChange(0);
    }

    public static String encodeTriplet(CharSequence buffer, int startPos) {
        CharSequence subBuffer = buffer.subSequence(startPos, startPos + 3);
        int triplet = subBuffer.charAt(0) * 1600 + subBuffer.charAt(1) * 40 + subBuffer.charAt(2) + 1;
        char val1 = (char)(triplet / 256);
        char val2 = (char)(triplet % 256);
        return new String(new char[]{val1, val2});
    }
}
