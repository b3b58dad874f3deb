/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.jdi;

public interface PCIBusManager {

	/** The interrupt line of the device. */
	int getIntLine();
}
