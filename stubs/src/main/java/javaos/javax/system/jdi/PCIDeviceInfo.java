/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.jdi;

/** Names one memory range of a PCI device, such as its I/O ports ("io"). */
public class PCIDeviceInfo {

	private final String name;

	public PCIDeviceInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
