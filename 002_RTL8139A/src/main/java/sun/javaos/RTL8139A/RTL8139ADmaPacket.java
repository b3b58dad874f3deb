/*
 * Presents a packet whose bytes live in a DMA memory region, read and written through an
 * AccessibleMemory view at positions shifted by hdr_offset. init must run before the packet is
 * used, and recycle marks it free again. recycle throws if it is called twice without an init in
 * between. Multi-byte integer accessors swap byte order on the way in and out, so a putInt or
 * putShort followed by the matching get returns the original value.
 */
package sun.javaos.RTL8139A;

import javaos.javax.system.jdi.ExpansionBus;
import javaos.javax.system.jdi.GenericPacket;
import javaos.javax.system.jdi.Packet;
import javaos.javax.system.memory.AccessibleMemory;
import javaos.javax.system.memory.Address;
import javaos.javax.system.memory.Memory;

class RTL8139ADmaPacket
  extends GenericPacket
{
  /**
   * True from init until recycle; packetInUse reports it.
   */
  private boolean inUse              = false;
  private int     offset;
  /**
   * Set by recycle and cleared by init, so a second recycle can be detected; it is
   * package-visible.
   */
  boolean         recycled           = false;

  private Memory packetDmaMemory;
  private AccessibleMemory packetDmaAccMemory;
  private ExpansionBus bus;
    
    RTL8139ADmaPacket(ExpansionBus bus, Memory packetDmaMemory, AccessibleMemory packetDmaAccMemory)
    {
        super(0, 0);
        this.bus = bus;
        this.packetDmaMemory = packetDmaMemory;
        this.packetDmaAccMemory = packetDmaAccMemory;
    }

  public int cksum( int offset,
                   int len)
  {
    // The checksum start is shifted by hdr_offset like every other accessor, so callers pass
    // offsets relative to the header.
    return packetDmaAccMemory.cksum( hdr_offset + offset, len);
  }

  public Packet copy()
  {
    GenericPacket  copyPkt      = GenericPacket.get(hdr_offset, dataLength());
    byte[]         copyByteArray = copyPkt.getByteArray();

    // Reads length bytes from the very start of the DMA region, not from hdr_offset, so the copy's
    // array also receives the header space; init set length to hdroff plus packetLen.
    packetDmaAccMemory.getBytes(0, copyByteArray, 0, length);

    copyPkt.src_ip = this.src_ip;
    copyPkt.src_port = this.src_port;
    copyPkt.dst_ip = this.dst_ip;
    return( copyPkt);
  }

  public int getByte( int offset)
  {
    // Masking with 0xFF removes sign extension, so the result is 0..255: a stored 0xF0 comes back
    // as 240, not -16.
    return( (int)(packetDmaAccMemory.getByte( hdr_offset + offset)) & 0xFF);
  }

  public void getBytes( int offset, byte[] byte_array, int arr_offset, int len)
  {
    packetDmaAccMemory.getBytes( hdr_offset + offset, byte_array, arr_offset, len);
  }
  
  public long getEthAddr( int offset)
  {
    long addr, part;
    int addr_offset = offset + hdr_offset;

    // Bytes are packed most significant first into the low 48 bits, each masked before shifting so
    // a negative byte cannot spread ones upward; bytes 01 02 03 04 05 06 yield 0x010203040506.
    part = packetDmaAccMemory.getByte( addr_offset);
    addr = (part & 0xFF) << 40;
    part = packetDmaAccMemory.getByte( addr_offset + 1);
    addr |= (part & 0xFF) << 32;
    part = packetDmaAccMemory.getByte( addr_offset + 2);
    addr |= (part & 0xFF) << 24;
    part = packetDmaAccMemory.getByte( addr_offset + 3);
    addr |= (part & 0xFF) << 16;
    part = packetDmaAccMemory.getByte( addr_offset + 4);
    addr |= (part & 0xFF) << 8;
    part = packetDmaAccMemory.getByte( addr_offset + 5);
    addr |= part & 0xFF;

    return( addr);
  }

  public int getInt( int offset)
  {
    int val;
    int pktInt = packetDmaAccMemory.getInt( offset + hdr_offset);
      
    // Reverses the four bytes of the value read, so 0x11223344 becomes 0x44332211; the top byte
    // uses >>> so its sign bit is not copied down.
    val = (pktInt & 0x000000FF) << 24;
    val |= (pktInt & 0x0000FF00) << 8;
    val |= (pktInt & 0x00FF0000) >> 8;
    val |= (pktInt & 0xFF000000) >>> 24;

    return(val);
  }

  public Address getMemBaseAddr()
  {
    return (packetDmaMemory.getMemBaseAddr());
  }

  public AccessibleMemory getPacketDmaAccMemory()
  {
      return packetDmaAccMemory;
  }

  public int getShort( int offset)
  {
    int value;

    value = (int)packetDmaAccMemory.getShort( offset + hdr_offset);
    // Swaps the two bytes, and the masks drop the sign extension from the short read: 0xFFFE read
    // as -2 becomes 0xFEFF (65279).
    value = ((value & 0x00FF) << 8) | ((value & 0xFF00) >> 8);

    return( value);
  }

  public void init(int offset, int hdroff, int packetLen)
  {
    // Length covers header space plus payload, so hdroff 14 and packetLen 60 give 74.
    this.length     = hdroff + packetLen;
    this.hdr_offset = hdroff;
    this.offset     = hdroff + offset;
    this.recycled   = false;
    this.inUse      = true;
  }

  public boolean packetInUse()
  {
    return( inUse);
  }

  public void putByte( int data, int offset)
  {
    packetDmaAccMemory.setByte( offset + hdr_offset, (byte)(data & 0xFF));
  }

  public void putBytes( byte[] byte_array, int arr_offset, int offset,
                        int len)
  {
    packetDmaAccMemory.setBytes( offset + hdr_offset, byte_array, arr_offset,
                          len);
  }

  public void putBytes( Packet pkt, int pkt_offset, int offset,
                        int len)
  {
    // Goes through a temporary array because the source may be any Packet type; len bytes are
    // allocated on each call.
    byte[] dst = new byte[len];
    pkt.getBytes( pkt_offset, dst, 0, len);
    packetDmaAccMemory.setBytes( offset + hdr_offset, dst, 0, len);
  }

  public void putEthAddr( long val, int offset)
  {
    int addr_off = offset + hdr_offset;

    // Writes the low 48 bits most significant byte first, the inverse of getEthAddr; each byte
    // cast drops the higher bits.
    packetDmaAccMemory.setByte( addr_off++, (byte)(val >>> 40));
    packetDmaAccMemory.setByte( addr_off++, (byte)((val >> 32) & 0xFFL));
    packetDmaAccMemory.setByte( addr_off++, (byte)((val >> 24) & 0xFFL));
    packetDmaAccMemory.setByte( addr_off++, (byte)((val >> 16) & 0xFFL));
    packetDmaAccMemory.setByte( addr_off++, (byte)((val >> 8) & 0xFFL));
    packetDmaAccMemory.setByte( addr_off, (byte)(val & 0xFFL));
  }

  public void putInt( int data, int offset)
  {
    int wrInt;

    // Same byte reversal as getInt, applied before the write, so putInt then getInt at one offset
    // returns the original int.
    wrInt = (data & 0x000000FF) << 24;
    wrInt |= (data & 0x0000FF00) << 8;
    wrInt |= (data & 0x00FF0000) >> 8;
    wrInt |= (data & 0xFF000000) >>> 24;

    packetDmaAccMemory.setInt( offset + hdr_offset, wrInt);
  }

  public void putShort( int data, int offset)
  {
    int value;

    // Only the low 16 bits of data are kept, swapped, so 0x1234 is stored as the short 0x3412.
    value = ((data & 0x00FF) << 8) | ((data & 0xFF00) >> 8);
    packetDmaAccMemory.setShort( offset + hdr_offset, (short)value);
  }

  public void recycle()
  {
    // A second recycle without an init in between throws an Error instead of returning silently.
    if( recycled)
    {
      throw new Error("RTL8139ADmaPacket already recycled!");
    }

    this.recycled = true;
    this.inUse    = false;
  }
}
