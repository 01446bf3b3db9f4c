/*
 * Holds a list of ActualRoute objects; a null list reads back as empty, and any other list as an
 * unmodifiable view.
 */
package com.sysator.driverapp.routes.actual.json;

import java.util.Collections;
import java.util.List;

public class ActualRoutes {
	private List<ActualRoute> routes;

	public List<ActualRoute> getRoutes() {
		if (routes == null) {
			return Collections.emptyList();
		}
		
		return Collections.unmodifiableList(routes);
	}
	
	public void setRoutes(List<ActualRoute> routes) {
		this.routes = routes;
	}
}
