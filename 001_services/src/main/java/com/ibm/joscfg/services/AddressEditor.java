/*
 * Offers address choices to a JavaBeans property editor, read once at construction from the
 * comma-separated "addressSelections" entry of the "service" resource bundle.
 */
package com.ibm.joscfg.services;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class AddressEditor extends java.beans.PropertyEditorSupport {

	protected String selections[];

        private ResourceBundle rb;
        private String serviceProperties="service";

	public AddressEditor() {
                try {
                        rb = ResourceBundle.getBundle (serviceProperties);
                } catch (Exception e) {
                        System.err.println("AddressEditor::AddressEditor() - " + e);
                }
		// If the bundle failed to load or the key is missing, the exception is swallowed and
		// selections stays null, so getTags returns null and no pick list is offered.
		try {
			String work = rb.getString("addressSelections");
			if (work != null) {
                                StringTokenizer tok = new StringTokenizer(work, ",");
				selections = new String[tok.countTokens()];
                                int i = 0;
                                while (tok.hasMoreElements()) {
                                        selections[i] = tok.nextToken();
					i++;
                                }
			}
		} catch (Exception e) {
		}
	}

	public String[] getTags() {
		return selections;
	}
}
