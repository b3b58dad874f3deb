/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.jdi;

import java.io.PrintStream;

import javaos.javax.system.database.Entry;

/** A network device driver, as the network layer sees it. */
public abstract class NetworkDeviceDriver {

	protected NetworkDeviceDriver(Entry businessCard, Bus bus) {
	}

	protected abstract void openDriver() throws DeviceException;

	protected abstract void closeDriver() throws DeviceException;

	public abstract BootConfiguration getConfig();

	/** Hands the driver the network layer that takes its received frames. */
	public abstract void enable(NetworkDriver driver);

	/** A packet with room for prepend header bytes before channelData bytes of data. */
	public abstract Packet getTransmitPacket(int prepend, int channelData);

	/** The header bytes to leave room for before the data. */
	public abstract int headerHint();

	/** Sends the packet to linkAddr, with hwType as the frame type. */
	public abstract void output(Packet packet, int hwType, long linkAddr);

	public abstract void returnTx(Packet packet);

	public abstract int getMtu();

	public abstract int getHwType();

	/** The interface statistic of the given type, or -1. */
	public abstract int getStatistic(int type);

	public abstract String interfaceDescription();

	public abstract void report(PrintStream pstream);
}
