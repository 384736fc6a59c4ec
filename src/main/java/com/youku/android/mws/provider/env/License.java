/*
 * Declares integer license codes, a getter for the current license value and a CIBN license check.
 */
package com.youku.android.mws.provider.env;

public interface License {
    int LICENSE_WASU = 1;
    int LICENSE_YINGHEI = 2;
    int LICENSE_MANGO = 8;

    int LICENSE_CIBN = 7;
    int getLicense();

    boolean isCIBNLicense();
}
