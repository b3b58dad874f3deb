/*
 * A serializable bean holding one wake-up flag, set from the "powerManagerWakeUp" key of the
 * "service" bundle and false otherwise.
 */
package com.ibm.joscfg.services;

import java.util.ResourceBundle;

public class PowerManagementEditor implements java.io.Serializable   {

	private boolean powerManagerWakeUp;
	private transient ResourceBundle rb;
 
    public PowerManagementEditor()  {
      	
		try {
    		// serviceProperties is declared further down, but field initializers run before the
    		// constructor body, so it already holds "service" here.
    		rb = ResourceBundle.getBundle(serviceProperties);
    	}
    	catch (Exception e) {
    		System.err.println("PowerManagementEditor::PowerManagementEditor() - " + e);
    	}
    	
    	String tmp = "false";
    	
    	try {
    		tmp = rb.getString("powerManagerWakeUp");
    	}
    	catch (Exception e) {
    	}
		
		// A missing bundle or key leaves "false" in place; only "true" in any letter case gives
		// true.
		powerManagerWakeUp= (Boolean.valueOf(tmp)).booleanValue();
		
    }

	public void setPowerManagerWakeUp (boolean powerManagerWakeUp)  {
      this.powerManagerWakeUp= powerManagerWakeUp;
    }

	public boolean getPowerManagerWakeUp () {
		return powerManagerWakeUp;
    }
    
    private String serviceProperties = "service";
}
