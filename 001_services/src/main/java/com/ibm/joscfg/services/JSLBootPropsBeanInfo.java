/*
 * Describes JSLBootProps to JavaBeans introspection, choosing which properties a builder tool
 * shows and giving them localized labels. Labels come from the JSLPropsResource bundle loaded in
 * the constructor; getPropertyDescriptors builds one descriptor per bean property, hides six of
 * them and labels the four that stay visible.
 */
package com.ibm.joscfg.services;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class JSLBootPropsBeanInfo extends SimpleBeanInfo {

        /**
         * Null when the bundle fails to load; each label lookup then throws inside its own try and
         * the descriptor keeps its default name.
         */
        private ResourceBundle rb;

	public JSLBootPropsBeanInfo()
        {
                try{
                        rb = ResourceBundle.getBundle("com.ibm.joscfg.services.mri.JSLPropsResource");
                } catch(Exception e){
                        System.err.println("JSLBootPropsBeanInfo::Exception loading JSLBootPropsResource resource file:" + e);
                }
        }

	/**
	 * Each PropertyDescriptor(name, class) finds the accessors by capitalizing the name, e.g.
	 * "version" needs getVersion and setVersion, so renaming an accessor in JSLBootProps makes
	 * construction fail.
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		PropertyDescriptor bundleURL = null;
		PropertyDescriptor bundleType = null;
		PropertyDescriptor bundleInitClassName = null; 
		PropertyDescriptor bundleResourceURL = null;
		PropertyDescriptor bundlePackageName = null;
		PropertyDescriptor bundleClassPath = null;
		PropertyDescriptor bundlePropertyName = null; 
		PropertyDescriptor version = null; 
		PropertyDescriptor isBusinessCard = null; 
		PropertyDescriptor MCFBundleURL = null;
		try
		{
			// The visible MCFBundleURL property borrows the bundleURL label keys, while bundleURL
			// itself is hidden; a failed lookup here prints nothing.
			MCFBundleURL = new PropertyDescriptor( "MCFBundleURL", JSLBootProps.class);
                                try {
                                        MCFBundleURL.setDisplayName(rb.getString("bundleURL.DisplayName"));
                                        MCFBundleURL.setShortDescription(rb.getString("bundleURL.ShortDescription"));
                                } catch(Exception e) {
                                }

			bundleURL = new PropertyDescriptor( "bundleURL", JSLBootProps.class);
			bundleURL.setHidden(true);

			bundleType = new PropertyDescriptor( "bundleType", JSLBootProps.class);
			bundleType.setHidden(true);

			bundleInitClassName = new PropertyDescriptor( "bundleInitClassName", JSLBootProps.class);
			bundleInitClassName.setHidden(true);

			bundleResourceURL = new PropertyDescriptor( "bundleResourceURL", JSLBootProps.class);
                                // A missing label key is printed with the property name and the
                                // descriptor still goes into the result, visible under its default
                                // name.
                                try {
                                        bundleResourceURL.setDisplayName(rb.getString("bundleResourceURL.DisplayName"));
                                        bundleResourceURL.setShortDescription(rb.getString("bundleResourceURL.ShortDescription"));
                                } catch(Exception e){  
                                        System.err.println(e + " - bundleResourceURL");  
                                }

			bundlePackageName = new PropertyDescriptor( "bundlePackageName", JSLBootProps.class);
			bundlePackageName.setHidden(true);

			bundleClassPath = new PropertyDescriptor( "bundleClassPath", JSLBootProps.class);
                                try {
                                        bundleClassPath.setDisplayName(rb.getString("bundleClassPath.DisplayName"));
                                        bundleClassPath.setShortDescription(rb.getString("bundleClassPath.ShortDescription"));
                                } catch(Exception e){
                                        System.err.println(e + " - bundleClassPath");  
                                }

			bundlePropertyName = new PropertyDescriptor( "bundlePropertyName", JSLBootProps.class);
                                try {
                                        bundlePropertyName.setDisplayName(rb.getString("bundlePropertyName.DisplayName"));
                                        bundlePropertyName.setShortDescription(rb.getString("bundlePropertyName.ShortDescription"));
                                } catch(Exception e){
                                        System.err.println(e + " - bundlePropertyName");  
                                }

			version = new PropertyDescriptor( "version", JSLBootProps.class);
			version.setHidden(true);

			// As a boolean property its read method may be isIsBusinessCard or getIsBusinessCard;
			// only the latter exists, and it is accepted.
			isBusinessCard = new PropertyDescriptor( "isBusinessCard", JSLBootProps.class);
			isBusinessCard.setHidden(true);

		} catch( IntrospectionException e) {
			// Any descriptor failure ends the whole JVM with status 99 rather than returning a
			// partial list.
			System.err.println("JSLBootPropsBeanInfo:: PropertyDescriptor problem. e=" + e);
			System.exit(99);
		}
		// The array lists all ten descriptors with MCFBundleURL last, although it is built first;
		// a new property must be added both here and above.
		PropertyDescriptor[] pds = {bundleURL, bundleType, bundleInitClassName, bundleResourceURL, bundlePackageName, bundleClassPath, bundlePropertyName, version, isBusinessCard, MCFBundleURL};
		return pds;
	}

}
