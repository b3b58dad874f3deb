/*
 * Provides IRQ choices to a property editor, defaulting to "1" through "15" and replaced by the
 * comma-separated "irqSelections" value from the "service" bundle when present.
 */
package com.ibm.joscfg.services;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class IrqEditor extends java.beans.PropertyEditorSupport {

	/**
	 * These fifteen default tags are kept whenever the bundle cannot be loaded or lacks the key,
	 * because the failure is caught before this array is reassigned.
	 */
	protected String selections[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};

        private ResourceBundle rb;
        private String serviceProperties="service";

        public IrqEditor() {
                try {
                        rb = ResourceBundle.getBundle (serviceProperties);
                } catch (Exception e) {
                        System.err.println("IrqEditor::IrqEditor() - " + e);
                }
                try {
                        String work = rb.getString("irqSelections");
                        if (work != null) {
                                // A value such as "5,9,11" becomes {"5","9","11"}.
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
