/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.jdi;

import java.util.HashMap;
import java.util.Map;

/** The system's name space: objects bound under path names such as "/dev/ether". */
public class Env {

	private static final Map<String, Object> names = new HashMap<>();

	public static synchronized void bind(String name, Object object) {
		names.put(name, object);
	}

	public static synchronized Object lookup(String name) {
		return names.get(name);
	}
}
