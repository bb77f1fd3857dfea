// Stand-in for the Omega SDK's common.transport.FileTooLargeException.
package com.didichuxing.omega.sdk.common.transport;

import java.io.IOException;

public class FileTooLargeException extends IOException {
    public FileTooLargeException(String message) {
        super(message);
    }
}
