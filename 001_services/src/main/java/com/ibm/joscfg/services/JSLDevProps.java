/*
 * Holds a device's resource settings, such as IRQ, DMA, port, address, match names and bus, as a
 * serializable bean. The constructor seeds each field from the same-named key in the "service"
 * bundle, the bundle the *Editor classes also read for their choices, and plain getters and
 * setters expose the values afterwards.
 */
package com.ibm.joscfg.services;

import java.io.Serializable;
import java.util.ResourceBundle;

public class JSLDevProps implements Serializable
{
	/**
	 * All fields hold text, not numbers, so an IRQ of 5 is stored as "5" just like the editor
	 * tags.
	 */
	protected String irq ;  // IRQ
	protected String sharedIrq; // sharable IRQ
	protected String dma ; // DMA channel
	protected String highdma ; // high DMA channel
	protected String ioPort ; // I/O Port
	protected String address; // address
        protected String addressSize; // address range
	protected String matchingName; // The name to match for
	protected String compatibleMatchNames; // Alternate names to match on
	protected String busName; // the type of bus
	protected String PSA; // Product specific area
  
	/**
	 * Read only in the constructor and marked transient, so serialization writes the string fields
	 * and skips the bundle.
	 */
	private transient ResourceBundle rb;
        private String serviceProperties="service"; 
 
	/**
	 * Unlike JSLBootProps, no field is derived from another after loading; a missing key simply
	 * leaves its field null.
	 */
	public JSLDevProps ()
        {
		super();
                try {
                        rb = ResourceBundle.getBundle (serviceProperties);
                } catch (Exception e) {
                        System.err.println("JSLDevProps::JSLDevProps() - " + e);
                }

                // Each lookup is wrapped separately, so a missing "irq" key does not stop
                // "sharedIrq" and the later keys from loading.
                try {   irq = rb.getString("irq");  } catch (Exception e) {}   
                try {   sharedIrq = rb.getString("sharedIrq");  } catch (Exception e) {}   
                try {   dma = rb.getString("dma");  } catch (Exception e) {}
                try {   highdma = rb.getString("highdma");  } catch (Exception e) {}
                try {   ioPort = rb.getString("ioPort");  } catch (Exception e) {}     
                try {   address = rb.getString("address");  } catch (Exception e) {}    
                try {   addressSize = rb.getString("addressSize");  } catch (Exception e) {}
                try {   matchingName = rb.getString("matchingName");  } catch (Exception e) {}
                try {   compatibleMatchNames = rb.getString("compatibleMatchNames");  } catch (Exception e) {}
                try {   busName = rb.getString("busName");  } catch (Exception e) {}
                try {   PSA = rb.getString("PSA");  } catch (Exception e) {}
	}
	public String getIrq() {return irq;}
	public void setIrq(String i) {irq = i;}

	public String getSharedIrq() {return sharedIrq;}
	public void setSharedIrq(String i) {sharedIrq = i;}

	public String getDma() {return dma;}	
	public void setDma(String i) {dma = i;}
	
	/**
	 * Here the setter precedes the getter; introspection pairs them by name, so the order has no
	 * effect.
	 */
	public void setHighdma(String i) {highdma = i;}         
        public String getHighdma() {return highdma;}

	public String getIoPort() {return ioPort;}	
	public void setIoPort(String i ) {ioPort = i;}

	public String getAddress() {return address;}
	public void setAddress(String i ) {address = i;}
        
        public String getAddressSize() {return addressSize;}   
        public void setAddressSize(String i ) {addressSize = i;}

        public String getMatchingName() {return matchingName;} 
        public void setMatchingName(String i) {matchingName = i;}

        public String getCompatibleMatchNames() {return compatibleMatchNames;} 
        public void setCompatibleMatchNames(String i) {compatibleMatchNames = i;}

	public String getBusName() {return busName;}
	public void setBusName(String i) {busName = i;}
	
	public String getPSA() {return PSA;}
	public void setPSA(String i) {PSA = i;}
}
