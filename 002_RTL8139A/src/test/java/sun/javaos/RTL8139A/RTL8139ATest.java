/*
 * Runs the RTL8139A driver against the RTL8139AChip model on a PCIBus. JUnit creates a new
 * instance for each test, so each test gets a fresh bus, chip and up list. A driver is enabled
 * with a receiver that copies every packet it passes up into up. Frames come in through
 * chip.receive, and the frames the driver sends are read back from chip.wire and from the chip's
 * registers.
 */
package sun.javaos.RTL8139A;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hardware.RTL8139AChip;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javaos.javax.system.database.Entry;
import javaos.javax.system.jdi.Env;
import javaos.javax.system.jdi.PCIBus;
import javaos.javax.system.jdi.Packet;

import org.junit.jupiter.api.Test;

/** The driver on the stand-in PCI bus and chip. */
class RTL8139ATest {

	/**
	 * 48-bit station addresses held in longs. BROADCAST is all ones.
	 */
	static final long MAC = 0x001122334455L;
	static final long PEER = 0x66778899AABBL;
	static final long BROADCAST = 0xFFFFFFFFFFFFL;

	PCIBus bus = new PCIBus(11);
	RTL8139AChip chip = new RTL8139AChip(bus, 0xE000, MAC, 0x8139);
	List<byte[]> up = new ArrayList<>();

	RTL8139A enabled(RTL8139A driver) {
		// Copies dataLength bytes from offset 0, so up holds whole frames with their headers.
		driver.enable(p -> {
			byte[] frame = new byte[p.dataLength()];
			p.getBytes(0, frame, 0, frame.length);
			up.add(frame);
		});
		return driver;
	}

	/** A driver on a fresh chip, constructed as createInstance does. */
	RTL8139A fresh() throws Exception {
		return enabled(new RTL8139A(bus, new Entry()));
	}

	static byte[] frame(long dst, long src, int type, int payload, int seed) {
		// Writes dst, src and type big endian, each address as its top 16 bits and then its low
		// 32. Payload bytes are seed plus their position, so with seed 1 the first payload byte,
		// at position 14, is 15.
		ByteBuffer b = ByteBuffer.allocate(14 + payload);
		b.putShort((short)(dst >> 32)).putInt((int)dst).putShort((short)(src >> 32)).putInt((int)src).putShort((short)type);
		while (b.hasRemaining())
			b.put((byte)(seed + b.position()));
		return b.array();
	}

	static void send(RTL8139A driver, long dst, int type, byte[] payload) {
		// Asks for room for headerHint header bytes ahead of the payload and puts the payload at
		// offset 0. output adds the header for dst and type.
		Packet p = driver.getTransmitPacket(driver.headerHint(), payload.length);
		p.putBytes(payload, 0, 0, payload.length);
		driver.output(p, type, dst);
	}

