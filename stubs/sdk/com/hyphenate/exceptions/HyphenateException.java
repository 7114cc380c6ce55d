// Stand-in for the Hyphenate IM SDK: checked exception, e.g. for a message attribute that is absent.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
