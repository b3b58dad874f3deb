/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.interrupts;

/** A device's source of interrupts, called when its interrupt line is raised. */
public abstract class DeviceInterruptSource {

	private final String name;
	private int level;

	protected DeviceInterruptSource(String name) {
		this.name = name;
	}

	public void setInterruptLevel(int level) {
		this.level = level;
	}

	public int getInterruptLevel() {
		return level;
	}

	public abstract boolean handleThirdLevelInterrupt(long intStatus);

	public String toString() {
		return name + " at level " + level;
	}
}
