/*
 * Error codes and default message that DidiPayHttpManger puts into failures for a thrown
 * exception, a non-2xx status or an unparsable body.
 */
package com.didi.function.base.net;

public class DidiPayHttpCode {

    public interface ErrorCode {

        String exceptionCode = "-1";

        String statusCode = "-2";

        String parseCode = "-3";
    }

    public interface ErrorMessage {

        String defaultMessage = "网络请求失败";
    }

}
