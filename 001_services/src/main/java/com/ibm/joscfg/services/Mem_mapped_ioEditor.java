package com.ibm.joscfg.services;

import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

/**
 * This class describes an editor for the memory-mapped I/O
 * property.
 */
public class Mem_mapped_ioEditor extends PropertyEditorSupport {

    /**
     * Choice labels for the editor: index 0 is the true label, index 1 the false label.
     */
    protected String[] selections = new String[2];
    
    private ResourceBundle rb;
    private String serviceProperties = "service";
    
    /**
     * Constructs an instance of editor for the memory-mapped I/O property.
     */
    public Mem_mapped_ioEditor() {
    	try {
    		rb = ResourceBundle.getBundle("com.ibm.joscfg.services.mri.JSLPropsResource");
  
    	}	
    	catch (Exception e) {
    		System.err.println("Mem_mapped_ioEditor::Mem_mapped_ioEditor() - " + e);
    	}
    	
    	// These reads need the bundle and both keys; without them the constructor throws.
    	selections[0] = rb.getString("TRUE.DisplayName");
    	selections[1] = rb.getString("FALSE.DisplayName");
    }

    /**
     * Returns the tags of this property editor.
     * @return The array of state names.
     */
    public String[] getTags() {
        // Returns the internal array, so changes a caller makes to it change the editor's tags.
        return selections;
    }
}
