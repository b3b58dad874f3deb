/*
 * Holds the boot settings for a bundle as a serializable bean, initialized from the "service"
 * resource bundle and edited through getters and setters. The constructor copies each known key
 * into its field, then fills bundleURL and MCFBundleURL from bundleFileName when they were not
 * given. The two URL accessors keep the file name at the end of those URLs: the getters append it
 * when absent and the setters drop values that lack it.
 */
package com.ibm.joscfg.services;

import java.io.Serializable;
import java.util.ResourceBundle;

public class JSLBootProps implements Serializable
{
        /**
         * Name of the bundle file; when set, it is the required suffix of both URL properties.
         */
        protected String bundleFileName;
	protected  String	bundleURL; // Bundle URL
	protected  String	MCFBundleURL; // Bundle URL to be used by MCF.
	protected  String	bundleType; // bundle type
	protected  String	bundleInitClassName; // bootstrap entry point class name
	protected  String	bundleResourceURL; // URL for resources needed by the bundle
	protected  String	bundlePackageName = ""; // Java class file package
	protected  String	bundleClassPath; // Classpath
	protected  String	bundlePropertyName; // property name
	protected  String	version ; // version
       
	/**
	 * Stays true unless set, since the constructor never reads it from the bundle.
	 */
	protected boolean isBusinessCard = true;

	/**
	 * Used only by the constructor, so it is transient and comes back null after deserialization.
	 */
	private transient ResourceBundle rb;
        private String    serviceProperties="service";

        public JSLBootProps () {
                try {
                        rb = ResourceBundle.getBundle (serviceProperties);     
                } catch (Exception e) {
                        System.err.println("JSLBootProps::JSLBootProps() - " + e);
                }

                // Each key sits in its own try so one missing entry leaves only that field unset
                // and the rest still load.
                try { bundleFileName = rb.getString("bundleFileName");  } catch (Exception e) {}
                try { bundleURL = rb.getString("bundleURL");  } catch (Exception e) {}
                try { MCFBundleURL = rb.getString("MCFBundleURL");  } catch (Exception e) {}
                try { bundleType = rb.getString("bundleType");  } catch (Exception e) {}
                try { bundleInitClassName = rb.getString("bundleInitClassName");  } catch (Exception e) {}
                try { bundlePackageName = rb.getString("bundlePackageName");  } catch (Exception e) {}
                try { bundleResourceURL = rb.getString("bundleResourceURL");  } catch (Exception e) {}
                try { bundleClassPath = rb.getString("bundleClassPath");  } catch (Exception e) {}
                try { bundlePropertyName = rb.getString("bundlePropertyName");  } catch (Exception e) {}
                try { version = rb.getString("version");  } catch (Exception e) {}

		// With only bundleFileName given, e.g. "x.jar", both URLs start as "x.jar" and the getters
		// then return them unchanged.
		if (bundleURL == null && bundleFileName != null)
			bundleURL = bundleFileName;

		if (MCFBundleURL == null && bundleFileName != null)
			MCFBundleURL = bundleFileName;

		if (bundlePackageName == null)
			bundlePackageName = "";

	}

	/**
	 * For bundleURL "lib/" and bundleFileName "x.jar" this returns "lib/x.jar"; the stored field
	 * is not changed.
	 */
	public String getBundleURL() { 
		if (bundleFileName != null && !bundleURL.endsWith(bundleFileName))
			return(bundleURL.concat(bundleFileName));
		else
			return bundleURL; 
	}
	/**
	 * A value not ending in bundleFileName is ignored without notice, so the stored URL keeps its
	 * earlier value.
	 */
	public void setBundleURL(String i) { 
		if (bundleFileName == null || i.endsWith(bundleFileName))
			bundleURL = i; 
	}

	public String getMCFBundleURL() { 
		if (bundleFileName != null && !MCFBundleURL.endsWith(bundleFileName))
			return(MCFBundleURL.concat(bundleFileName));
		else
			return MCFBundleURL; 
	}
	public void setMCFBundleURL(String i) { 
		if (bundleFileName == null || i.endsWith(bundleFileName))
			MCFBundleURL = i; 
	}

	public String getBundleType() { return bundleType; }
	public void setBundleType(String i) { bundleType = i; }

	public String getBundleInitClassName() { return bundleInitClassName; }
	public void setBundleInitClassName(String i) { bundleInitClassName = i; }

	public String getBundleResourceURL() { return bundleResourceURL; }
	public void setBundleResourceURL(String i) { bundleResourceURL = i; }

	public String getBundlePackageName() { return bundlePackageName; }
	public void setBundlePackageName(String i) { bundlePackageName = i; } 

	public String getBundleClassPath() { return bundleClassPath; }
	public void setBundleClassPath(String i) { bundleClassPath = i; }

	public String getBundlePropertyName() { return bundlePropertyName; }
	public void setBundlePropertyName(String i) { bundlePropertyName = i; }

	public String getVersion() { return version; }
	public void setVersion(String i) { version = i; }

	public boolean getIsBusinessCard() { return isBusinessCard; }
	public void setIsBusinessCard(boolean i) { isBusinessCard = i; }
}
