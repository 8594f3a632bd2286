/*
 * Unchecked exception carrying an optional message or wrapped cause; callers need not declare it.
 */
package com.xiaopo.flying.scanner.scanner;

public final class CodeScannerException extends RuntimeException {
    public CodeScannerException() {
    }

    public CodeScannerException(String str) {
        super(str);
    }

    public CodeScannerException(Throwable th) {
        super(th);
    }
}
