/*
 * Stand-in for the host operating system's PCI bus, written from the RTL8139A driver's calls;
 * the system and its bus are not in this repository.
 */
package javaos.javax.system.jdi;

import java.util.ArrayList;
import java.util.List;

import javaos.javax.system.interrupts.DeviceInterruptSource;
import javaos.javax.system.memory.AccessibleMemory;
import javaos.javax.system.memory.Address32;
import javaos.javax.system.memory.AllocationException;
import javaos.javax.system.memory.InvalidAddressException;
import javaos.javax.system.memory.Memory;
import javaos.javax.system.memory.MemoryConstraints;
import javaos.javax.system.memory.MemoryDescriptor;
import javaos.javax.system.memory.PhysicalMemory;

/**
 * A PCI bus with one device: its register window is the device's one memory range, named "io".
 * DMA memory is handed out at rising physical addresses, where the device reaches it.
 */
public class PCIBus implements ExpansionBus, PCIBusManager {

	private final int intLine;
	private final MemoryDescriptor[] descriptors = {new MemoryDescriptor(new PCIDeviceInfo("io"))};
	private final List<PhysicalMemory> dma = new ArrayList<>();
	private int nextFree = 0x00100000;
	private PhysicalMemory registers;
	private DeviceInterruptSource source;

	public PCIBus(int intLine) {
		this.intLine = intLine;
	}

	/** Puts the device, known by its register window at its port base, on the bus. */
	public void plug(PhysicalMemory registers) {
		this.registers = registers;
	}

	public MemoryDescriptor[] getMemoryDescriptors() {
		return descriptors;
	}

	public MemoryConstraints allocGenericMC(String kind) {
		return new MemoryConstraints();
	}

	public AccessibleMemory allocAccessibleMemory(int index, MemoryConstraints mc)
		throws InvalidAddressException, AllocationException {
		if (index < 0 || index >= descriptors.length || registers == null)
			throw new InvalidAddressException("no device memory " + index);
		if (mc == null || !mc.allows(registers.getMemBaseAddr().intValue()))
			throw new AllocationException(registers + " lies outside the constraints");
		return registers;
	}

	public AccessibleMemory allocAccessibleMemory(Memory memory, MemoryConstraints mc) {
		return (PhysicalMemory)memory;
	}

	public Memory allocDMAMemory(Address32 size, MemoryConstraints mc) {
		PhysicalMemory memory = new PhysicalMemory(nextFree, size.intValue());
		nextFree += (size.intValue() + 0xFFF) & ~0xFFF;
		dma.add(memory);
		return memory;
	}

	public Memory getSubRangeDMA(Memory memory, Address32 offset, Address32 size) throws InvalidAddressException {
		return ((PhysicalMemory)memory).subRange(offset.intValue(), size.intValue());
	}

	public AccessibleMemory getSubRangeAM(AccessibleMemory memory, Address32 offset, Address32 size)
		throws InvalidAddressException {
		return ((PhysicalMemory)memory).subRange(offset.intValue(), size.intValue());
	}

	public void connectInterruptSource(DeviceInterruptSource source) {
		this.source = source;
	}

	public int getIntLine() {
		return intLine;
	}

	/** The device raises its interrupt line: the source connected at that level handles it. */
	public void interrupt() {
		if (source != null && source.getInterruptLevel() == intLine)
			source.handleThirdLevelInterrupt(intLine);
	}

	/** The device reads DMA memory at a physical address. */
	public void dmaRead(int address, byte[] array, int offset, int length) {
		PhysicalMemory memory = at(address);
		memory.getBytes(address - memory.getMemBaseAddr().intValue(), array, offset, length);
	}

	/** The device writes DMA memory at a physical address. */
	public void dmaWrite(int address, byte[] array, int offset, int length) {
		PhysicalMemory memory = at(address);
		memory.setBytes(address - memory.getMemBaseAddr().intValue(), array, offset, length);
	}

	private PhysicalMemory at(int address) {
		for (PhysicalMemory memory : dma) {
			int base = memory.getMemBaseAddr().intValue();
			if (address >= base && address < base + memory.size())
				return memory;
		}
		throw new IllegalArgumentException("no DMA memory at 0x" + Integer.toHexString(address));
	}
}
