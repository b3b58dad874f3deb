/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.database;

/** An entry of the system database; the driver only hands it on. */
public class Entry {
}
