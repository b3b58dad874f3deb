/*
 * Shows the three load options of a JSLLoadProps bean as radio-style checkboxes and writes the
 * chosen one back to the bean. setObject must be called before any selection: it binds the bean
 * and copies its flags into the boxes, and itemStateChanged then reads and writes that bean. A
 * selection sets the chosen flag true and the other two false. It then reports the chosen property
 * to listeners registered through the Customizer methods.
 */
package com.ibm.joscfg.services;

import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

public class JSLLoadPropsCustomizer extends Panel
	implements Customizer, java.awt.event.ItemListener {

	public JSLLoadPropsCustomizer() {
		// Three rows and one column, one checkbox per row.
		super(new java.awt.GridLayout(3,1));
						
		try { 
			rb = ResourceBundle.getBundle("com.ibm.joscfg.services.mri.JSLPropsResource"); 
		}
		catch (Exception e) {
			System.err.println("JSLLoadPropsCustomizer::Exception loading JSLPropsResource resource file:" + e);
		}
		
		// Putting all three boxes in one CheckboxGroup lets only one be selected at a time, which
		// matches the rule that only one flag is true.
		cbg = new java.awt.CheckboxGroup();
		// Labels come from the resource bundle. The trailing spaces become part of the label, and
		// itemStateChanged matches on the full label.
		c1 = new java.awt.Checkbox(rb.getString("loadsWhenDiscovered.DisplayName") + "      ", true, cbg);
		c1.addItemListener(this);
		c2 = new java.awt.Checkbox(rb.getString("loadsWhenMatchedToEntry.DisplayName") + "         ", false, cbg);
		c2.addItemListener(this);
		c3 = new java.awt.Checkbox(rb.getString("loadsUponConnection.DisplayName") + "      ", false, cbg);
		c3.addItemListener(this);
	
		// states get set inside the "setObject" call
		add(c1);
		add(c2);
		add(c3);
		
	}

	// Customizer interface calls:
	public void setObject(Object bean) {
		loadProps = (JSLLoadProps)bean;
		if ( loadProps.getLoadsWhenDiscovered() )
			c1.setState(true);
		else
			c1.setState(false);
		if ( loadProps.getLoadsWhenMatchedToEntry() )
			c2.setState(true);
		else
			c2.setState(false);
		if ( loadProps.getLoadsUponConnection() )
			c3.setState(true);
		else
			c3.setState(false);
	}

	// Customizer interface calls:
	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		support.addPropertyChangeListener(pcl);
	}

	// Customizer interface calls:
	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		support.removePropertyChangeListener(pcl);
	}

	// associated with ItemListener interface
	public void itemStateChanged(ItemEvent e) {

		// For a Checkbox the event item is its label, so the branch is chosen by comparing it with
		// each box's full label. The handler does not check whether the box was selected or
		// deselected.
		String s = (String)e.getItem();

		if ( s.compareTo(c1.getLabel()) == 0 ) {

			// The old value is read before the setters run, so the event carries the prior state.
			// PropertyChangeSupport fires nothing when the old and new values are equal, so
			// selecting an option that was already true notifies no one.
			boolean oldVal = loadProps.getLoadsWhenDiscovered();
			loadProps.setLoadsWhenDiscovered(true);
			loadProps.setLoadsWhenMatchedToEntry(false);
			loadProps.setLoadsUponConnection(false);
			support.firePropertyChange("loadsWhenDiscovered", new Boolean(oldVal), new Boolean(true));

		}
		else if ( s.compareTo(c2.getLabel()) == 0 ) {

			boolean oldVal = loadProps.getLoadsWhenMatchedToEntry();
			loadProps.setLoadsWhenDiscovered(false);
			loadProps.setLoadsWhenMatchedToEntry(true);
			loadProps.setLoadsUponConnection(false);
			support.firePropertyChange("loadsWhenMatchedToEntry", new Boolean(oldVal), new Boolean(true));

		}
		else if ( s.compareTo(c3.getLabel()) == 0 ) {

			boolean oldVal = loadProps.getLoadsUponConnection();
			loadProps.setLoadsWhenDiscovered(false);
			loadProps.setLoadsWhenMatchedToEntry(false);
			loadProps.setLoadsUponConnection(true);
			support.firePropertyChange("loadsUponConnection", new Boolean(oldVal), new Boolean(true));

		}
		else {
			System.err.println("JSLLoadPropsCustomizer::itemStateChanged() error..unknown item");
		}

	}

	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	private JSLLoadProps loadProps;
	private java.awt.CheckboxGroup cbg;
	private java.awt.Checkbox c1;
	private java.awt.Checkbox c2;
	private java.awt.Checkbox c3;

	private ResourceBundle rb;

}
