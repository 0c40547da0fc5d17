/*
 * Integer result codes: 200 is success, 10001 a system error, 20001 and 20002 parameter errors.
 */
package com.sydenix.log.dtd.result;

/**
 * define result code
 *
 */
public class ResultCode {

    // Success
    public static final int SUCCESS = 200;

    // Error Code
    public static final int SYSTEM_ERROR = 10001;
    public static final int REQUIRED_PARAMETER_MISSING = 20001;
    public static final int REQUIRED_PARAMETER_NOT_MATCH = 20002;
}
