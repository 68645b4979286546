/*
 * An immutable size record read through public final fields; only the block accessors compute
 * anything.
 */
package app.datamatrix;

/**
 * Size of one Data Matrix symbol. The data codewords are split into blocks of rsBlockData
 * codewords; a symbol with uneven blocks overrides getBlockCount and getBlockCodewords.
 */
public class SymbolInfo {
    public final boolean rectangular;
    public final int dataCapacity;
    public final int errorCodewords;
    public final int matrixWidth;
    public final int matrixHeight;
    public final int dataRegions;
    public final int rsBlockData;
    public final int rsBlockError;

    public SymbolInfo(boolean rectangular, int dataCapacity, int errorCodewords,
                      int matrixWidth, int matrixHeight, int dataRegions,
                      int rsBlockData, int rsBlockError) {
        this.rectangular = rectangular;
        this.dataCapacity = dataCapacity;
        this.errorCodewords = errorCodewords;
        this.matrixWidth = matrixWidth;
        this.matrixHeight = matrixHeight;
        this.dataRegions = dataRegions;
        this.rsBlockData = rsBlockData;
        this.rsBlockError = rsBlockError;
    }

    public int getBlockCount() {
        // Integer division: capacity 114 with rsBlockData 57 gives 2 blocks, and any remainder is
        // dropped.
        return this.dataCapacity / this.rsBlockData;
    }

    public int getBlockCodewords(int index) {
        // Every block gets the same count whatever the index, and the index is not checked against
        // getBlockCount.
        return this.rsBlockData;
    }
}
