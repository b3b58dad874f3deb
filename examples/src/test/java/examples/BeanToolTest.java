/*
 * Runs BeanTool.main for each bean with System.out captured, then looks for whole lines of the
 * printed sheet. This covers refusals, tag lists, hidden markers and the values left after all the
 * property=value arguments were applied in order.
 */
package examples;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * Each property-sheet job, run through the example as a builder tool: Introspector, BeanInfo,
 * editor, setter.
 */
class BeanToolTest {

	static String sheet(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The finally block restores System.out even if main throws, so later output is not
		// swallowed.
		System.setOut(new PrintStream(buffer, true));
		try {
			BeanTool.main(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	static void assertLines(String sheet, String... lines) {
		for (String line : lines)
			assertTrue(sheet.contains(line + System.lineSeparator()), () -> line + " not in\n" + sheet);
	}

	@Test
	void bundleSettings() throws Exception {
		// The second URL does not end with RTL8139A.jar, so it is dropped silently and the first
		// one stays.
		assertLines(sheet("JSLProps", "bundleURL=http://host/RTL8139A.jar", "bundleURL=http://host/other.jar"),
				"Bundle URL - Where the service bundle is loaded from = http://host/RTL8139A.jar",
				"(hidden) bundleInitClassName - bundleInitClassName = sun.javaos.RTL8139A.RTL8139A",
				"(hidden) isBusinessCard - isBusinessCard = true [True, False]");
		assertLines(sheet("JSLBootProps", "MCFBundleURL=http://mcf/"),
				"Bundle URL - Where the service bundle is loaded from = file:/javaos/mcf/drivers/RTL8139A.jar",
				"(hidden) bundleURL - bundleURL = file:/javaos/drivers/RTL8139A.jar",
				"Class path - Class path of the bundle = RTL8139A.jar");
	}

	@Test
	void deviceSettingsThroughTheirEditors() throws Exception {
		// irq=4 is refused because it is not a tag, and irq stays at the 5 set before it. The
		// other values are tags and are taken.
		assertLines(sheet("JSLDevProps", "irq=5", "irq=4", "sharedIrq=10", "dma=3", "highdma=6",
				"ioPort=0xE400", "address=0xFEBFE000", "PSA=abc"),
				"irq: 4 refused, not one of [3, 5, 7, 9, 10, 11, 12, 15]",
				"IRQ - Interrupt request line = 5 [3, 5, 7, 9, 10, 11, 12, 15]",
				"Shared IRQ - Interrupt request line that can be shared = 10 [9, 10, 11, 12]",
				"DMA channel - DMA channel = 3 [0, 1, 3]",
				"High DMA channel - High (16-bit) DMA channel = 6 [5, 6, 7]",
				"I/O port - Base I/O port = 0xE400 [0xE000, 0xE400, 0xE800, 0xEC00]",
				"Memory address - Base memory address = 0xFEBFE000 [0xFEBFF000, 0xFEBFE000]",
				"Product specific area - Product specific data = abc",
				"(hidden) Address range - Size of the memory address range = 0x100");
	}

	@Test
	void instanceSettings() throws Exception {
		assertLines(sheet("JSLHiddenInstance"),
				"(hidden) Instances - Instance records: logical,instance,interface,alias joined by : = ether,RTL8139A-0,EthernetDevice,/dev/ether");
		// One logical name sets both the logical field and the alias field of the record.
		assertLines(sheet("JSLSimpleInstance", "logicalName=lan"),
				"Logical name - Logical name of the instance, also used as its alias = lan",
				"(hidden) Instances - Instance records: logical,instance,interface,alias joined by : = lan,RTL8139A-0,EthernetDevice,lan");
	}

	@Test
	void loadFlags() throws Exception {
		// The editor's tag is "True" and the sheet prints true. Here loadsWhenDiscovered stays
		// true next to loadsUponConnection, unlike the customizer's rule of one flag.
		assertLines(sheet("JSLSimpleLoad", "loadsUponConnection=True"),
				"(hidden) Load when discovered - Load the service when its device is discovered = true [True, False]",
				"(hidden) Load upon connection - Load the service when a client connects to it = true [True, False]",
				"(hidden) Load when matched to an entry - Load the service when it is matched to a database entry = false [True, False]");
		assertLines(sheet("JSLMountEarly", "mount_early=False"), "(hidden) mount_early - mount_early = false [True, False]");
		assertLines(sheet("PowerManagementEditor", "powerManagerWakeUp=True"),
				"Power manager wake-up - Wake the system through the power manager = true [True, False]");
	}

	@Test
	void privateSettingsThroughTheirEditors() throws Exception {
		// hd is not the only tag, none, so it is refused before any setter runs. "abc" fails in
		// parsing and is reported by its cause. The later "1234" is cut to 123, and 150 becomes
		// 100. Volume and record level print no tag list.
		assertLines(sheet("PrivateProps", "protocol_type=ieee802.3", "resolution=hd", "mem_mapped_io=true",
				"inputDevice=none", "selection1=full", "volume=150", "recordLevel=abc", "recordLevel=1234"),
				"resolution: hd refused, not one of [none]",
				"recordLevel: abc refused, java.lang.NumberFormatException: For input string: \"abc\"",
				"Protocol type - Link protocol = ieee802.3 [ethernet, ieee802.3]",
				"Resolution - Resolution = none [none]",
				"Memory-mapped I/O - Reach the registers through memory instead of I/O ports = true [true, false]",
				"Input device - Input device = none [none]",
				"Duplex - Duplex = full [auto, half, full]",
				"Volume - Volume, 0 to 100 = 100",
				"Record level - Record level, 0 to 100 = 123");
	}
}
