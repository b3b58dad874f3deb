package com.ibm.joscfg.services;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

/**************************************************************************************************
 * GENERATED JavaBeansTM information class for the JSLHiddenInstance bean
 *  - no customizer class
 *************************************************************************************************/
public class JSLHiddenInstanceBeanInfo extends SimpleBeanInfo {

/** constructor to read stuff from the resource file for all of the descriptors 
 *  - used to get the display names and description text for these prop descriptors 
 **/
  public JSLHiddenInstanceBeanInfo() {
    // read in the basic display text for the IDE (Designer) property sheet
    try {
      // Same bundle as the device properties, so its keys share one namespace.
      rb = ResourceBundle.getBundle("com.ibm.joscfg.services.mri.JSLPropsResource");
    } catch (Exception e) {
      System.err.println("JSLHiddenInstanceBeanInfo::Exception loading JSLPropsResource resource file:" + e);
    } // catch
  } // JSLHiddenInstanceBeanInfo constructor

  public PropertyDescriptor[] getPropertyDescriptors() {

    try {
    // The bean's only described property; JSLHiddenInstance must offer getBundleInstanceInfo and
    // setBundleInstanceInfo.
    PD1 = new PropertyDescriptor ( "bundleInstanceInfo", hiddenInstanceClass == null ? (hiddenInstanceClass = classForName("com.ibm.joscfg.services.JSLHiddenInstance")) : hiddenInstanceClass );
    //try to read the descriptors and tooltip text from the resource properties file 
    try {
      PD1.setDisplayName(rb.getString("bundleInstanceInfo.DisplayName"));
      PD1.setShortDescription(rb.getString("bundleInstanceInfo.ShortDescription"));
    } catch (Exception e) {}
    // Hidden keeps it out of the property sheet, while a builder tool can still store it.
    PD1.setHidden(true);
  
    } catch (IntrospectionException e) {
      System.err.println("JSLHiddenInstanceBeanInfo:: PropertyDescriptor problem. e=" + e);
      // Missing accessors end the VM with status 99.
      System.exit(99);
    } // try/catch around PropertyDescriptors

    return new PropertyDescriptor[] {PD1};

  } // getPropertyDescriptors

    protected PropertyDescriptor PD1;

  private ResourceBundle rb;

  /**
   * Cached on first use; a race can only repeat the lookup.
   */
  private static Class hiddenInstanceClass;
    static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    } 
  } // classForName()

} // JSLHiddenInstanceBeanInfo
