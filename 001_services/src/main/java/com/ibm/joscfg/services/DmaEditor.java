/*
 * Offers DMA channel choices as property editor tags, starting from the built-in channels 0
 * through 7 and replacing them with the "dmaSelections" list from the "service" bundle when that
 * entry can be read.
 */
package com.ibm.joscfg.services;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class DmaEditor extends java.beans.PropertyEditorSupport {

	protected String selections[] = {"0", "1", "2", "3", "4", "5", "6", "7"};

        private ResourceBundle rb;
        private String serviceProperties="service";

        public DmaEditor() {
                try {
                        rb = ResourceBundle.getBundle (serviceProperties);
                } catch (Exception e) {
                        System.err.println("DmaEditor::DmaEditor() - " + e);
                }
		try {
			String work = rb.getString("dmaSelections");
			if (work != null) {
                                // Empty fields are skipped and tokens are not trimmed, so "1,,3"
                                // yields {"1","3"} while "1, 3" yields {"1"," 3"}.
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
