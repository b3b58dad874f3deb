/*
 * Lists I/O port choices for a JavaBeans property editor, parsed at construction from the
 * "ioPortSelections" entry of the "service" bundle; getTags hands back that list.
 */
package com.ibm.joscfg.services;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class IoPortEditor extends java.beans.PropertyEditorSupport {

	protected String selections[];

        private ResourceBundle rb;
        private String serviceProperties="service";

	public IoPortEditor() {
                try {
                        rb = ResourceBundle.getBundle (serviceProperties);
                } catch (Exception e) {
                        System.err.println("IoPortEditor::IoPortEditor() - " + e);
                }
		try {
			String work = rb.getString("ioPortSelections");
			if (work != null) {
                                // For "a,b,c" countTokens gives 3, the array is sized to 3 and
                                // filled in order; with no default, a missing entry leaves
                                // selections null.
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
