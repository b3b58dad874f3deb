/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.memory;

/** Describes one memory range of a device. */
public class MemoryDescriptor {

	private final Object devInfo;

	public MemoryDescriptor(Object devInfo) {
		this.devInfo = devInfo;
	}

	/** What the bus knows of the range, such as a PCIDeviceInfo. */
	public Object getDevInfo() {
		return devInfo;
	}
}
