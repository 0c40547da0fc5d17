/*
 * Gives the result types Java serialization, pinned to stream version 1 by serialVersionUID.
 */
package com.sydenix.log.dtd.result;

import java.io.Serializable;

/**
 * base of the results that the log servers send back
 *
 */
public class BaseResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
