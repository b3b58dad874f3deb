package com.ibm.joscfg.services;

import java.io.Serializable;
import java.util.ResourceBundle;

/**************************************************************************************************
 * GENERATED JavaBeansTM class file for the JSLInstance bean (it is the actual bean)   *
 *************************************************************************************************/
public class JSLInstance implements Serializable {

// read in the initial service info entry at startup time
  public JSLInstance() {
    try {
      // Base name "service" is resolved for the default locale. When it is absent, rb stays null.
      rb = ResourceBundle.getBundle(serviceProperties);
    } catch (Exception e) {
      System.err.println("JSLInstance::JSLInstance() - " + e); 
    } // catch

    try {
      // A null rb or a missing key is swallowed, leaving bundleInstanceInfo empty.
      bundleInstanceInfo = rb.getString("bundleInstanceInfo");
    } catch (Exception e) {
    } // catch

  } // constructor

public void setBundleInstanceInfo(String inString) {bundleInstanceInfo = inString; };
public String getBundleInstanceInfo() {return bundleInstanceInfo;};
private String bundleInstanceInfo = ""; 

private String serviceProperties = "service";

private transient ResourceBundle rb;

}   // GENERATED JavaBeansTM class JSLInstance
