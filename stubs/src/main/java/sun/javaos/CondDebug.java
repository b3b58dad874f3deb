/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package sun.javaos;

/**
 * Conditional debug output: a message goes to standard error when its level is within the level
 * set for its module, by the system property CondDebug.MODULE (0, silent, by default).
 */
public class CondDebug {

	public static int getFlag(int module) {
		return Integer.getInteger("CondDebug." + module, 0);
	}

	public static void print(int module, int level, String message) {
		if (level <= getFlag(module))
			System.err.print(message);
	}

	public static void println(int module, int level, String message) {
		print(module, level, message + System.lineSeparator());
	}
}
