/*
 * Holds where a bundle comes from and how it starts. It is filled once at construction from the
 * "service" resource bundle and can be changed afterwards through bean accessors. Each key is read
 * on its own, so a missing key or an absent bundle leaves only that field at its default. After
 * loading, a file name with no URL becomes the URL, and the URL getter and setter keep bundleURL
 * tied to bundleFileName.
 */
package com.ibm.joscfg.services;

import java.io.Serializable;
import java.util.ResourceBundle;

public class JSLProps implements Serializable {

	public JSLProps() {
		// initialize with the hope that
		// the service.properties file has been filled
		// in when this component was put into the productization
		// directory.
		try {
			rb = ResourceBundle.getBundle(serviceProperties);
		} catch (Exception e) {
			System.err.println("JSLProps::JSLProps() - "+e);
		}

		// If rb.getString fails, because the key is missing or rb is null after the bundle failed
		// to load, the failure is dropped and the field keeps its initial value.
		try { bundleFileName = rb.getString("bundleFileName"); } catch (Exception ee) { }
		try { bundleURL = rb.getString("bundleURL"); } catch (Exception ee) { }
		try { bundleType = rb.getString("bundleType"); } catch (Exception ee) { }
		try { bundleInitClassName = rb.getString("bundleInitClassName"); } catch (Exception ee) { }
		try { bundlePackageName = rb.getString("bundlePackageName"); } catch (Exception ee) { }
		try { bundleResourceURL = rb.getString("bundleResourceURL"); } catch (Exception ee) { }
		try { bundleClassPath = rb.getString("bundleClassPath"); } catch (Exception ee) { }
		try { bundlePropertyName = rb.getString("bundlePropertyName"); } catch (Exception ee) { }
		try { version = rb.getString("version"); } catch (Exception ee) { }

        // if there is only a filename and no url,
        // then the filename is used as the url.
        if ( (null == bundleURL) && (null != bundleFileName) ) {
	      bundleURL = bundleFileName;
		}

		if ( bundlePackageName == null ) {
			bundlePackageName = "";
		}
	}

	public String getBundleURL() {
		// Appends the file name unless the URL already ends with it. With URL "dir/" and file
		// "a.jar" the result is "dir/a.jar", while "dir/a.jar" is returned unchanged. Expects
		// bundleURL to be non-null whenever bundleFileName is set, which the constructor arranges.
		if ((bundleFileName != null) && (!bundleURL.endsWith(bundleFileName))) {
			return bundleURL.concat(bundleFileName);
		} else {
			return bundleURL;
		}
	}

	public void setBundleURL(String bundleURL) {
		// When a file name is known, only values ending in it are stored: for file "a.jar",
		// "dir/a.jar" is kept and "dir/" is dropped without notice. With no file name, every value
		// is stored.
		if ((bundleFileName != null) && (bundleURL.endsWith(bundleFileName))) {
			this.bundleURL = bundleURL;
		} else if (bundleFileName == null) {
			this.bundleURL = bundleURL;
		}
	}

	public String getBundleType() {
		return bundleType;
	}

	public void setBundleType(String bundleType) {
		this.bundleType = bundleType;
	}

	public String getBundleInitClassName() {
		return bundleInitClassName;
	}

	public void setBundleInitClassName(String bundleInitClassName) {
		this.bundleInitClassName = bundleInitClassName;
	}

	public String getBundleResourceURL() {
		return bundleResourceURL;
	}

	public void setBundleResourceURL(String bundleResourceURL) {
		this.bundleResourceURL = bundleResourceURL;
	}

	public String getBundlePackageName() {
		return bundlePackageName;
	}

	public void setBundlePackageName(String bundlePackageName) {
		this.bundlePackageName = bundlePackageName;
	}

	public String getBundleClassPath() {
		return bundleClassPath;
	}

	public void setBundleClassPath(String bundleClassPath) {
		this.bundleClassPath = bundleClassPath;
	}

	public String getBundlePropertyName() {
		return bundlePropertyName;
	}

	public void setBundlePropertyName(String bundlePropertyName) {
		this.bundlePropertyName = bundlePropertyName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean getIsBusinessCard() {
		return isBusinessCard;
	}

	public void setIsBusinessCard(boolean isBusinessCard) {
		this.isBusinessCard = isBusinessCard;
	}

	/**
	 * Set only from the service file; no accessor exposes it.
	 */
	protected String  bundleFileName;
	protected String  bundleURL;
	protected String  bundleType;
	protected String  bundleInitClassName;
	protected String  bundleResourceURL;
	protected String  bundlePackageName = "";
	protected String  bundleClassPath;
	protected String  bundlePropertyName;
	protected String  version;

	/**
	 * Not read from the service file, so every new instance starts with true.
	 */
	protected boolean isBusinessCard = true;

	private transient ResourceBundle rb;
	private String serviceProperties = "service";

}
