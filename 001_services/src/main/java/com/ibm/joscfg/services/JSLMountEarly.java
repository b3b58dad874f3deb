package com.ibm.joscfg.services;

import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * Bean with a single mount_early flag, read from the "service" bundle.
 */
public class JSLMountEarly implements Serializable {

	public JSLMountEarly() {
		// initialize with the hope that
		// the service.properties file has been filled
		// in when this component was put into the productization
		// directory.

		try {
		  // On failure rb stays null, and the lookup below then throws and is ignored.
		  rb = ResourceBundle.getBundle(serviceProperties);
		} catch (Exception e) {
			System.err.println("JSLMountEarly::JSLMountEarly() - " + e);
		}

		// A missing key leaves the default true. Any value other than "true" (any case) sets it to
		// false.
		try { mount_early  = 
               Boolean.valueOf(rb.getString("mount_early")).booleanValue();
		} catch (Exception ee) { }
	}

	/**
	 * @return Gets the mount_early property (boolean)
	 */
	public boolean getMount_early() {
		return mount_early;
	}
	/**
	 * Sets the mount_early property (boolean).
	 * @param mount_early The new value for the property
	 */
	public void setMount_early(boolean mount_early) {
		this.mount_early = mount_early;
	}

	// Bean Properties
	protected boolean     mount_early  = true;

	private transient ResourceBundle rb;
	private String serviceProperties = "service";			 // base name of property file.
}
