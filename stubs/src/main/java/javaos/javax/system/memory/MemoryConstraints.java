/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.memory;

/** Where an allocation may be placed. */
public class MemoryConstraints {

	private int low = 0;
	private int high = -1;

	public void setAllocAddrs(Address32 low, Address32 high) {
		this.low = low.intValue();
		this.high = high.intValue();
	}

	/** The stand-in's memory has no cache, so every mode is the same. */
	public void setCacheMode(int mode) {
	}

	public boolean allows(int address) {
		return Integer.compareUnsigned(address, low) >= 0 && Integer.compareUnsigned(address, high) <= 0;
	}
}
