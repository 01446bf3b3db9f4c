/*
 * Declares a sequence accessor whose Integer result may be null.
 */
package com.sysator.driverapp.routes.actual.json;

public interface Sequential {
	Integer getSequence();
}
