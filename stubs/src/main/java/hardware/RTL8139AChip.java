/*
 * Stand-in for the RTL8139A Ethernet chip behind its register window, written from the driver's
 * calls: it does just what the driver relies on. The chip is not in this repository.
 */
package hardware;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

import javaos.javax.system.jdi.PCIBus;
import javaos.javax.system.memory.PhysicalMemory;

/**
 * The chip's registers, its 93C46 EEPROM, its transmitter onto the wire and its receive ring.
 * The wire is the list of frames sent; receive() is the wire's other end.
 */
public class RTL8139AChip extends PhysicalMemory {

	private static final int IDR0 = 0x00, TSD0 = 0x10, TSAD0 = 0x20, RBSTART = 0x30, CR = 0x37,
		CAPR = 0x38, CBR = 0x3a, IMR = 0x3c, ISR = 0x3e, RCR = 0x44, CR9346 = 0x50;
	private static final int CR_BUFE = 0x01, CR_RE = 0x08, CR_RST = 0x10;
	private static final int ROK = 0x01;
	private static final int TSD_OWN = 0x2000, TSD_TOK = 0x8000;
	private static final int RCR_AAP = 0x01, RCR_APM = 0x02, RCR_AM = 0x04, RCR_AB = 0x08;
	private static final int EE_DO = 0x01, EE_DI = 0x02, EE_SK = 0x04, EE_CS = 0x08, EE_MODE = 0xC0, EE_PROGRAM = 0x80;
	private static final byte[] BROADCAST = {-1, -1, -1, -1, -1, -1};

	/** The frames sent onto the wire, oldest first. */
	public final List<byte[]> wire = new ArrayList<>();

	private final PCIBus bus;
	private final short[] eeprom = new short[64];
	private int eeBits = -1;	// command bits taken since the start bit; -1 before it
	private int eeCmd;
	private int eeData;
	private boolean eeOut;
	private boolean eeClock;
	private boolean wireBusy;
	private final List<Integer> waiting = new ArrayList<>();	// TSD offsets handed over while the wire was busy

	/** Powers the chip up on the bus, its registers at portBase, its EEPROM holding mac and deviceId. */
	public RTL8139AChip(PCIBus bus, int portBase, long mac, int deviceId) {
		super(portBase, 256);
		this.bus = bus;
		eeprom[2] = (short)deviceId;
		// Words 7 to 9 hold the station address, two bytes a word, the first in the low byte.
		for (int i = 0; i < 3; i++)
			eeprom[7 + i] = (short)(mac >> (40 - 16 * i) & 0xFF | (mac >> (32 - 16 * i) & 0xFF) << 8);
		for (int i = 0; i < 6; i++)
			super.setByte(IDR0 + i, (byte)(eeprom[7 + i / 2] >> (8 * (i % 2))));
		resetRing();
		bus.plug(this);
	}

	public byte getByte(int offset) {
		if (offset != CR)
			return super.getByte(offset);
		boolean empty = ((super.getShort(CAPR) + 16) & 0xFFFF) == (super.getShort(CBR) & 0xFFFF);
		return (byte)(super.getByte(CR) & ~CR_BUFE | (empty ? CR_BUFE : 0));
	}

	public synchronized int getInt(int offset) {
		return super.getInt(offset);
	}

	public synchronized void setByte(int offset, byte value) {
		super.setByte(offset, value);
		written(offset);
	}

	public synchronized void setShort(int offset, short value) {
		// ISR bits are cleared by writing 1s to them.
		super.setShort(offset, offset == ISR ? (short)(super.getShort(ISR) & ~value) : value);
		written(offset);
	}

	public synchronized void setInt(int offset, int value) {
		super.setInt(offset, value);
		written(offset);
	}

	private void written(int offset) {
		if (offset == CR) {
			int cr = super.getByte(CR);
			if ((cr & CR_RST) != 0)
				super.setByte(CR, (byte)(cr = 0));	// the reset is done at once
			if ((cr & CR_RE) == 0)
				resetRing();
		} else if (offset == CR9346) {
			eeprom(super.getByte(CR9346));
		} else if (offset >= TSD0 && offset < TSAD0 && (offset & 3) == 0) {
			if (wireBusy)
				waiting.add(offset);
			else
				transmit(offset);
		}
	}

