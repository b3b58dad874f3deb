/*
 * Drives the two customizers as a builder tool would: the class comes from the bean's
 * BeanDescriptor, setObject hands it the bean, and a listener collects its PropertyChangeEvents.
 * The tests then find the AWT widgets by walking the component tree and call actionPerformed or
 * itemStateChanged on the customizer directly. Widgets are picked by their position in that walk.
 * The assertions fix the colon-joined record string the instance customizer writes back, the rows
 * of its list, and the rule that the load customizer keeps one flag set.
 */
package com.ibm.joscfg.services;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.beans.Customizer;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/** The two customizers, as a builder tool opens them from the BeanDescriptor; needs a display. */
class CustomizerTest {

	/**
	 * One logical,instance,interface,alias record. The tests expect it followed by ":" whenever
	 * the customizer reports the whole string, as in the first event's old value.
	 */
	static final String DEFAULT = "ether,RTL8139A-0,EthernetDevice,/dev/ether";

	/**
	 * Walks depth first, taking each child before its own children, so matches come in the order
	 * the components were added. A container of the wanted type is both collected and searched.
	 * The same list is filled and returned, so callers can chain .get(0).
	 */
	static <T> java.util.List<T> find(Container c, Class<T> type, java.util.List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				find((Container)child, type, found);
		}
		return found;
	}

	static Object customizer(Class<?> beanClass) throws Exception {
		// Builds the customizer from its no-argument constructor, not from the bean. This works
		// only for beans whose descriptor names a customizer class; for any other bean
		// getCustomizerClass is null and the chained call throws.
		return Introspector.getBeanInfo(beanClass).getBeanDescriptor().getCustomizerClass().getDeclaredConstructor().newInstance();
	}

	@Test
	void instanceCustomizerCreatesDeletesAndRestores() throws Exception {
		JSLInstanceCustomizer c = (JSLInstanceCustomizer)customizer(JSLInstance.class);
		JSLInstance bean = new JSLInstance();
		java.util.List<PropertyChangeEvent> events = new ArrayList<>();
		// setObject comes before the listener is added, so the loading of the bean's value puts
		// nothing into events, and the three events counted later are the add, the delete and the
		// restore.
		c.setObject(bean);
		c.addPropertyChangeListener(events::add);
		// Field 0 becomes the logical name and field 1 the alias; the instance and interface
		// fields of a new record are taken from the default, RTL8139A-0 and EthernetDevice.
		java.util.List<TextField> fields = find(c, TextField.class, new ArrayList<>());
		// Buttons by position: 0 adds a record, 1 deletes the selected one, 2 restores the
		// default.
		java.util.List<Button> buttons = find(c, Button.class, new ArrayList<>());
		List list = find(c, List.class, new ArrayList<>()).get(0);
		// Each row shows a record as "logical : alias".
		assertArrayEquals(new String[] {"ether : /dev/ether"}, list.getItems());

		fields.get(0).setText("lan");
		fields.get(1).setText("/dev/lan");
		press(c, buttons.get(0));
		assertEquals(DEFAULT + ":lan,RTL8139A-0,EthernetDevice,/dev/lan", bean.getBundleInstanceInfo());
		assertArrayEquals(new String[] {"ether : /dev/ether", "lan : /dev/lan"}, list.getItems());
		assertEquals(DEFAULT + ":", events.get(0).getOldValue());

		// Row 0 is the ether record, so deleting it leaves only lan, followed by a colon.
		list.select(0);
		press(c, buttons.get(1));
		assertEquals("lan,RTL8139A-0,EthernetDevice,/dev/lan:", bean.getBundleInstanceInfo());
		assertArrayEquals(new String[] {"lan : /dev/lan"}, list.getItems());

		press(c, buttons.get(2));
		assertEquals(DEFAULT + ":", bean.getBundleInstanceInfo());
		assertArrayEquals(new String[] {"ether : /dev/ether"}, list.getItems());
		assertEquals(3, events.size());
		assertEquals(DEFAULT + ":", events.get(2).getNewValue());
	}

	@Test
	void instanceCustomizerEdgesOfTheString() throws Exception {
		// An empty string holds no records. Adding one with untouched fields gives ":,,,", an
		// empty record of four empty fields, and the list shows its missing fields as null.
		JSLInstanceCustomizer c = (JSLInstanceCustomizer)customizer(JSLInstance.class);
		JSLInstance bean = new JSLInstance();
		bean.setBundleInstanceInfo("");
		c.setObject(bean);
		java.util.List<Button> buttons = find(c, Button.class, new ArrayList<>());
		List list = find(c, List.class, new ArrayList<>()).get(0);
		press(c, buttons.get(0));
		assertEquals(":,,,", bean.getBundleInstanceInfo());
		assertArrayEquals(new String[] {"null : null"}, list.getItems());

		// The empty record between "::" gets no row, so row 1 is b. After b is deleted, the
		// selection stays at 1, now c. After c is deleted, it falls back to row 0, the last one
		// left.
		bean.setBundleInstanceInfo("a,i,f,x::b,i,f,y:c,i,f,z");
		c.setObject(bean);
		list.select(1);
		press(c, buttons.get(1));
		assertEquals("a,i,f,x:c,i,f,z:", bean.getBundleInstanceInfo());
		assertEquals(1, list.getSelectedIndex());
		press(c, buttons.get(1));
		assertEquals("a,i,f,x:", bean.getBundleInstanceInfo());
		assertEquals(0, list.getSelectedIndex());
	}

	@Test
	void instanceCustomizerTakesABeanWithoutItsServiceBundle() throws Exception {
		// The loader hides every resource whose name starts with "service" and has the platform
		// loader as its parent. JSLInstance is therefore defined again from its code location, not
		// taken from the test's loader, and it finds no service bundle. Because that class differs
		// from the test's JSLInstance, the bean and its customizer are reached only through
		// reflection, Customizer and Container.
		URL classes = JSLInstance.class.getProtectionDomain().getCodeSource().getLocation();
		ClassLoader noService = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader()) {
			public URL getResource(String name) {
				return name.startsWith("service") ? null : super.getResource(name);
			}
		};
		Class<?> beanClass = noService.loadClass(JSLInstance.class.getName());
		Object bean = beanClass.getDeclaredConstructor().newInstance();
		Customizer c = (Customizer)customizer(beanClass);
		c.setObject(bean);
		java.util.List<TextField> fields = find((Container)c, TextField.class, new ArrayList<>());
		fields.get(0).setText("lan");
		fields.get(1).setText("/dev/lan");
		press((ActionListener)c, find((Container)c, Button.class, new ArrayList<>()).get(0));
		// Without the bundle there is no default record, and the instance and interface fields
		// stay empty.
		assertEquals(":lan,,,/dev/lan", beanClass.getMethod("getBundleInstanceInfo").invoke(bean));
		assertArrayEquals(new String[] {"lan : /dev/lan"}, find((Container)c, List.class, new ArrayList<>()).get(0).getItems());
	}

	static void press(ActionListener c, Button b) {
		// Skips the event queue: the button is the event source and its action command is the
		// command, so the customizer has to tell the buttons apart by one of these.
		c.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
	}

	@Test
	void loadCustomizerKeepsExactlyOneFlag() throws Exception {
		JSLLoadPropsCustomizer c = (JSLLoadPropsCustomizer)customizer(JSLLoadProps.class);
		JSLLoadProps bean = new JSLLoadProps();
		java.util.List<PropertyChangeEvent> events = new ArrayList<>();
		c.setObject(bean);
		c.addPropertyChangeListener(events::add);
		java.util.List<Checkbox> boxes = find(c, Checkbox.class, new ArrayList<>());
		assertEquals(true, boxes.get(0).getState());

		boolean[][] expected = {{true, false, false}, {false, true, false}, {false, false, true}};
		// The boxes are discovered, matched to an entry and upon connection. Choosing 1, 2, 0
		// moves the single true flag each time, and choosing 0 again leaves it where it is. Each
		// choice that changes something fires one event, named after the flag that becomes true,
		// so the third event is loadsWhenDiscovered.
		for (int i : new int[] {1, 2, 0, 0}) {
			Checkbox box = boxes.get(i);
			c.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box.getLabel(), ItemEvent.SELECTED));
			assertArrayEquals(expected[i], new boolean[] {bean.getLoadsWhenDiscovered(),
					bean.getLoadsWhenMatchedToEntry(), bean.getLoadsUponConnection()});
		}
		// choosing the flag already set changes nothing, so the last choice fires no event
		assertEquals(3, events.size());
		assertEquals("loadsWhenDiscovered", events.get(2).getPropertyName());
	}
}
