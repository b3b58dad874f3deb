package com.ibm.joscfg.services;

import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * Bean holding three load-mode flags, read from the "service" bundle at construction. This class
 * does not keep the flags exclusive; only the customizer sets all three together so that exactly
 * one is true.
 */
public class JSLLoadProps implements Serializable {

	public  JSLLoadProps() {
		// initialize with the hope that
		// the service.properties file has been filled
		// in when this component was put into the productization
		// directory.
		try {
		  // Field initializers run before this body, so serviceProperties is already "service" and
		  // the flag defaults are already set.
		  rb = ResourceBundle.getBundle(serviceProperties);
		} catch (Exception e) {
			System.err.println("JSLLoadProps::JSLLoadProps() - "+e);
		}
		// If the bundle or a key is missing, the exception is swallowed and the default stays. A
		// present key counts as true only for "true" in any case, so "yes" gives false.
		try { loadsWhenMatchedToEntry = 
			Boolean.valueOf(rb.getString("loadsWhenMatchedToEntry")).booleanValue();
		} catch (Exception ee) { }
		try { loadsWhenDiscovered	  = 
			Boolean.valueOf(rb.getString("loadsWhenDiscovered")).booleanValue();
		} catch (Exception ee) { }
		try { loadsUponConnection	  = 
			Boolean.valueOf(rb.getString("loadsUponConnection")).booleanValue();
		} catch (Exception ee) { }
	}

	/**
	 * @return Gets the loadsWhenMatchedToEntry property (boolean)
	 */
	public boolean getLoadsWhenMatchedToEntry() {
		return loadsWhenMatchedToEntry;
	}
	/**
	 * Sets the loadsWhenMatchedToEntry property (boolean).
	 * @param loadsWhenMatchedToEntry The new value for the property
	 */
	public void setLoadsWhenMatchedToEntry(boolean loadsWhenMatchedToEntry) {
		this.loadsWhenMatchedToEntry = loadsWhenMatchedToEntry;
	}
	/**
	 * @return Gets the loadsWhenDiscovered property (boolean)
	 */
	public boolean getLoadsWhenDiscovered() {
		return loadsWhenDiscovered;
	}
	/**
	 * Sets the loadsWhenDiscovered property (boolean).
	 * @param loadsWhenDiscovered The new value for the property
	 */
	public void setLoadsWhenDiscovered(boolean loadsWhenDiscovered) {
		this.loadsWhenDiscovered = loadsWhenDiscovered;
	}
	/**
	 * @return Gets the loadsUponConnection property (boolean)
	 */
	public boolean getLoadsUponConnection() {
		return loadsUponConnection;
	}
	/**
	 * Sets the loadsUponConnection property (boolean).
	 * @param loadsUponConnection The new value for the property
	 */
	public void setLoadsUponConnection(boolean loadsUponConnection) {
		this.loadsUponConnection = loadsUponConnection;
	}

	protected boolean loadsWhenMatchedToEntry = false;
	protected boolean loadsWhenDiscovered     = true;
	protected boolean loadsUponConnection     = false;

	private transient ResourceBundle rb;
	private String serviceProperties = "service";

}
