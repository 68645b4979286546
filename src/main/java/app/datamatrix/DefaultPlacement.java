/*
 * Lays Data Matrix codewords out as modules in a width-by-height grid. bits holds one byte per
 * module: -1 while unset, then 0 or 1. place walks diagonals up-right and then down-left, putting
 * each codeword into an eight-module shape through placeUtah, with four corner shapes at fixed
 * walk points. placeBit wraps coordinates that fall outside the grid. codewords must be long
 * enough for every index place reaches, since each shape reads codewords.charAt of the running
 * count.
 */
package app.datamatrix;

import java.util.Arrays;

public class DefaultPlacement {
    public final CharSequence codewords;
    public final int width;
    public final int height;
    /**
     * Row-major, at row * width + col; -1 marks unset so that isFilled can tell it apart from a 0
     * bit.
     */
    public final byte[] bits;

    public DefaultPlacement(CharSequence codewords, int numcols, int numrows) {
        this.codewords = codewords;
        this.width = numcols;
        this.height = numrows;
        this.bits = new byte[numcols * numrows];
        Arrays.fill(this.bits, (byte) -1);
    }

    /**
     * True only for a placed 1; both unset (-1) and 0 read as false.
     */
    public final boolean getBit(int col, int row) {
        return this.bits[row * this.width + col] == 1;
    }

