package com.ibm.joscfg.services;

import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Holds a comma-separated instance string of four positional fields: logical name, instance name,
 * interface name and alias.
 */
public class JSLSimpleInstance implements Serializable {

	public JSLSimpleInstance() {
		// initialize with the hope that
		// the service.properties file has been filled
		// in when this component was put into the productization
		// directory.
		try {
		  rb = ResourceBundle.getBundle(serviceProperties);
		} catch (Exception e) {
			System.err.println("JSLSimpleInstance::JSLSimpleInstance() - " + e);
		}

		try { bundleInstanceInfo = rb.getString("bundleInstanceInfo");
		} catch (Exception e) { }

		// A missing key leaves bundleInstanceInfo as "", which yields no tokens, so all four
		// fields stay "".
		parseIt( bundleInstanceInfo ); // break the four fields up into separate internal string values
	}

	/**
	 * Parses the string again, so the four separate fields follow it.
	 */
	public void setBundleInstanceInfo (String instanceInfo) {
		bundleInstanceInfo = instanceInfo;
		logicalName = instanceName = interfaceName = aliasName = "";
		parseIt( bundleInstanceInfo );
	}

	public String getBundleInstanceInfo () { return bundleInstanceInfo; }

	/**
	 * The alias always follows the logical name, and the combined string is rebuilt from all four
	 * fields.
	 */
	public void setLogicalName (String ln) {
		logicalName = ln;
		aliasName = ln;
		bundleInstanceInfo =
			logicalName+","+
			instanceName+","+
			interfaceName+","+
			aliasName;
	}

	public String getLogicalName () { return logicalName; }

	private void parseIt(String s) { // loadName, instanceName, interfaceName, aliasName

		String name = "";

		// Returning the commas as tokens lets empty fields be counted by position. For example,
		// "a,,c,d" sets logical "a", interface "c" and alias "d", and leaves the instance name as
		// "".
		StringTokenizer st = new StringTokenizer(s, "," ,true);	// if last field is empty, make sure we still get it

		int cnt = 1;
		// After the fourth comma cnt becomes 5 and parsing stops. For example, "a,b,c,d,e" ignores
		// "e".
		while ( (st.hasMoreTokens()) && (cnt <= 4) ) {	// must not be greater than four values...
			String tok = st.nextToken();
			if (! tok.equals(",") ) {
				 if ( cnt == 1 ) { logicalName   = tok; }
				 else if ( cnt == 2 ) { instanceName  = tok; }
				 else if ( cnt == 3 ) { interfaceName = tok; }
				 else if ( cnt == 4 ) { aliasName	  = tok; }
			}
			else {
				cnt++;
			}
		}

	}

	private String bundleInstanceInfo = "";
	private String  instanceName	= "";
	private String  logicalName	= "";
	private String  interfaceName	= "";
	private String  aliasName		= "";

	private transient ResourceBundle rb;
	private String serviceProperties = "service";

}