	@Test
	void loadingTheServiceReadsTheEepromAndBindsOneDriver() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The CondDebug.2000 property turns on the driver's debug lines on System.err. The finally
		// block restores the stream and clears the property, even if creation fails.
		System.setProperty("CondDebug.2000", "3");
		System.setErr(new PrintStream(log, true));
		Object driver;
		try {
			driver = RTL8139A.createInstance(new Entry(), "/dev/ether", bus, null, null);
		} finally {
			System.setErr(err);
			System.clearProperty("CondDebug.2000");
		}
		assertTrue(log.toString().contains("RTL8139A deviceId = 0x8139"), log::toString);
		assertSame(driver, Env.lookup("/dev/ether"));
		// A second createInstance, on a new bus, returns the driver already bound, and Env finds
		// that driver under its name.
		assertSame(driver, RTL8139A.createInstance(new Entry(), "/dev/ether", new PCIBus(11), null, null));
		assertEquals(MAC, ((RTL8139A)driver).getLocalAddress());
		// 0x38 is the chip's CAPR, still at 0xFFF0, the value the chip sets for an empty ring.
		assertEquals((short)0xFFF0, chip.getShort(0x38));
		enabled((RTL8139A)driver);
		byte[] frame = frame(MAC, PEER, 0x0800, 46, 1);
		chip.receive(frame);
		// The frame passed up equals the one received, so the CRC the chip appends is not passed
		// up.
		assertArrayEquals(frame, up.get(0));
	}

	@Test
	void sendingBuildsTheHeaderPadsShortFramesAndRotatesDescriptors() throws Exception {
		RTL8139A driver = fresh();
		for (int n = 0; n < 5; n++)
			send(driver, BROADCAST, 0x0806, "hello".repeat(n * 20 + 1).getBytes());
		byte[] first = chip.wire.get(0);
		assertEquals(60, first.length);
		assertArrayEquals(Arrays.copyOf(frame(BROADCAST, MAC, 0x0806, 0, 0), 14), Arrays.copyOf(first, 14));
		assertEquals("hello" + " ".repeat(41), new String(first, 14, 46));
		assertEquals(14 + 105, chip.wire.get(1).length);
		assertEquals("hello".repeat(21), new String(chip.wire.get(1), 14, 105));
		assertEquals(5, chip.wire.size());
		// The four TSAD registers, from 0x20, point at buffers 1600 bytes apart.
		int base = chip.getInt(0x20);
		for (int n = 1; n < 4; n++)
			assertEquals(base + 1600 * n, chip.getInt(0x20 + 4 * n));
		// The low 13 bits of TSD0 are the size, the same mask the chip reads.
		assertEquals(14 + 405, chip.getInt(0x10) & 0x1FFF);	// the fifth frame took descriptor 0 again
	}

	@Test
	void framesWaitForTheirDescriptorWhileTheWireIsBusy() throws Exception {
		RTL8139A driver = fresh();
		// While the wire is busy, the chip queues each descriptor it is handed and sets no OWN
		// bit. The sender therefore fills four descriptors and blocks on the fifth until the first
		// is sent. join(300) gives it that time; freeing the wire sends the queue in order, and
		// the sender then finishes.
		chip.setWireBusy(true);
		Thread sender = new Thread(() -> {
			for (int n = 0; n < 6; n++)
				send(driver, PEER, 0x0800, ("frame" + n).getBytes());
		});
		sender.start();
		sender.join(300);	// four frames fill the descriptors; the fifth waits for the first
		chip.setWireBusy(false);
		sender.join();
		assertEquals(6, chip.wire.size());
		for (int n = 0; n < 6; n++)
			assertEquals("frame" + n, new String(chip.wire.get(n), 14, 6));
	}

	@Test
	void anOversizedPacketIsDiscardedAndRefused() throws Exception {
		RTL8139A driver = fresh();
		int discards = driver.getStatistic(19);
		send(driver, PEER, 0x0800, new byte[1500]);
		// 1500 bytes of payload make a 1514-byte frame, which is sent. 1779 bytes make a 1793-byte
		// frame, which is refused with an Error and raises statistic 19 by one, without reaching
		// the wire.
		assertThrows(Error.class, () -> send(driver, PEER, 0x0800, new byte[1792 - 13]));
		assertEquals(discards + 1, driver.getStatistic(19));
		assertEquals(1, chip.wire.size());
		assertEquals(1514, chip.wire.get(0).length);
	}

	@Test
	void receivingManyFramesAcrossTheRingEnd() throws Exception {
		fresh();
		List<byte[]> sent = new ArrayList<>();
		for (int n = 0; n < 50; n++) {	// 50 frames of 1504 bytes in the ring: the 44th wraps
			// Lengths vary with n % 3, so the chip's rounding of CBR up to a 4-byte boundary adds
			// different amounts of padding.
			sent.add(frame(MAC, PEER, 0x0800, 1486 - n % 3, n));
			chip.receive(sent.get(n));
		}
		// Without promiscuous mode, a frame for PEER is dropped, so up keeps the 50 frames.
		chip.receive(frame(PEER, MAC, 0x0800, 46, 0));	// not for this station
		assertEquals(sent.size(), up.size());
		for (int n = 0; n < sent.size(); n++)
			assertArrayEquals(sent.get(n), up.get(n), "frame " + n);
	}

	@Test
	void statisticsAndReportCountLengthErrors() throws Exception {
		RTL8139A driver = fresh();
		// Statistic 16 rises by the 114 octets of the frame sent, 14 header bytes and 100 payload
		// bytes.
		int sent = driver.getStatistic(16);
		send(driver, PEER, 0x0800, new byte[100]);
		chip.receive(frame(MAC, PEER, 0x0800, 1788 - 14, 0));	// 1792 bytes with its CRC: taken
		chip.receive(frame(MAC, PEER, 0x0800, 1789 - 14, 0));	// 1793: a length error
		assertEquals(1, up.size());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		driver.report(new PrintStream(out, true));
		String report = out.toString();
		// The report prints each address byte without a leading zero.
		assertTrue(report.contains("RTL8139A ethernet. Address = 0:11:22:33:44:55"), report);
		assertTrue(report.contains("Received 1 packets with 0 errors."), report);
		assertTrue(report.contains("    1 receive length errors."), report);
		assertEquals(sent + 114, driver.getStatistic(16));	// octets of the 114-byte frame
		assertEquals(6, driver.getStatistic(3));
		assertEquals(1500, driver.getStatistic(4));
		assertEquals(-1, driver.getStatistic(2));
		assertEquals("10/100Mbps Fast Ethernet interface", driver.interfaceDescription());
		assertEquals(1514, driver.getMtu());
		assertEquals(14, driver.headerHint());
	}

	@Test
	void promiscuousModeTakesFramesForOtherStationsOnlyWhileOn() throws Exception {
		RTL8139A driver = fresh();
		// The first byte 0x02 has its low bit clear, so this frame is neither broadcast nor
		// multicast. Only the frame received while promiscuous mode is on passes.
		byte[] other = frame(0x020000000009L, PEER, 0x0800, 46, 0);
		chip.receive(other);
		driver.enablePromiscuous();
		chip.receive(other);
		driver.disablePromiscuous();
		chip.receive(other);
		assertEquals(1, up.size());
	}

	@Test
	void multicastFramesPassWhileAnAddressIsAdded() throws Exception {
		RTL8139A driver = fresh();
		// The first byte 0x01 sets the multicast bit. The frame passes while any address is added,
		// because the chip accepts all multicast once it is allowed, whatever the group. It passes
		// twice: after both adds and after the first delete.
		long group = 0x01005E000001L;
		byte[] multicast = frame(group, PEER, 0x0800, 46, 0);
		chip.receive(multicast);	// no address added: dropped
		driver.addMulticast(group);
		driver.addMulticast(0x01005E000002L);
		chip.receive(multicast);
		driver.deleteMulticast(group);
		chip.receive(multicast);	// one address still added
		driver.deleteMulticast(0x01005E000002L);
		chip.receive(multicast);	// none left: dropped
		assertEquals(2, up.size());
	}

	@Test
	void aGoodFrameAfterABadSizeIsPassedUp() throws Exception {
		fresh();
		// An 1814-byte frame is dropped, and the good frame after it must still be read from the
		// right place in the ring.
		chip.receive(frame(MAC, PEER, 0x0800, 1800, 0));
		byte[] good = frame(MAC, PEER, 0x0800, 46, 7);
		chip.receive(good);
		assertEquals(1, up.size());
		assertArrayEquals(good, up.get(0));
	}
}
