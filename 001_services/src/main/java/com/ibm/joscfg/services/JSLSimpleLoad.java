/*
 * Holds three boolean load-timing flags as a serializable bean, sets them in the constructor from
 * the "service" resource bundle, and exposes each through a get/set pair. Each flag starts false
 * and is read on its own, so one missing or unreadable key leaves only that flag false.
 */
package com.ibm.joscfg.services;

import java.util.ResourceBundle;

public class JSLSimpleLoad implements java.io.Serializable   {
    protected boolean loadsWhenDiscovered = false;
    protected boolean loadsWhenMatchedToEntry = false;
    protected boolean loadsUponConnection = false;
    private transient ResourceBundle rb;
 
    private String serviceProperties = "service";
    
    public JSLSimpleLoad()  {
    	try {
    		// If this lookup fails, rb stays null, and each read below throws NullPointerException
    		// into its empty catch, so all three flags stay false.
    		rb = ResourceBundle.getBundle(serviceProperties);
    	}
    	catch (Exception e) {
    		System.err.println("JSLSimpleLoad::JSLSimpleLoad() - " + e);
    	}
    	
    	try {
    		// Boolean.valueOf gives true only for "true" in any letter case; values such as "yes"
    		// or "1" give false.
    		loadsWhenDiscovered = (Boolean.valueOf(rb.getString("loadsWhenDiscovered"))).booleanValue();
    	}
    	catch (Exception e) {
    	}
    	
    	try {
    		loadsWhenMatchedToEntry = (Boolean.valueOf(rb.getString("loadsWhenMatchedToEntry"))).booleanValue();
    	}
    	catch (Exception e) {
    	}

    	try {
    		loadsUponConnection = (Boolean.valueOf(rb.getString("loadsUponConnection"))).booleanValue();
    	}
    	catch (Exception e) {
    	}
    }

    public boolean getLoadsWhenMatchedToEntry()  
    {
        return loadsWhenMatchedToEntry;
    }
    public void setLoadsWhenMatchedToEntry(boolean loadsWhenMatchedToEntry)
    {
        this.loadsWhenMatchedToEntry = loadsWhenMatchedToEntry;
    }

    public boolean getLoadsWhenDiscovered()  
    {
        return loadsWhenDiscovered;
    }
    public void setLoadsWhenDiscovered(boolean loadsWhenDiscovered)  {
        this.loadsWhenDiscovered = loadsWhenDiscovered;
    }

    public boolean getLoadsUponConnection()  
    {
        return loadsUponConnection;
    }
    public void setLoadsUponConnection(boolean loadsUponConnection)  {
        this.loadsUponConnection = loadsUponConnection;
    }
}
