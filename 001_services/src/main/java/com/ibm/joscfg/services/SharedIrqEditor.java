/*
 * Offers choices for a shared IRQ property. It starts from the defaults "1" to "15" and replaces
 * them with the comma-separated value of key sharedIrqSelections from the "service" bundle when
 * that key can be read.
 */
package com.ibm.joscfg.services;

import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class SharedIrqEditor extends PropertyEditorSupport {
	/**
	 * Resource selection list.
	 */
	protected String[] selections = {"1","2","3","4","5","6","7","8",
			"9","10","11","12","13","14","15"};
	private ResourceBundle rb;
	private String serviceProperties="service";

	public SharedIrqEditor() {
		try {
			rb = ResourceBundle.getBundle(serviceProperties);
		} catch (Exception e) {
			System.err.println("SharedIrqEditor::SharedIrqEditor() - "+e);
		}
		try {
			String finder;
			finder=rb.getString("sharedIrqSelections");
			if (finder!=null) {
			StringTokenizer st = new StringTokenizer(finder,",");
			// Replaces the default list entirely, so a bundle value must name every allowed
			// choice. If the bundle or key is missing, the exception skips this line and the
			// defaults stay.
			selections= new String[st.countTokens()];
			int i=0;
			for (;st.hasMoreElements();) {
				selections[i]=st.nextToken();
				i++;
			}
			}
		} catch (Exception e) {
			// no bundle or key: keep the default selections
		}
	}
	/**
	 * @return The list of selection tags
	 */
	public String[] getTags() {
	return selections;
	}
}
