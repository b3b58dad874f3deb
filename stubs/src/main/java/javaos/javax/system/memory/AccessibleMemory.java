/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.memory;

/** Memory that the processor can read and write; values are little-endian. */
public interface AccessibleMemory {

	byte getByte(int offset);

	short getShort(int offset);

	int getInt(int offset);

	long getLong(int offset);

	void setByte(int offset, byte value);

	void setShort(int offset, short value);

	void setInt(int offset, int value);

	void getBytes(int offset, byte[] array, int arrayOffset, int length);

	void setBytes(int offset, byte[] array, int arrayOffset, int length);

	/** The 16-bit ones'-complement Internet checksum of length bytes. */
	int cksum(int offset, int length);
}
