/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.jdi;

public interface EthernetDevice {

	/** The station address, in the low 48 bits. */
	long getLocalAddress();

	void addMulticast(long address);

	void deleteMulticast(long address);

	void enablePromiscuous();

	void disablePromiscuous();
}
