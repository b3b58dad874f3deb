package com.ibm.joscfg.services;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

/**************************************************************************************************
 * GENERATED JavaBeansTM information class for the JSLDevProps bean
 *  - no customizer class
 *************************************************************************************************/
public class JSLDevPropsBeanInfo extends SimpleBeanInfo {

/** constructor to read stuff from the resource file for all of the descriptors 
 *  - used to get the display names and description text for these prop descriptors 
 **/
  public JSLDevPropsBeanInfo() {
    // read in the basic display text for the IDE (Designer) property sheet
    try {
      // If the bundle cannot be loaded, rb stays null. Every later rb.getString then throws and is
      // caught per property, so descriptors keep their default display names.
      rb = ResourceBundle.getBundle("com.ibm.joscfg.services.mri.JSLPropsResource");
    } catch (Exception e) {
      System.err.println("JSLDevPropsBeanInfo::Exception loading JSLPropsResource resource file:" + e);
    } // catch
  } // JSLDevPropsBeanInfo constructor

  /**
   * Every call builds new descriptors and overwrites the PD fields. Display text is looked up
   * again each time.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {

    try {
    // The bean class is looked up once and cached in a static field. A lookup failure surfaces as
    // NoClassDefFoundError, which the catch clauses here do not stop.
    PD1 = new PropertyDescriptor ( "irq", jslDevPropsClass == null ? (jslDevPropsClass = classForName("com.ibm.joscfg.services.JSLDevProps")) : jslDevPropsClass );
    //try to read the descriptors and tooltip text from the resource properties file 
    try {
      // A missing key throws MissingResourceException. It is printed with the property name and
      // the descriptor keeps its default text.
      PD1.setDisplayName(rb.getString("irq.DisplayName"));
      PD1.setShortDescription(rb.getString("irq.ShortDescription"));
    } catch (Exception e) {System.err.println(e + " - irq");} 
    // The editor is assigned outside the inner try, so it is set even when the display text failed
    // to load.
    PD1.setPropertyEditorClass ( irqEditorClass == null ? (irqEditorClass = classForName("com.ibm.joscfg.services.IrqEditor")) : irqEditorClass );
    
      PD2 = new PropertyDescriptor ( "sharedIrq", jslDevPropsClass == null ? (jslDevPropsClass = classForName("com.ibm.joscfg.services.JSLDevProps")) : jslDevPropsClass );
    //try to read the descriptors and tooltip text from the resource properties file 
    try {
      PD2.setDisplayName(rb.getString("sharedIrq.DisplayName"));
      PD2.setShortDescription(rb.getString("sharedIrq.ShortDescription"));
    } catch (Exception e) {System.err.println(e + " - sharedIrq");} 
    PD2.setPropertyEditorClass ( sharedIrqEditorClass == null ? (sharedIrqEditorClass = classForName("com.ibm.joscfg.services.SharedIrqEditor")) : sharedIrqEditorClass );
    
      PD3 = new PropertyDescriptor ( "dma", jslDevPropsClass == null ? (jslDevPropsClass = classForName("com.ibm.joscfg.services.JSLDevProps")) : jslDevPropsClass );
    //try to read the descriptors and tooltip text from the resource properties file 
    try {
      PD3.setDisplayName(rb.getString("dma.DisplayName"));
      PD3.setShortDescription(rb.getString("dma.ShortDescription"));
    } catch (Exception e) {System.err.println(e + " - dma");} 
    PD3.setPropertyEditorClass ( dmaEditorClass == null ? (dmaEditorClass = classForName("com.ibm.joscfg.services.DmaEditor")) : dmaEditorClass );
    
      PD9 = new PropertyDescriptor ( "highdma", jslDevPropsClass == null ? (jslDevPropsClass = classForName("com.ibm.joscfg.services.JSLDevProps")) : jslDevPropsClass );
    //try to read the descriptors and tooltip text from the resource properties file 
    try {
      PD9.setDisplayName(rb.getString("highdma.DisplayName"));
      PD9.setShortDescription(rb.getString("highdma.ShortDescription"));
    } catch (Exception e) {System.err.println(e + " - highdma");} 
    PD9.setPropertyEditorClass ( highdmaEditorClass == null ? (highdmaEditorClass = classForName("com.ibm.joscfg.services.HighdmaEditor")) : highdmaEditorClass );
    
      PD4 = new PropertyDescriptor ( "ioPort", jslDevPropsClass == null ? (jslDevPropsClass = classForName("com.ibm.joscfg.services.JSLDevProps")) : jslDevPropsClass );
    //try to read the descriptors and tooltip text from the resource properties file 
    try {
      PD4.setDisplayName(rb.getString("ioPort.DisplayName"));
      PD4.setShortDescription(rb.getString("ioPort.ShortDescription"));
    } catch (Exception e) {System.err.println(e + " - ioPort");} 
    PD4.setPropertyEditorClass ( ioPortEditorClass == null ? (ioPortEditorClass = classForName("com.ibm.joscfg.services.IoPortEditor")) : ioPortEditorClass );
    
      PD5 = new PropertyDescriptor ( "address", jslDevPropsClass == null ? (jslDevPropsClass = classForName("com.ibm.joscfg.services.JSLDevProps")) : jslDevPropsClass );
    //try to read the descriptors and tooltip text from the resource properties file 
    try {
      PD5.setDisplayName(rb.getString("address.DisplayName"));
      PD5.setShortDescription(rb.getString("address.ShortDescription"));
    } catch (Exception e) {System.err.println(e + " - address");} 
    PD5.setPropertyEditorClass ( addressEditorClass == null ? (addressEditorClass = classForName("com.ibm.joscfg.services.AddressEditor")) : addressEditorClass );

      PD6 = new PropertyDescriptor ( "addressSize", jslDevPropsClass == null ? (jslDevPropsClass = classForName("com.ibm.joscfg.services.JSLDevProps")) : jslDevPropsClass );
    //try to read the descriptors and tooltip text from the resource properties file 
    try {
      PD6.setDisplayName(rb.getString("addressSize.DisplayName"));
      PD6.setShortDescription(rb.getString("addressSize.ShortDescription"));
    } catch (Exception e) {}
    // Hidden properties keep their descriptor but are left off the property sheet.
    PD6.setHidden(true);
  
      // No editor class is set, so the tool picks an editor by the property's type.
      PD7 = new PropertyDescriptor ( "matchingName", jslDevPropsClass == null ? (jslDevPropsClass = classForName("com.ibm.joscfg.services.JSLDevProps")) : jslDevPropsClass );
    //try to read the descriptors and tooltip text from the resource properties file 
    try {
      PD7.setDisplayName(rb.getString("matchingName.DisplayName"));
      PD7.setShortDescription(rb.getString("matchingName.ShortDescription"));
    } catch (Exception e) {System.err.println(e + " - matchingName");} 
    
      PD8 = new PropertyDescriptor ( "compatibleMatchNames", jslDevPropsClass == null ? (jslDevPropsClass = classForName("com.ibm.joscfg.services.JSLDevProps")) : jslDevPropsClass );
    //try to read the descriptors and tooltip text from the resource properties file 
    try {
            PD8.setDisplayName(rb.getString("compatibleMatchNames.DisplayName"));
      PD8.setShortDescription(rb.getString("compatibleMatchNames.ShortDescription"));
    } catch (Exception e) {System.err.println(e + " - compatibleMatchNames");} 

      // No display text is read; the property is only ever hidden.
      PD10 = new PropertyDescriptor ( "busName", jslDevPropsClass == null ? (jslDevPropsClass = classForName("com.ibm.joscfg.services.JSLDevProps")) : jslDevPropsClass );
    PD10.setHidden(true);
  
      // The accessor names come from this exact name, so the bean needs getPSA/isPSA and setPSA.
      PD11 = new PropertyDescriptor ( "PSA", jslDevPropsClass == null ? (jslDevPropsClass = classForName("com.ibm.joscfg.services.JSLDevProps")) : jslDevPropsClass );
    //try to read the descriptors and tooltip text from the resource properties file 
    try {
      PD11.setDisplayName(rb.getString("PSA.DisplayName"));
      PD11.setShortDescription(rb.getString("PSA.ShortDescription"));
    } catch (Exception e) {System.err.println(e + " - PSA");} 
    
    } catch (IntrospectionException e) {
      // Thrown when JSLDevProps lacks a matching getter or setter for any name above; the whole VM
      // exits with status 99.
      System.err.println("JSLDevPropsBeanInfo:: PropertyDescriptor problem. e=" + e);
      System.exit(99);
    } // try/catch around PropertyDescriptors

    // Array order is the order a tool lists the properties. PD9 ("highdma") is built fourth but
    // placed ninth.
    return new PropertyDescriptor[] {PD1, PD2, PD3, PD4, PD5, PD6, PD7, PD8, PD9, PD10, PD11};

  } // getPropertyDescriptors

    protected PropertyDescriptor PD1;
    protected PropertyDescriptor PD2;
    protected PropertyDescriptor PD3;
    protected PropertyDescriptor PD9;
    protected PropertyDescriptor PD4;
    protected PropertyDescriptor PD5;
    protected PropertyDescriptor PD6;
    protected PropertyDescriptor PD7;
    protected PropertyDescriptor PD8;
    protected PropertyDescriptor PD10;
    protected PropertyDescriptor PD11;

  private ResourceBundle rb;

    /**
     * Cached per class loader, shared by all instances. Unsynchronized, so concurrent first calls
     * may repeat the lookup.
     */
    private static Class irqEditorClass;
    private static Class sharedIrqEditorClass;
    private static Class dmaEditorClass;
    private static Class highdmaEditorClass;
    private static Class ioPortEditorClass;
    private static Class addressEditorClass;
    private static Class jslDevPropsClass;
    /**
     * Turns the checked ClassNotFoundException into an Error so the lookup can sit inside
     * expressions without a throws clause; the message still names the class.
     */
    static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    } 
  } // classForName()


} // GENERATED JavaBeansTM information class JSLDevPropsBeanInfo
