package com.ibm.joscfg.services;

import java.awt.Button;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * JSLInstanceCustomizer edits the bundleInstanceInfo property of a JSLInstance bean.
 * Each entry is a "logical,instance,interface,alias" record; entries are separated by ":".
 * Entries can be created, deleted, or reset to the defaults from the "service" resource bundle.
 */

public class JSLInstanceCustomizer extends Panel  implements Customizer,
                      ActionListener{

  /**
   * Resource strings must load before the panels, because button labels come from them and
   * actionPerformed matches commands against the same strings.
   */
  public  JSLInstanceCustomizer() {
    super(new VerticalBagLayout(3));

  InitResourceStrings();

  makeNorthPanel();
  makeSouthPanel();
  add (northPanel);
  add (southPanel);
  // Empty means "not yet known"; parseInstance fills these from the first entry that has them.
  instanceName = "";
  interfaceName = "";
  } // constructor - GUI stuff

  public void setObject(Object obj) {
  // Throws ClassCastException for anything but a JSLInstance. Replaces the placeholder made in
  // makeNorthPanel.
  settings = (JSLInstance)obj;
  populateList();
  } // setObject

  public void addPropertyChangeListener(PropertyChangeListener l) {
  support.addPropertyChangeListener(l);
  } // addPropertyChangeListener

  public void removePropertyChangeListener(PropertyChangeListener l) {
  support.removePropertyChangeListener(l);
  } // removePropertyChangeListener

  public void actionPerformed(ActionEvent e) {
     // A button's action command defaults to its label, so labels and commands must stay identical
     // and distinct.
     if (createDisplayName.equals(e.getActionCommand())) {                    // Add an instance to the list
    // Read the fields before displayText, which clears them.
    String logical = logicalItem.getText();
    String alias = aliasItem.getText();
    displayText(logical, alias);                    
    addInstanceInfo(logical, alias);
     } // if add


     else if (deleteDisplayName.equals(e.getActionCommand())) {      // Remove an instance from the list
      if (list.getSelectedIndex() >= 0) {
        int currentIndex = list.getSelectedIndex();
       // The list position is used as the entry index, so list rows and stored entries must stay
       // in the same order.
       removeInstanceInfo(currentIndex);
    list.remove(list.getSelectedIndex());
    if (currentIndex >= list.getItemCount())
      currentIndex--;
    list.select(currentIndex);
      } //if getSelectedIndex
     } //if delete
     else if (defaultDisplayName.equals(e.getActionCommand())) {    // restore the defaults
   restoreDefaults();
     }
  } //actionPerformed

  private void addInstanceInfo(String logical, String alias) {
    String oldString, newString;
    // Instance and interface come from the first parsed entry, or are empty if none was parsed
    // yet.
    String value = logical + "," + instanceName + "," + interfaceName + "," + alias;
  
    oldString = settings.getBundleInstanceInfo();

    // Example: "a,i,f,x" plus y gives "a,i,f,x:y,i,f,z". An empty value becomes ":y,i,f,z"; the
    // tokenizer skips the empty leading entry.
    if (!oldString.endsWith(":"))
      oldString = oldString + ":";

    newString = oldString + value;                           // add the new string to the old

     settings.setBundleInstanceInfo(newString);
     // The reported old value already includes any appended ":".
     support.firePropertyChange( "bundleInstanceInfo", oldString, newString);

  } //addInstanceInfo

  public void removeInstanceInfo(int number) {

     String oldString = settings.getBundleInstanceInfo();
     // Every kept entry gets a trailing ":". Example: removing 1 from "a:b:c" gives "a:c:". Empty
     // entries are skipped by the tokenizer and do not count toward the index.
     String newString = "";
  
  StringTokenizer t = new StringTokenizer (oldString, ":");
  int current = 0;
  while (t.hasMoreTokens()) {
    if (current != number)                        // don't include the matching instance in the new string
      newString = newString + t.nextToken() + ":";
    else
      t.nextToken();                             // skip this one
    current++;
  } // while
    
    settings.setBundleInstanceInfo(newString);
    support.firePropertyChange( "bundleInstanceInfo", oldString, newString);

    }  //removeInstanceInfo

  private void displayText(String logical, String alias) {
  // "null" is only shown in the list; the stored record keeps the empty field.
  if (logical.equals("")) logical = "null";
  if (alias.equals("")) alias = "null";
  String newString = logical + " : " + alias;
  list.add(newString);
  logicalItem.setText("");
  aliasItem.setText("");
  } //  displayText

  private void makeNorthPanel() {
    northPanel = new Panel(new FlowLayout());

    Container vp1 = new Panel(new VerticalBagLayout());
    Container vp2 = new Panel(new VerticalBagLayout());
    // A placeholder bean so handlers have a target before setObject is called.
    settings = new JSLInstance();

    vp1.add(new Label(logicalNameDisplayName, Label.CENTER));
    logicalItem = new TextField(10);
    vp1.add(logicalItem);
    northPanel.add(vp1);

    vp2.add(new Label(aliasNameDisplayName, Label.CENTER));
    aliasItem = new TextField(10);
    vp2.add(aliasItem);
    northPanel.add(vp2);

    createButton = new Button(createDisplayName);
    northPanel.add(createButton);
    createButton.addActionListener(this);

  }  // makeNorthPanel()

  private void makeSouthPanel() {
    southPanel = new Panel(new FlowLayout());

    Container vp3 = new Panel(new VerticalBagLayout (2));
    Container vp4 = new Panel(new VerticalBagLayout (5));

    vp3.add(new Label(activeInstancesDisplayName, Label.CENTER));
    list = new List(4);
    vp3.add(list);
    southPanel.add(vp3);

    deleteButton = new Button (deleteDisplayName);
    vp4.add(deleteButton);
    deleteButton.addActionListener(this);
    defaultsButton = new Button (defaultDisplayName);
    vp4.add(defaultsButton);
    defaultsButton.addActionListener(this);
    southPanel.add(vp4);
  } // makeSouthPanel()

  private void populateList() {
  list.removeAll();

  String allString = settings.getBundleInstanceInfo();

  // An empty string leaves the list empty.
  if (allString.equals(""))
    return;

  StringTokenizer t1 = new StringTokenizer(allString, ":");
  while (t1.hasMoreTokens()) {
      parseInstance(t1.nextToken());
  }
  } // populateList()

  private void parseInstance (String instance) {
  int count = 1;  //set count = 1 to match a counting style of 1,2,3,4
  String logical = "";
  String alias = "";
  
  // Delimiters are returned so empty fields still advance the count. "a,,c,d" puts "c" in field 3,
  // not field 2.
  StringTokenizer t2 = new StringTokenizer(instance, ",", true);
  // Stops after the fourth field; anything past the fourth comma is ignored.
  while (t2.hasMoreTokens() && (count <= 4) ) {
  String value = t2.nextToken();
  if (value.equals(","))              // increment the field count
    count++;
  else {
    if (count == 1)
      logical = value;
    else if (count == 2) {                 // instance name is only taken when not yet set
    // The first value seen is kept for the customizer's lifetime and reused by addInstanceInfo.
    if ( this.instanceName.equals("") ) {
      this.instanceName = value;
    } // if instanceName
    } // else if count==2
  else if (count == 3) {                 // interface name is only taken when not yet set
    if ( interfaceName.equals("") ) {
      this.interfaceName = value;
    } // if interfaceName
    } // else if count==3
    else if (count == 4)
      alias = value;

  } //else
  } // while loop for mini parsing
  displayText(logical, alias);
  } // parseInstance()

  private void restoreDefaults() {

    String defaultInstance = "";
    ResourceBundle rb;

// get the default set of info from our Properties Config resource file
    try {
      rb = ResourceBundle.getBundle(serviceProperties); 
    } catch (Exception e) {System.err.println("JSLInstanceCustomizer::restoreDefaults() - " + e); 
      return;
    } // catch
    
    try {
    defaultInstance = rb.getString("bundleInstanceInfo");
    } catch (Exception e) 
      {System.err.println("JSLInstanceCustomizer::restoreDefaults() - ResourceBundle.getString() -"  + e); 
    return;
  }

  // Run on the whole default string to capture instance and interface names. Since ":" is not a
  // separator here, only the first entry's names are used. The row it adds is cleared by
  // populateList below.
  parseInstance(defaultInstance);

  String oldString = settings.getBundleInstanceInfo();
  // The trailing ":" means the next add needs no separator.
  settings.setBundleInstanceInfo( defaultInstance + ":");
  support.firePropertyChange( "bundleInstanceInfo", oldString, defaultInstance + ":");
  populateList();
  } // restoreDefaults

  private void InitResourceStrings() {
    try {
      rb = ResourceBundle.getBundle("com.ibm.joscfg.services.mri.JSLPropsResource");
    } catch (Exception e) {
      System.err.println("JSLInstanceCustomizer::InitResourceStrings() - " + e); 
    } // catch
    // The bundle must exist: with rb null these calls throw out of the constructor.
    logicalNameDisplayName = rb.getString("logicalName.DisplayName");
    aliasNameDisplayName = rb.getString("aliasName.DisplayName");
    createDisplayName  = rb.getString("create.DisplayName");
    activeInstancesDisplayName = rb.getString("activeInstances.DisplayName");
    deleteDisplayName = rb.getString("delete.DisplayName");
    defaultDisplayName = rb.getString("default.DisplayName");
    
 } // InitResourceStrings()

  private PropertyChangeSupport support = new PropertyChangeSupport(this);
  private JSLInstance settings;
  private String instanceName;
  private String interfaceName;
  private List list;
  private Panel northPanel, southPanel;
  private TextField logicalItem, aliasItem;
  private Button createButton, deleteButton, defaultsButton;
      // display strings read from the resource bundle
  private String logicalNameDisplayName, aliasNameDisplayName, createDisplayName, 
                 activeInstancesDisplayName, deleteDisplayName, defaultDisplayName;

  private ResourceBundle rb;
  /**
   * Same bundle base name that JSLInstance reads its default from.
   */
  private String serviceProperties = "service";

} // JSLInstanceCustomizer
