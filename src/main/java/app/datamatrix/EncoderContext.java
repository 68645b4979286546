/*
 * Holds one message and the cursor that the mode encoders advance while they append codewords. An
 * encoder reads getCurrentChar, writes codewords and asks for a switch through
 * signalEncoderChange, and resetSignal clears the request. Codewords are kept as chars in a
 * StringBuilder, one char per codeword, so getCodewordCount is its length.
 */
package app.datamatrix;

/**
 * State the mode encoders share while one message is encoded: the message, the read position pos,
 * the codewords written so far, the mode asked for next (-1 for none) and the smallest symbol
 * that holds the codewords.
 */
public final class EncoderContext {
    public final String msg;
    public final StringBuilder codewords;
    public int pos;
    public int newEncoding = -1;
    /**
     * This is ZXing's SymbolInfo, not app.datamatrix.SymbolInfo. It stays null until
     * updateSymbolInfo first runs.
     */
    public com.google.zxing.datamatrix.encoder.SymbolInfo symbolInfo;

    public EncoderContext(String msg) {
        this.msg = msg;
        // The capacity is only a starting size; the builder grows when a mode writes more
        // codewords than the message has characters.
        this.codewords = new StringBuilder(msg.length());
    }

    public String getMessage() {
        return this.msg;
    }

    public char getCurrentChar() {
        // Throws StringIndexOutOfBoundsException once pos reaches the end of the message, so
        // callers check hasMore first.
        return this.msg.charAt(this.pos);
    }

    public boolean hasMore() {
        return this.pos < this.msg.length();
    }

    public void writeChar(char codeword) {
        this.codewords.append(codeword);
    }

    /**
     * Appends the whole string, so the number of codewords written equals the argument's length.
     */
    public void writeTwoCodewords(String codewords) {
        this.codewords.append(codewords);
    }

    public int getCodewordCount() {
        return this.codewords.length();
    }

    public void signalEncoderChange(int encoding) {
        this.newEncoding = encoding;
    }

    public void resetSignal() {
        this.newEncoding = -1;
    }

    public com.google.zxing.datamatrix.encoder.SymbolInfo getSymbolInfo() {
        return this.symbolInfo;
    }

    /**
     * Keeps the current symbol while it still holds len data codewords, else takes the smallest
     * one that does; throws IllegalArgumentException when none is large enough.
     */
    public void updateSymbolInfo(int len) {
        if (this.symbolInfo == null || len > this.symbolInfo.getDataCapacity()) {
            // Example: with a symbol of capacity 8, len 8 keeps it and len 9 triggers a new
            // lookup.
            this.symbolInfo = com.google.zxing.datamatrix.encoder.SymbolInfo.lookup(len);
        }
    }
}
