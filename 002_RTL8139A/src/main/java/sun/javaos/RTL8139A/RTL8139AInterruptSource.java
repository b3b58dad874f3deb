/*
 * Registers at the driver's IRQ level and forwards each interrupt to the driver's handleInterrupt,
 * ignoring the status value and always reporting it handled.
 */
package sun.javaos.RTL8139A;

import javaos.javax.system.interrupts.DeviceInterruptSource;

public class RTL8139AInterruptSource extends DeviceInterruptSource
{
  private RTL8139A rtl8139a;

  public RTL8139AInterruptSource( String name, RTL8139A rtl8139a)
  {
    super( name);
    this.rtl8139a = rtl8139a;
    this.setInterruptLevel( rtl8139a.getIrq());
  }

  public boolean handleThirdLevelInterrupt( long intStatus)
  {
    rtl8139a.handleInterrupt();
    return( true);
  }

}
