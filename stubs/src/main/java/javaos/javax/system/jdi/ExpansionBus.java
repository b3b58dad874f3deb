/*
 * Stand-in for the host operating system's API, written from the RTL8139A driver's calls;
 * the system itself is not in this repository.
 */
package javaos.javax.system.jdi;

import javaos.javax.system.interrupts.DeviceInterruptSource;
import javaos.javax.system.memory.AccessibleMemory;
import javaos.javax.system.memory.Address32;
import javaos.javax.system.memory.AllocationException;
import javaos.javax.system.memory.InvalidAddressException;
import javaos.javax.system.memory.Memory;
import javaos.javax.system.memory.MemoryConstraints;
import javaos.javax.system.memory.MemoryDescriptor;

/** A bus that hands its devices memory, DMA memory and interrupts. */
public interface ExpansionBus extends Bus {

	MemoryDescriptor[] getMemoryDescriptors();

	MemoryConstraints allocGenericMC(String kind);

	/** The device memory of descriptor index, placed within mc. */
	AccessibleMemory allocAccessibleMemory(int index, MemoryConstraints mc)
		throws InvalidAddressException, AllocationException;

	/** The accessible view of the given memory. */
	AccessibleMemory allocAccessibleMemory(Memory memory, MemoryConstraints mc);

	/** Fresh memory of the given size that devices can reach by DMA. */
	Memory allocDMAMemory(Address32 size, MemoryConstraints mc);

	Memory getSubRangeDMA(Memory memory, Address32 offset, Address32 size)
		throws InvalidAddressException, AllocationException;

	AccessibleMemory getSubRangeAM(AccessibleMemory memory, Address32 offset, Address32 size)
		throws InvalidAddressException, AllocationException;

	void connectInterruptSource(DeviceInterruptSource source);
}
