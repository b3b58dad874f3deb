/*
 * Describes the three load flags of JSLSimpleLoad to bean introspection, labels each one from the
 * JSLPropsResource bundle and marks all three hidden. getPropertyDescriptors rebuilds the
 * descriptors on every call, and classForName resolves the target class once, caching it in a
 * static field.
 */
package com.ibm.joscfg.services;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class JSLSimpleLoadBeanInfo extends SimpleBeanInfo {

    private ResourceBundle rb;

    protected PropertyDescriptor PD1;
    protected PropertyDescriptor PD2;
    protected PropertyDescriptor PD3;

    public JSLSimpleLoadBeanInfo() {
        try {
            // When this fails, rb stays null, so the label lookups later throw, those exceptions
            // are swallowed, and the descriptors keep their default names.
            rb = ResourceBundle.getBundle("com.ibm.joscfg.services.mri.JSLPropsResource");
        } catch (Exception e) {
            System.err.println("JSLSimpleLoadBeanInfo::Exception loading JSLPropsResource resource file:" + e);
        }
    }

		public PropertyDescriptor[] getPropertyDescriptors() {

      try {
				// The constructor needs accessors for the named property on JSLSimpleLoad; if they
				// are absent it throws IntrospectionException, which ends the process with exit
				// status 99.
				PD1 = new PropertyDescriptor("loadsWhenDiscovered", jslSimpleLoadClass != null ? jslSimpleLoadClass : (jslSimpleLoadClass = classForName("com.ibm.joscfg.services.JSLSimpleLoad")));
				try {
					PD1.setDisplayName(rb.getString("loadsWhenDiscovered.DisplayName"));
					PD1.setShortDescription(rb.getString("loadsWhenDiscovered.ShortDescription"));
				}catch (Exception e) {}
				PD1.setHidden(true);

      } catch (IntrospectionException e) {
			System.err.println("JSLSimpleLoadBeanInfo:: PropertyDescriptor problem. e="+e);
			System.exit(99);
		   }

      try {
				PD2 = new PropertyDescriptor("loadsUponConnection", jslSimpleLoadClass != null ? jslSimpleLoadClass : (jslSimpleLoadClass = classForName("com.ibm.joscfg.services.JSLSimpleLoad")));

				try {
					PD2.setDisplayName(rb.getString("loadsUponConnection.DisplayName"));
					PD2.setShortDescription(rb.getString("loadsUponConnection.ShortDescription"));
				}catch (Exception e) {}
				PD2.setHidden(true);

      } catch (IntrospectionException e) {
			System.err.println("JSLSimpleLoadBeanInfo:: PropertyDescriptor problem. e="+e);
			System.exit(99);
      }

      try {
				PD3 = new PropertyDescriptor("loadsWhenMatchedToEntry", jslSimpleLoadClass != null ? jslSimpleLoadClass : (jslSimpleLoadClass = classForName("com.ibm.joscfg.services.JSLSimpleLoad")));
				try {
					PD3.setDisplayName(rb.getString("loadsWhenMatchedToEntry.DisplayName"));
					PD3.setShortDescription(rb.getString("loadsWhenMatchedToEntry.ShortDescription"));
				}catch (Exception e) {}
				PD3.setHidden(true);

      } catch (IntrospectionException e) {
			System.err.println("JSLSimpleLoadBeanInfo:: PropertyDescriptor problem. e="+e);
			System.exit(99);
      }

		// The array order is loadsWhenDiscovered, loadsUponConnection, loadsWhenMatchedToEntry,
		// which differs from the field order in JSLSimpleLoad.
		PropertyDescriptor aPd[] = { PD1, PD2, PD3 };
    return aPd;
	}

    /**
     * This is null until the first getPropertyDescriptors call, and all instances share it.
     */
    static Class jslSimpleLoadClass;
    /**
     * Loads a class by name, turning a missing class into an error.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException _ex) {
            throw new NoClassDefFoundError(_ex.getMessage());
        }
    }
}
