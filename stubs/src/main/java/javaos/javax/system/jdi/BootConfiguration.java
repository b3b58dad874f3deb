/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.jdi;

/** A device's configuration as the boot loader found it. */
public interface BootConfiguration {
}
