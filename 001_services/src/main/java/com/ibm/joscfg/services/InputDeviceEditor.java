/*
 * Builds the pick list for an input device property from the "inputDeviceSelections" entry of the
 * "service" bundle, split on commas in the order written, and exposes it through getTags.
 */
package com.ibm.joscfg.services;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class InputDeviceEditor extends java.beans.PropertyEditorSupport {

	protected String selections[];

        private ResourceBundle rb;
        private String serviceProperties="service";

	public InputDeviceEditor() {
                try {
                        rb = ResourceBundle.getBundle (serviceProperties);
                } catch (Exception e) {
                        System.err.println("InputDeviceEditor::InputDeviceEditor() - " + e);
                }
		try {
			String work = rb.getString("inputDeviceSelections");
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

	/**
	 * Returns the internal array itself, not a copy; it is null when the bundle entry could not be
	 * read.
	 */
	public String[] getTags() {
		return selections;
	}
}
