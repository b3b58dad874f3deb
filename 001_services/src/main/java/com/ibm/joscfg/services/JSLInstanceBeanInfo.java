/*
 * Supplies a bean descriptor that pairs the JSLInstance bean class with its customizer class, so a
 * builder tool edits the bean through that customizer panel. Both classes are loaded by name on
 * first request and cached in static fields for later calls.
 */
package com.ibm.joscfg.services;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**************************************************************************************************
 * GENERATED JavaBeansTM information class for the JSLInstance bean
 *  - customizer class is com.ibm.joscfg.services.JSLInstanceCustomizer
 *************************************************************************************************/
public class JSLInstanceBeanInfo extends SimpleBeanInfo {

/**
 * If either class cannot be loaded, classForName throws NoClassDefFoundError out of this method
 * instead of returning a descriptor.
 */
public BeanDescriptor getBeanDescriptor () {
    return new BeanDescriptor ( instanceClass == null ? (instanceClass = classForName("com.ibm.joscfg.services.JSLInstance")) : instanceClass, 
                instanceCustomizerClass == null ? (instanceCustomizerClass = classForName("com.ibm.joscfg.services.JSLInstanceCustomizer")) : instanceCustomizerClass );
} // getBeanDescriptor

    static Class instanceCustomizerClass;
  private static Class instanceClass;
    static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // The checked ClassNotFoundException becomes an unchecked error, so getBeanDescriptor needs
      // no throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    } // catch
  } // classForName()


} // JSLInstanceBeanInfo
