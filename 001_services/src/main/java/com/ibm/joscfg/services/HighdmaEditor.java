/*
 * Supplies high DMA choices: eight defaults "0" to "7" are replaced by the comma-separated
 * "highdmaSelections" value from the "service" bundle, and getTags returns the current array.
 */
package com.ibm.joscfg.services;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class HighdmaEditor extends java.beans.PropertyEditorSupport {

	protected String selections[] = {"0", "1", "2", "3", "4", "5", "6", "7"};

        private ResourceBundle rb;
        private String serviceProperties="service";

        public HighdmaEditor() {
                try {
                        rb = ResourceBundle.getBundle (serviceProperties);
                } catch (Exception e) {
                        System.err.println("HighdmaEditor::HighdmaEditor() - " + e);
                }
                try {
                        String work = rb.getString("highdmaSelections");
                        if (work != null) {
                                StringTokenizer tok = new StringTokenizer(work, ",");
                                // The array is sized from countTokens before the loop, so its
                                // length matches the entries; if the bundle or key is missing, the
                                // exception skips this replacement and the defaults remain.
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
