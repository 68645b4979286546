package app.datamatrix;

public final class Base256Encoder implements ModeEncoder {

    public static char randomize255(char ch, int codewordPosition) {
        int pseudoRandom = codewordPosition * 149 % 255 + 1;
        int tempVariable = ch + pseudoRandom;
        return  (char) (tempVariable <= 255 ? tempVariable : tempVariable - 256);
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        buffer.append('\u0000');

        while (true) {
            if (context.hasMore()) {
                char c = context.getCurrentChar();
                buffer.append(c);
                context.pos = context.pos + 1;
                int newMode = EncodingUtils.lookAheadTest(context.getMessage(), context.pos, this.getEncodingMode());
                if (newMode == this.getEncodingMode()) {
                    continue;
                }

                context.signalEncoderChange(0);
            }

            int dataCount = buffer.length() - 1;
            int lengthFieldSize = 1;
            int currentSize = context.getCodewordCount() + dataCount + lengthFieldSize;
            context.updateSymbolInfo(currentSize);
            boolean mustPad = context.getSymbolInfo().getDataCapacity() - currentSize > 0;
            if (context.hasMore() || mustPad) {
                if (dataCount <= 249) {
                    buffer.setCharAt(0, (char) dataCount);
                } else {
                    if (dataCount > 1555) {
                        throw new IllegalStateException("Message length not in valid ranges: " + dataCount);
                    }

                    buffer.setCharAt(0, (char) (dataCount / 250 + 249));
                    buffer.insert(1, (char) (dataCount % 250));
                }
            }

            int c = 0;

            for (int len = buffer.length(); c < len; ++c) {
                context.writeChar(randomize255(buffer.charAt(c), context.getCodewordCount() + 1));
            }

            return;
        }
    }

    @Override
    public int getEncodingMode() {
        return 5;
    }
}
