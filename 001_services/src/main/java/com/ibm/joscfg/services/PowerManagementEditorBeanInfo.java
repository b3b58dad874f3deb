/*
 * Gives bean introspection a single visible descriptor for the powerManagerWakeUp property of
 * PowerManagementEditor, labelled from the JSLPropsResource bundle. The target class is resolved
 * once and cached in a static field.
 */
package com.ibm.joscfg.services;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class PowerManagementEditorBeanInfo extends SimpleBeanInfo {

  	private ResourceBundle rb;
  	
	protected PropertyDescriptor PD1;

    static Class powerManagementEditorClass;

    public PowerManagementEditorBeanInfo() {
        try {
            rb = ResourceBundle.getBundle("com.ibm.joscfg.services.mri.JSLPropsResource");
        } catch (Exception e) {
            System.err.println("PowerManagementEditorBeanInfo::Exception loading JSLPropsResource resource file:" + e);
        }
    }

		public PropertyDescriptor[] getPropertyDescriptors() {

      try {
				PD1 = new PropertyDescriptor("powerManagerWakeUp", powerManagementEditorClass != null ? powerManagementEditorClass : (powerManagementEditorClass = classForName("com.ibm.joscfg.services.PowerManagementEditor")));
				
				PD1.setDisplayName(rb.getString("powerManagerWakeUp.DisplayName") );
				PD1.setShortDescription(rb.getString("powerManagerWakeUp.ShortDescription"));


      } catch (Exception e) {
			System.err.println(e + " - powerManagerWakeUp");
	  }

	  PropertyDescriptor aPd[] = { PD1 };
      return aPd;
	}

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
