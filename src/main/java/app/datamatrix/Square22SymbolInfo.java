/*
 * Fixed symbol description whose data splits into 10 blocks: indices 0-8 hold 156 codewords each
 * and index 9 holds 155.
 */
package app.datamatrix;

public final class Square22SymbolInfo extends SymbolInfo {

    public Square22SymbolInfo() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public int getBlockCount() {
        return 10;
    }

    @Override
    public int getBlockCodewords(int index) {
        return index <= 8 ? 156 : 155;
    }
}
