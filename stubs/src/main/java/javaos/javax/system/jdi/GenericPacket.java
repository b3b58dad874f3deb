/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.jdi;

import javaos.javax.system.memory.PhysicalMemory;

/**
 * A packet in a byte array. hdr_offset is where the header starts in the array and length is
 * where the packet ends, so the packet holds length - hdr_offset bytes.
 */
public class GenericPacket implements Packet {

	protected byte[] data;
	protected int hdr_offset;
	protected int length;

	public int src_ip;
	public int src_port;
	public int dst_ip;

	/** A packet of size bytes with room for prepend bytes before them. */
	public GenericPacket(int prepend, int size) {
		data = new byte[prepend + size];
		hdr_offset = prepend;
		length = prepend + size;
	}

	public static GenericPacket get(int prepend, int size) {
		return new GenericPacket(prepend, size);
	}

	public byte[] getByteArray() {
		return data;
	}

	public int getByte(int offset) {
		return data[hdr_offset + offset] & 0xFF;
	}

	public int getShort(int offset) {
		return getByte(offset) << 8 | getByte(offset + 1);
	}

	public int getInt(int offset) {
		return getShort(offset) << 16 | getShort(offset + 2);
	}

	public long getEthAddr(int offset) {
		return (long)getShort(offset) << 32 | (getInt(offset + 2) & 0xFFFFFFFFL);
	}

	public void getBytes(int offset, byte[] array, int arrayOffset, int len) {
		System.arraycopy(data, hdr_offset + offset, array, arrayOffset, len);
	}

	public void putByte(int value, int offset) {
		data[hdr_offset + offset] = (byte)value;
	}

	public void putShort(int value, int offset) {
		putByte(value >> 8, offset);
		putByte(value, offset + 1);
	}

	public void putInt(int value, int offset) {
		putShort(value >> 16, offset);
		putShort(value, offset + 2);
	}

	public void putEthAddr(long value, int offset) {
		putShort((int)(value >> 32), offset);
		putInt((int)value, offset + 2);
	}

	public void putBytes(byte[] array, int arrayOffset, int offset, int len) {
		System.arraycopy(array, arrayOffset, data, hdr_offset + offset, len);
	}

	public void putBytes(Packet packet, int packetOffset, int offset, int len) {
		packet.getBytes(packetOffset, data, hdr_offset + offset, len);
	}

	public int cksum(int offset, int len) {
		return PhysicalMemory.cksum(data, hdr_offset + offset, len);
	}

	public Packet copy() {
		GenericPacket copy = get(hdr_offset, dataLength());
		System.arraycopy(data, 0, copy.data, 0, length);
		copy.src_ip = src_ip;
		copy.src_port = src_port;
		copy.dst_ip = dst_ip;
		return copy;
	}

	/** Nothing to give back: the array is left to the garbage collector. */
	public void recycle() {
	}

	public void shiftHeader(int n) {
		hdr_offset += n;
	}

	public int dataLength() {
		return length - hdr_offset;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
