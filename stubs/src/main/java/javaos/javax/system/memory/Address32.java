/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.memory;

public class Address32 extends Address {

	private final int value;

	public Address32(int value) {
		this.value = value;
	}

	/** An address of the given width in bits; higher bits are dropped. */
	public Address32(int value, int bits) {
		this(bits < 32 ? value & ((1 << bits) - 1) : value);
	}

	public int intValue() {
		return value;
	}
}
