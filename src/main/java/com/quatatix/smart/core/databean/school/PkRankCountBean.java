/*
 * Serializable tally of three int counters named for first, second and third places; each reads 0
 * until set and is stored without checks.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;

public class PkRankCountBean implements Serializable{
    /**
     * firstNumbers : 0
     * secondNumbers : 0
     * thirdNumbers : 0
     */

    private int firstNumbers;
    private int secondNumbers;
    /**
     * Nothing here sums the counters or keeps them in any order relative to each other.
     */
    private int thirdNumbers;

    public int getFirstNumbers() {
        return firstNumbers;
    }

    public int getSecondNumbers() {
        return secondNumbers;
    }

    public int getThirdNumbers() {
        return thirdNumbers;
    }

    public void setFirstNumbers(int firstNumbers) {
        this.firstNumbers = firstNumbers;
    }

    public void setSecondNumbers(int secondNumbers) {
        this.secondNumbers = secondNumbers;
    }

    public void setThirdNumbers(int thirdNumbers) {
        this.thirdNumbers = thirdNumbers;
    }
}