    public final byte[] getBits() {
        return this.bits;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void place() {
        // The walk starts at row 4, column 0; codeNumber counts the codewords placed so far and
        // indexes codewords.
        int codeNumber = 0;
        int row = 4;
        int col = 0;

        while (true) {
            // Corner shapes are placed only when the walk reaches these exact positions and the
            // grid size matches; each one uses up a codeword index.
            if (row == this.height && col == 0) {
                this.placeCornerA(codeNumber);
                ++codeNumber;
            }

            // B needs a width not divisible by 4, while C needs width % 8 == 4, which is divisible
            // by 4, so at most one of the two fires here.
            if (row == this.height - 2 && col == 0 && this.width % 4 != 0) {
                this.placeCornerB(codeNumber);
                ++codeNumber;
            }

            if (row == this.height - 2 && col == 0 && this.width % 8 == 4) {
                this.placeCornerC(codeNumber);
                ++codeNumber;
            }

            // Corner D applies only to widths divisible by 8, once the walk reaches four rows
            // below the grid at column 2.
            if (row == this.height + 4 && col == 2 && this.width % 8 == 0) {
                this.placeCornerD(codeNumber);
                ++codeNumber;
            }

            // 向右上方斜向放置
            do {
                // Skips anchors outside the grid or already taken, for example by a corner shape,
                // so no module is written twice from here.
                if (row < this.height && col >= 0 && !this.isFilled(col, row)) {
                    this.placeUtah(row, col, codeNumber);
                    ++codeNumber;
                }

                row -= 2;
                col += 2;
            } while(row >= 0 && col < this.width);

            // The loop overshoots by one diagonal step; this moves from the overshoot to the start
            // of the down-left diagonal.
            ++row;
            col += 3;

            // 向左下方斜向放置
            do {
                if (row >= 0 && col < this.width && !this.isFilled(col, row)) {
                    this.placeUtah(row, col, codeNumber);
                    ++codeNumber;
                }

                row += 2;
                col -= 2;
            } while(row < this.height && col >= 0);

            // Likewise, this moves from the down-left overshoot to the start of the next up-right
            // diagonal.
            row += 3;
            ++col;

            // The walk ends once both row and column are past the grid. If the bottom-right module
            // is still unset, it and the module diagonally above-left of it are set to 1.
            if (row >= this.height && col >= this.width) {
                if (!this.isFilled(this.width - 1, this.height - 1)) {
                    this.setBit(this.width - 1, this.height - 1, true);
                    this.setBit(this.width - 2, this.height - 2, true);
                }
                return;
            }
        }
    }

    /**
     * The argument is the codeword index; its eight bits go to fixed corner modules.
     */
    public final void placeCornerA(int codeNumber) {
        // Bits 1-3 go along the left end of the bottom row; bits 4-8 go across the top-right
        // corner and down the last column.
        this.placeBit(this.height - 1, 0, codeNumber, 1);
        this.placeBit(this.height - 1, 1, codeNumber, 2);
        this.placeBit(this.height - 1, 2, codeNumber, 3);
        this.placeBit(0, this.width - 2, codeNumber, 4);
        this.placeBit(0, this.width - 1, codeNumber, 5);
        this.placeBit(1, this.width - 1, codeNumber, 6);
        this.placeBit(2, this.width - 1, codeNumber, 7);
        this.placeBit(3, this.width - 1, codeNumber, 8);
    }

    /**
     * Bits 1-3 fill the bottom three modules of the first column, bits 4-7 the last four of the
     * top row, and bit 8 the module under the top-right one.
     */
    public final void placeCornerB(int codeNumber) {
        this.placeBit(this.height - 3, 0, codeNumber, 1);
        this.placeBit(this.height - 2, 0, codeNumber, 2);
        this.placeBit(this.height - 1, 0, codeNumber, 3);
        this.placeBit(0, this.width - 4, codeNumber, 4);
        this.placeBit(0, this.width - 3, codeNumber, 5);
        this.placeBit(0, this.width - 2, codeNumber, 6);
        this.placeBit(0, this.width - 1, codeNumber, 7);
        this.placeBit(1, this.width - 1, codeNumber, 8);
    }

    /**
     * Uses placeCornerB's first-column bits, but bits 4-8 follow placeCornerA's top-right pattern.
     */
    public final void placeCornerC(int codeNumber) {
        this.placeBit(this.height - 3, 0, codeNumber, 1);
        this.placeBit(this.height - 2, 0, codeNumber, 2);
        this.placeBit(this.height - 1, 0, codeNumber, 3);
        this.placeBit(0, this.width - 2, codeNumber, 4);
        this.placeBit(0, this.width - 1, codeNumber, 5);
        this.placeBit(1, this.width - 1, codeNumber, 6);
        this.placeBit(2, this.width - 1, codeNumber, 7);
        this.placeBit(3, this.width - 1, codeNumber, 8);
    }

    /**
     * Bit 1 goes at bottom-left and bit 2 at bottom-right; bits 3-8 fill a two-by-three block at
     * the top-right.
     */
    public final void placeCornerD(int codeNumber) {
        this.placeBit(this.height - 1, 0, codeNumber, 1);
        this.placeBit(this.height - 1, this.width - 1, codeNumber, 2);
        this.placeBit(0, this.width - 3, codeNumber, 3);
        this.placeBit(0, this.width - 2, codeNumber, 4);
        this.placeBit(0, this.width - 1, codeNumber, 5);
        this.placeBit(1, this.width - 3, codeNumber, 6);
        this.placeBit(1, this.width - 2, codeNumber, 7);
        this.placeBit(1, this.width - 1, codeNumber, 8);
    }

    /**
     * Places one codeword's eight bits in a fixed shape whose last bit lands at (codeNumber, col); bit 1
     * is the most significant.
     */
    public final void placeUtah(int row, int col, int codeNumber) {
        // Offsets reach two rows above and two columns left of the anchor, so shapes near the top
        // or left edge depend on placeBit's wrapping.
        this.placeBit(row - 2, col - 2, codeNumber, 1);
        this.placeBit(row - 2, col - 1, codeNumber, 2);
        this.placeBit(row - 1, col - 2, codeNumber, 3);
        this.placeBit(row - 1, col - 1, codeNumber, 4);
        this.placeBit(row - 1, col, codeNumber, 5);
        this.placeBit(row, col - 2, codeNumber, 6);
        this.placeBit(row, col - 1, codeNumber, 7);
        this.placeBit(row, col, codeNumber, 8);
    }

    /**
     * A negative row wraps by height and shifts col by 4 - (height + 4) % 8: height 12 gives col +
     * 4, height 10 gives col - 2. A negative column wraps by width and shifts row the same way.
     */
    public final void placeBit(int row, int col, int codeNumber, int bitIndice) {
        if (row < 0) {
            row += this.height;
            col += 4 - (this.height + 4) % 8;
        }

        if (col < 0) {
            col += this.width;
            row += 4 - (this.width + 4) % 8;
        }

        // Bit 1 is the most significant: bitIndice 1 tests 1 << 7 = 128, and bitIndice 8 tests 1.
        boolean value = (this.codewords.charAt(codeNumber) & 1 << 8 - bitIndice) != 0;
        this.setBit(col, row, value);
    }

    /**
     * Both 0 and 1 count as filled; only the initial -1 is empty.
     */
    public final boolean isFilled(int col, int row) {
        return this.bits[row * this.width + col] >= 0;
    }

    public final void setBit(int col, int row, boolean bit) {
        this.bits[row * this.width + col] = (byte)(bit ? 1 : 0);
    }
}
