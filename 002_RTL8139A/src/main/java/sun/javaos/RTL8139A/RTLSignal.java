/*
 * Declares an empty final class with no members or behavior.
 */
package sun.javaos.RTL8139A;

final class RTLSignal {
}