	/**
	 * While the wire is busy, frames handed over wait in their descriptors; once it is free, the
	 * chip sends them in the order they were handed over.
	 */
	public synchronized void setWireBusy(boolean busy) {
		wireBusy = busy;
		if (!busy) {
			for (int tsd : waiting)
				transmit(tsd);
			waiting.clear();
		}
	}

	// Reads the descriptor's frame from its buffer onto the wire and sets OWN and TOK, unless the
	// chip has already sent it.
	private void transmit(int tsd) {
		int status = super.getInt(tsd);
		if ((status & TSD_OWN) != 0)
			return;
		byte[] frame = new byte[status & 0x1FFF];
		bus.dmaRead(super.getInt(tsd - TSD0 + TSAD0), frame, 0, frame.length);
		wire.add(frame);
		super.setInt(tsd, status | TSD_OWN | TSD_TOK);
	}

	private void resetRing() {
		super.setShort(CBR, (short)0);
		super.setShort(CAPR, (short)0xFFF0);
	}

	// The 93C46 pins in 9346CR: each rising clock takes a data-in bit while the chip is selected.
	// After the start bit come 8 command bits, opcode 10 (read) and a 6-bit address; then each
	// rising clock puts the next of the word's 16 bits, highest first, on data-out.
	private void eeprom(int pins) {
		boolean clock = (pins & EE_SK) != 0;
		if ((pins & EE_MODE) != EE_PROGRAM || (pins & EE_CS) == 0) {
			eeBits = -1;
			eeCmd = 0;
			eeOut = false;
		} else if (clock && !eeClock) {
			int in = (pins & EE_DI) != 0 ? 1 : 0;
			if (eeBits < 0) {
				eeBits += in;	// waits for the start bit
			} else if (eeBits < 8) {
				eeCmd = eeCmd << 1 | in;
				if (++eeBits == 8)
					eeData = (eeCmd >> 6) == 2 ? eeprom[eeCmd & 0x3F] : 0;
			} else {
				eeOut = (eeData & 0x8000) != 0;
				eeData <<= 1;
			}
		}
		eeClock = clock;
		super.setByte(CR9346, (byte)(pins & ~EE_DO | (eeOut ? EE_DO : 0)));
	}

	/**
	 * A frame arrives from the wire. If the receiver is on and RCR accepts the destination, the
	 * header (status ROK, length with the CRC), the frame and its CRC-32 go into the ring at
	 * RBSTART+CBR, wrapping at 64 KiB; CBR moves on to the next 4-byte boundary, ISR.ROK is set
	 * and the interrupt raised where IMR allows it.
	 */
	public void receive(byte[] frame) {
		if ((super.getByte(CR) & CR_RE) == 0 || !accepts(frame))
			return;
		CRC32 crc = new CRC32();
		crc.update(frame);
		byte[] data = ByteBuffer.allocate(frame.length + 8).order(ByteOrder.LITTLE_ENDIAN)
			.putShort((short)ROK).putShort((short)(frame.length + 4)).put(frame).putInt((int)crc.getValue()).array();
		int cbr = super.getShort(CBR) & 0xFFFF;
		int ring = super.getInt(RBSTART);
		int first = Math.min(data.length, 0x10000 - cbr);
		bus.dmaWrite(ring + cbr, data, 0, first);
		bus.dmaWrite(ring, data, first, data.length - first);
		super.setShort(CBR, (short)((cbr + data.length + 3) & ~3));
		super.setShort(ISR, (short)(super.getShort(ISR) | ROK));
		if ((super.getShort(IMR) & ROK) != 0)
			bus.interrupt();
	}

	private boolean accepts(byte[] frame) {
		int rcr = super.getInt(RCR);
		byte[] station = new byte[6];
		super.getBytes(IDR0, station, 0, 6);
		boolean broadcast = Arrays.equals(frame, 0, 6, BROADCAST, 0, 6);
		return (rcr & RCR_AAP) != 0
			|| (rcr & RCR_APM) != 0 && Arrays.equals(frame, 0, 6, station, 0, 6)
			|| (rcr & RCR_AB) != 0 && broadcast
			|| (rcr & RCR_AM) != 0 && (frame[0] & 1) != 0 && !broadcast;
	}
}
