/*
 * Offers a fixed list of choices for selection1, built from the comma-separated value of key
 * selection1Selections in the "service" bundle.
 */
package com.ibm.joscfg.services;

import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class Selection1Editor extends PropertyEditorSupport {
	/**
	 * Resource selection list.
	 */
	protected String[] selections;
	private ResourceBundle rb;
	private String serviceProperties="service";

	public Selection1Editor() {
		try {
			rb = ResourceBundle.getBundle(serviceProperties);
		} catch (Exception e) {
			System.err.println("Selection1Editor::Selection1Editor() - "+e);
		}
		try {
			String finder;
			finder=rb.getString("selection1Selections");
			if (finder!=null) {
			StringTokenizer st = new StringTokenizer(finder,",");
			// The array is sized from the token count before the loop runs, so an empty value
			// yields a zero-length list rather than null.
			selections= new String[st.countTokens()];
			int i=0;
			for (;st.hasMoreElements();) {
				selections[i]=st.nextToken();
				i++;
			}
			}
		} catch (Exception e) {
			// no bundle or key: keep the current selections
		}
	}
	/**
	 * @return The list of selection tags
	 */
	public String[] getTags() {
	return selections;
	}
}
