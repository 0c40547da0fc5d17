/*
 * Receives whether a send succeeded, along with its integer response code.
 */
package com.sydenix.statistics;

public interface ISendAppsflyerListener {
	
	public void sendResult(boolean isResultSuccess, int responseCode);

}
