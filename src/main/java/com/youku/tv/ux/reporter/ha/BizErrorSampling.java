/*
 * Each constant holds a divisor: BizErrorReporter keeps one error in that many, and Zero keeps
 * none.
 */
package com.youku.tv.ux.reporter.ha;

/**
 * The share of business errors that are reported.
 */
public enum BizErrorSampling {
    Zero(0),
    All(1),
    OneTenth(10),
    OnePercent(100),
    OneThousandth(1000),
    OneTenThousandth(10000);

    /** one error in this many is reported; 0 for none */
    public final int oneIn;

    BizErrorSampling(int oneIn) {
        this.oneIn = oneIn;
    }
}
