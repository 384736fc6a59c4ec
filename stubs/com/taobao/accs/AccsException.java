// Stand-in for the ACCS push SDK: a channel that cannot be set up or used.
package com.taobao.accs;

public class AccsException extends Exception {
    public AccsException(String message) {
        super(message);
    }
}
