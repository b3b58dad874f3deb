/*
 * Builds the JavaBeans property descriptors for JSLProps, one for each accessor pair, nine in all.
 * Four of them (bundleURL, bundleResourceURL, bundleClassPath and bundlePropertyName) get a
 * display name and description from the JSLPropsResource bundle. The other five are marked hidden.
 * If any descriptor cannot be introspected, the process stops.
 */
package com.ibm.joscfg.services;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class JSLPropsBeanInfo extends SimpleBeanInfo {

	/**
	 * The bundle is loaded once here and read by every getPropertyDescriptors call. If loading
	 * fails, rb stays null, and each text lookup below fails and is logged.
	 */
	public JSLPropsBeanInfo() {
		try {
		  rb = ResourceBundle.getBundle("com.ibm.joscfg.services.mri.JSLPropsResource");
		} catch (Exception e) {
			System.err.println("JSLPropsBeanInfo::Exception loading JSLPropsResource resource file:" + e);
		}
	}	

	public PropertyDescriptor[] getPropertyDescriptors() {

		// The null initializers are required because the array at the end is built after the try,
		// where Java cannot prove that the assignments ran.
		PropertyDescriptor pd1 = null;
		PropertyDescriptor pd2 = null;
		PropertyDescriptor pd3 = null;
		PropertyDescriptor pd4 = null;
		PropertyDescriptor pd5 = null;
		PropertyDescriptor pd6 = null;
		PropertyDescriptor pd7 = null;
		PropertyDescriptor pd8 = null;
		PropertyDescriptor pd9 = null;

		try {

			// The class is resolved once and cached in jslPropsClass. The name maps to
			// getBundleURL and setBundleURL by the bean naming pattern.
			pd1 = new PropertyDescriptor("bundleURL", (jslPropsClass==null ? jslPropsClass = loadClass ("com.ibm.joscfg.services.JSLProps") : jslPropsClass));
			// The text lookup has its own try, so a missing key only logs a message. The
			// descriptor keeps its default name and is still returned.
			try {
				pd1.setDisplayName(rb.getString("bundleURL.DisplayName"));
				pd1.setShortDescription(rb.getString("bundleURL.ShortDescription"));
			} catch (Exception e) {
				System.err.println(e +" - bundleURL");
			}

			pd2 = new PropertyDescriptor("bundleType", (jslPropsClass==null ? jslPropsClass = loadClass ("com.ibm.joscfg.services.JSLProps") : jslPropsClass));
			pd2.setHidden(true);

			pd3 = new PropertyDescriptor("bundleInitClassName", (jslPropsClass==null ? jslPropsClass = loadClass ("com.ibm.joscfg.services.JSLProps") : jslPropsClass));
			pd3.setHidden(true);

			pd4 = new PropertyDescriptor("bundleResourceURL", (jslPropsClass==null ? jslPropsClass = loadClass ("com.ibm.joscfg.services.JSLProps") : jslPropsClass));
			try {
				pd4.setDisplayName(rb.getString("bundleResourceURL.DisplayName"));
				pd4.setShortDescription(rb.getString("bundleResourceURL.ShortDescription"));
			} catch (Exception e) {
				System.err.println(e +" - bundleResourceURL");
			}

			pd5 = new PropertyDescriptor("bundlePackageName", (jslPropsClass==null ? jslPropsClass = loadClass ("com.ibm.joscfg.services.JSLProps") : jslPropsClass));
			pd5.setHidden(true);

			pd6 = new PropertyDescriptor("bundleClassPath", (jslPropsClass==null ? jslPropsClass = loadClass ("com.ibm.joscfg.services.JSLProps") : jslPropsClass));
			try {
				pd6.setDisplayName(rb.getString("bundleClassPath.DisplayName"));
				pd6.setShortDescription(rb.getString("bundleClassPath.ShortDescription"));
			} catch (Exception e) {
				System.err.println(e +" - bundleClassPath");
			}

			pd7 = new PropertyDescriptor("bundlePropertyName", (jslPropsClass==null ? jslPropsClass = loadClass ("com.ibm.joscfg.services.JSLProps") : jslPropsClass));
			try {
				pd7.setDisplayName(rb.getString("bundlePropertyName.DisplayName"));
				pd7.setShortDescription(rb.getString("bundlePropertyName.ShortDescription"));
			} catch (Exception e) {
				System.err.println(e +" - bundlePropertyName");
			}

			pd8 = new PropertyDescriptor("version", (jslPropsClass==null ? jslPropsClass = loadClass ("com.ibm.joscfg.services.JSLProps") : jslPropsClass));
			pd8.setHidden(true);

			// Resolves to getIsBusinessCard and setIsBusinessCard, because JSLProps has no
			// isIsBusinessCard reader.
			pd9 = new PropertyDescriptor("isBusinessCard", (jslPropsClass==null ? jslPropsClass = loadClass ("com.ibm.joscfg.services.JSLProps") : jslPropsClass));
			pd9.setHidden(true);

		} catch (IntrospectionException e) {
			System.err.println("JSLPropsBeanInfo:: PropertyDescriptor problem. e="+e);
			// Exiting with status 99 ends the JVM, so the array below is reached only when all
			// nine descriptors were built.
			System.exit(99);
		}

		PropertyDescriptor[] pds = {
			pd1, pd2, pd3, pd4, pd5, pd6, pd7, pd8, pd9
		};
		return pds;
	}

	static  Class jslPropsClass;	
    
	/**
	 * A missing class is rethrown as the unchecked NoClassDefFoundError.
	 */
	static Class loadClass (String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private ResourceBundle rb;
}
