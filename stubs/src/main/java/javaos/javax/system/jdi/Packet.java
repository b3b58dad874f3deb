/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.jdi;

/**
 * A network packet. Offsets are relative to the start of its header; multi-byte values are in
 * network order.
 */
public interface Packet {

	int getByte(int offset);

	int getShort(int offset);

	int getInt(int offset);

	long getEthAddr(int offset);

	void getBytes(int offset, byte[] array, int arrayOffset, int length);

	void putByte(int value, int offset);

	void putShort(int value, int offset);

	void putInt(int value, int offset);

	void putEthAddr(long value, int offset);

	void putBytes(byte[] array, int arrayOffset, int offset, int length);

	void putBytes(Packet packet, int packetOffset, int offset, int length);

	/** The Internet checksum of length bytes. */
	int cksum(int offset, int length);

	Packet copy();

	/** Gives the packet back once it is used. */
	void recycle();

	/** Moves the start of the header by n bytes; a negative n makes room for a header. */
	void shiftHeader(int n);

	/** The bytes from the start of the header to the end of the packet. */
	int dataLength();

	void setLength(int length);
}
