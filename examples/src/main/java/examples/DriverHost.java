/*
 * Plays the operating system's role for the RTL8139A driver. It builds a bus and a chip with the
 * chosen MAC, has createInstance bind the driver to /dev/ether, starts it, looks it up by that
 * name and enables it with a receiver that prints each frame passed up. Each remaining argument is
 * a command that consumes its operands: send goes through the driver and prints what the chip put
 * on the wire, and recv hands a built frame to chip.receive.
 */
package examples;

import hardware.RTL8139AChip;
import javaos.javax.system.database.Entry;
import javaos.javax.system.jdi.Env;
import javaos.javax.system.jdi.EthernetDevice;
import javaos.javax.system.jdi.NetworkDeviceDriver;
import javaos.javax.system.jdi.Packet;
import javaos.javax.system.jdi.PCIBus;
import sun.javaos.RTL8139A.RTL8139A;

/**
 * Does the operating system's part for the RTL8139A driver, on the stand-in PCI bus and chip:
 * DriverHost [mac ADDR] [send DST TYPE PAYLOAD | recv DST SRC TYPE PAYLOAD | promisc on|off
 * | multicast add|del ADDR | report] ...
 */
public class DriverHost {

	public static void main(String[] args) throws Exception {
		int i = 0;
		long mac = 0x525400123456L;
		// The mac option is recognized only as the first two arguments.
		if (args.length > 1 && args[0].equals("mac")) {
			mac = address(args[1]);
			i = 2;
		}
		PCIBus bus = new PCIBus(11);
		RTL8139AChip chip = new RTL8139AChip(bus, 0xE000, mac, 0x8139);
		Entry card = new Entry();
		// createInstance has to bind the name before start and lookup can use it.
		RTL8139A.createInstance(card, "/dev/ether", bus, null, null);
		RTL8139A.start(card);
		NetworkDeviceDriver ether = (NetworkDeviceDriver)Env.lookup("/dev/ether");
		System.out.println("/dev/ether: " + ether.interfaceDescription() + ", address "
				+ address(((EthernetDevice)ether).getLocalAddress()) + ", MTU " + ether.getMtu());
		ether.enable(packet -> {
			byte[] frame = new byte[packet.dataLength()];
			packet.getBytes(0, frame, 0, frame.length);
			System.out.println("up:   " + frame(frame));
		});
		for (; i < args.length; i++) {
			switch (args[i]) {
			case "send":
				byte[] payload = args[i + 3].getBytes();
				Packet p = ether.getTransmitPacket(ether.headerHint(), payload.length);
				p.putBytes(payload, 0, 0, payload.length);
				try {
					// TYPE is hex. An oversized payload makes output throw an Error, which is
					// printed as a refusal and nothing more.
					ether.output(p, Integer.parseInt(args[i + 2], 16), address(args[i + 1]));
					System.out.println("wire: " + frame(chip.wire.get(chip.wire.size() - 1)));
				} catch (Error e) {
					System.out.println("refused: " + e.getMessage());
				}
				// Skips the three operands; the loop's i++ then moves to the next command.
				i += 3;
				break;
			case "recv":
				byte[] data = args[i + 4].getBytes();
				byte[] frame = new byte[14 + data.length];
				long dst = address(args[i + 1]), src = address(args[i + 2]);
				// Writes each address big endian. Byte b takes bits 47-8b down, so byte 0 is
				// shifted by 40.
				for (int b = 0; b < 6; b++) {
					frame[b] = (byte)(dst >> (40 - 8 * b));
					frame[6 + b] = (byte)(src >> (40 - 8 * b));
				}
				int type = Integer.parseInt(args[i + 3], 16);
				frame[12] = (byte)(type >> 8);
				frame[13] = (byte)type;
				System.arraycopy(data, 0, frame, 14, data.length);
				System.out.println("recv: " + frame(frame));
				chip.receive(frame);
				i += 4;
				break;
			case "promisc":
				// The pre-increment consumes the operand, so the loop continues after it.
				if (args[++i].equals("on"))
					((EthernetDevice)ether).enablePromiscuous();
				else
					((EthernetDevice)ether).disablePromiscuous();
				break;
			case "multicast":
				if (args[++i].equals("add"))
					((EthernetDevice)ether).addMulticast(address(args[++i]));
				else
					((EthernetDevice)ether).deleteMulticast(address(args[++i]));
				break;
			case "report":
				ether.report(System.out);
				StringBuilder stats = new StringBuilder("statistics:");
				// Prints statistics 1 to 21 with their numbers.
				for (int n = 1; n <= 21; n++)
					stats.append(' ').append(n).append('=').append(ether.getStatistic(n));
				System.out.println(stats);
				break;
			default:
				System.out.println(args[i] + ": unknown");
			}
		}
	}

	static long address(String text) {
		// Colons are dropped and the rest is read as hex, so "52:54:00:12:34:56" gives
		// 0x525400123456.
		return Long.parseLong(text.replace(":", ""), 16);
	}

	static String address(long address) {
		// Pads to 12 hex digits and puts a colon after each pair except the last, so 0x1122334455
		// gives "00:11:22:33:44:55".
		return String.format("%012x", address).replaceAll("(..)(?!$)", "$1:");
	}

	static String frame(byte[] f) {
		// Needs at least 14 bytes. The payload is decoded with the platform charset.
		return address(bytes(f, 0)) + " <- " + address(bytes(f, 6)) + String.format(" type %02x%02x", f[12], f[13])
				+ " \"" + new String(f, 14, f.length - 14) + "\" (" + f.length + " bytes)";
	}

	static long bytes(byte[] f, int offset) {
		long value = 0;
		// Builds the value big endian; & 0xFF stops a negative byte from filling the upper bits
		// with ones.
		for (int b = 0; b < 6; b++)
			value = value << 8 | (f[offset + b] & 0xFF);
		return value;
	}
}
