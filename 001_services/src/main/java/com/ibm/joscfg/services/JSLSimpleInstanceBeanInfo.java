/*
 * Exposes two properties of JSLSimpleInstance to JavaBeans tools: the combined bundleInstanceInfo
 * string, which is hidden, and logicalName, which is shown for editing. Because setLogicalName
 * rebuilds bundleInstanceInfo, editing the visible name also updates the hidden string.
 */
package com.ibm.joscfg.services;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class JSLSimpleInstanceBeanInfo extends SimpleBeanInfo {

	public JSLSimpleInstanceBeanInfo() {
		try {
		  rb = ResourceBundle.getBundle("com.ibm.joscfg.services.mri.JSLPropsResource");
		} catch (Exception e) {
			System.err.println("JSLSimpleInstanceBeanInfo::Exception loading JSLPropsResource resource file:" + e);
		}
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PD1 = new PropertyDescriptor("bundleInstanceInfo", (jslSimpleInstanceClass==null ? jslSimpleInstanceClass = loadClass ("com.ibm.joscfg.services.JSLSimpleInstance") : jslSimpleInstanceClass));
			// Missing display text is ignored without any log, leaving the default name and
			// description.
			try {
				PD1.setDisplayName(rb.getString("bundleInstanceInfo.DisplayName"));
				PD1.setShortDescription(rb.getString("bundleInstanceInfo.ShortDescription"));
			} catch (Exception e) { } 
			// Hidden is set after the text, so the descriptor keeps its labels but is flagged for
			// tools not to show to users.
			PD1.setHidden(true);  // this value shouldn't ever be modified by the customizer

			PD2 = new PropertyDescriptor("logicalName", (jslSimpleInstanceClass==null ? jslSimpleInstanceClass = loadClass ("com.ibm.joscfg.services.JSLSimpleInstance") : jslSimpleInstanceClass));
			try {
				PD2.setDisplayName(rb.getString("logicalName.DisplayName"));
				PD2.setShortDescription(rb.getString("logicalName.ShortDescription"));
			} catch (Exception e) { } 
		} catch (IntrospectionException e) {
			System.err.println("JSLSimpleInstanceBeanInfo:: PropertyDescriptor problem. e="+e);
			// An introspection failure ends the JVM with status 99 instead of returning a partial
			// array.
			System.exit(99);
		}

		PropertyDescriptor[] pds = {
		  PD1, PD2
		};
		return pds;
	}

	/**
	 * Reassigned on each call to getPropertyDescriptors.
	 */
	protected PropertyDescriptor PD1;
	protected PropertyDescriptor PD2;

	private ResourceBundle rb;

	static  Class jslSimpleInstanceClass;	
    
	static Class loadClass (String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
