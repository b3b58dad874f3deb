/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.jdi;

/** The network layer above a device driver: it takes the frames that the device receives. */
public interface NetworkDriver {

	void input(Packet packet);
}
