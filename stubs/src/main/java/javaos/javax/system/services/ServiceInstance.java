/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.services;

import javaos.javax.system.database.Entry;

/** An instance of a service that the system loaded. */
public interface ServiceInstance {

	void deleteInstance(Object optionData) throws ServiceException;

	Object getServingParent(Entry businessCard);
}
