package com.ibm.joscfg.services;

import java.io.Serializable;
import java.util.ResourceBundle;

/**************************************************************************************************
 * GENERATED JavaBeansTM class file for the JSLHiddenInstance bean (it is the actual bean)   *
 *************************************************************************************************/
public class JSLHiddenInstance implements Serializable {

// read in the initial service info entry at startup time
  public JSLHiddenInstance() {
    try {
      // Base name "service" is resolved for the default locale. When it is absent, rb stays null.
      rb = ResourceBundle.getBundle(serviceProperties);
    } catch (Exception e) {
      System.err.println("JSLHiddenInstance::JSLHiddenInstance() - " + e); 
    } // catch

    try {
      // A null rb or a missing key is swallowed, leaving bundleInstanceInfo null.
      bundleInstanceInfo = rb.getString("bundleInstanceInfo");
    } catch (Exception e) {
    } // catch

  } // constructor

public void setBundleInstanceInfo(String inString) {bundleInstanceInfo = inString; };
public String getBundleInstanceInfo() {return bundleInstanceInfo;};
private String bundleInstanceInfo; 

private String serviceProperties = "service";

private transient ResourceBundle rb;

}   // GENERATED JavaBeansTM class JSLHiddenInstance
