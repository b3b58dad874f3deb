/*
 * Gives JavaBeans tools one descriptor, for the mount_early flag of JSLMountEarly, and marks it
 * hidden so it is not offered to users for editing.
 */
package com.ibm.joscfg.services;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class JSLMountEarlyBeanInfo extends SimpleBeanInfo {

	public JSLMountEarlyBeanInfo() {
		try {
		  rb = ResourceBundle.getBundle("com.ibm.joscfg.services.mri.JSLPropsResource");
		} catch (Exception e) {
			System.err.println("JSLMountEarlyBeanInfo::Exception loading JSLPropsResource resource file:" + e);
		}
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// The name maps to getMount_early and setMount_early by the bean naming pattern. The
			// descriptor is rebuilt and stored in PD1 on every call.
			PD1 = new PropertyDescriptor("mount_early", (jslMountEarlyClass==null ? jslMountEarlyClass = loadClass ("com.ibm.joscfg.services.JSLMountEarly") : jslMountEarlyClass));

			// we always want this value hidden from the user
			PD1.setHidden(true);

		} catch (IntrospectionException e) {
			System.err.println("JSLMountEarlyBeanInfo:: PropertyDescriptor problem. e="+e);
			// If the descriptor cannot be built, the whole JVM ends with status 99 instead of
			// returning.
			System.exit(99);
		}

		PropertyDescriptor[] pds = {
			PD1
		};

		return pds;
	}

	  protected PropertyDescriptor PD1;
	  static  Class jslMountEarlyClass;
	  static Class loadClass (String s) {
	    try {
	      return Class.forName(s);
	    } catch (ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	  }

	private ResourceBundle rb;

}
