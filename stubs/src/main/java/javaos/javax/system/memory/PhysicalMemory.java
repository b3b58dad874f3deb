/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.memory;

import java.util.Objects;

/**
 * Memory held in a byte array at a physical base address, both Memory and AccessibleMemory.
 * Values are little-endian; a sub-range shares its parent's bytes.
 */
public class PhysicalMemory implements Memory, AccessibleMemory {

	private final byte[] bytes;
	private final int start;
	private final int size;
	private final int base;

	public PhysicalMemory(int base, int size) {
		this(new byte[size], 0, size, base);
	}

	private PhysicalMemory(byte[] bytes, int start, int size, int base) {
		this.bytes = bytes;
		this.start = start;
		this.size = size;
		this.base = base;
	}

	public PhysicalMemory subRange(int offset, int length) throws InvalidAddressException {
		if (offset < 0 || length < 0 || offset + length > size)
			throw new InvalidAddressException("0x" + Integer.toHexString(offset) + "+" + length + " is outside " + this);
		return new PhysicalMemory(bytes, start + offset, length, base + offset);
	}

	public int size() {
		return size;
	}

	public Address getMemBaseAddr() {
		return new Address32(base);
	}

	private int at(int offset, int length) {
		return start + Objects.checkFromIndexSize(offset, length, size);
	}

	private long read(int offset, int length) {
		int i = at(offset, length);
		long value = 0;
		for (int n = length - 1; n >= 0; n--)
			value = value << 8 | (bytes[i + n] & 0xFF);
		return value;
	}

	private void write(int offset, int length, long value) {
		int i = at(offset, length);
		for (int n = 0; n < length; n++, value >>= 8)
			bytes[i + n] = (byte)value;
	}

	public byte getByte(int offset) {
		return (byte)read(offset, 1);
	}

	public short getShort(int offset) {
		return (short)read(offset, 2);
	}

	public int getInt(int offset) {
		return (int)read(offset, 4);
	}

	public long getLong(int offset) {
		return read(offset, 8);
	}

	public void setByte(int offset, byte value) {
		write(offset, 1, value);
	}

	public void setShort(int offset, short value) {
		write(offset, 2, value);
	}

	public void setInt(int offset, int value) {
		write(offset, 4, value);
	}

	public void getBytes(int offset, byte[] array, int arrayOffset, int length) {
		System.arraycopy(bytes, at(offset, length), array, arrayOffset, length);
	}

	public void setBytes(int offset, byte[] array, int arrayOffset, int length) {
		System.arraycopy(array, arrayOffset, bytes, at(offset, length), length);
	}

	public int cksum(int offset, int length) {
		return cksum(bytes, at(offset, length), length);
	}

	/** The 16-bit ones'-complement sum of the bytes taken in pairs, high byte first, complemented. */
	public static int cksum(byte[] array, int offset, int length) {
		int sum = 0;
		for (int i = 0; i < length; i += 2)
			sum += (array[offset + i] & 0xFF) << 8 | (i + 1 < length ? array[offset + i + 1] & 0xFF : 0);
		while ((sum >>> 16) != 0)
			sum = (sum & 0xFFFF) + (sum >>> 16);
		return ~sum & 0xFFFF;
	}

	public String toString() {
		return "memory at 0x" + Integer.toHexString(base) + ", " + size + " bytes";
	}
}
