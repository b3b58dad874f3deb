/*
 * Describes JSLLoadProps to JavaBeans tools and attaches JSLLoadPropsCustomizer as its editor.
 */
package com.ibm.joscfg.services;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class JSLLoadPropsBeanInfo extends SimpleBeanInfo {

	public BeanDescriptor getBeanDescriptor() {
		// Each class is resolved on the first call and cached in its static field for later calls.
		return(new BeanDescriptor((jslLoadPropsClass==null ? jslLoadPropsClass = loadClass ("com.ibm.joscfg.services.JSLLoadProps") : jslLoadPropsClass),
									(jslLoadPropsCustomizerClass==null ? jslLoadPropsCustomizerClass = loadClass ("com.ibm.joscfg.services.JSLLoadPropsCustomizer") : jslLoadPropsCustomizerClass)));
	}

	static  Class jslLoadPropsClass;
	static Class jslLoadPropsCustomizerClass;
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
}
