/*
 * Runs one bean through java.beans as a builder tool would. The class is created with its
 * no-argument constructor and introspected up to Object. If its descriptor names a customizer, the
 * bean goes to that customizer in a Frame. Otherwise each property=value argument is converted by
 * the property's editor and written through its setter, and the whole sheet is printed.
 */
package examples;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

/**
 * Does a bean builder tool's part for one bean of com.ibm.joscfg.services:
 * BeanTool BEAN [property=value ...]
 * Opens the bean's customizer where its BeanDescriptor names one; otherwise applies the values
 * as a property sheet would and prints the sheet.
 */
public class BeanTool {

	public static void main(String[] args) throws Exception {
		// A name without a dot is taken from com.ibm.joscfg.services.
		String name = args[0].contains(".") ? args[0] : "com.ibm.joscfg.services." + args[0];
		Class<?> beanClass = Class.forName(name);
		Object bean = beanClass.getDeclaredConstructor().newInstance();
		BeanInfo info = Introspector.getBeanInfo(beanClass, Object.class);
		Class<?> customizerClass = info.getBeanDescriptor().getCustomizerClass();
		if (customizerClass != null) {
			// When a customizer is used, the property arguments are ignored.
			customize(bean, info, (Customizer)customizerClass.getDeclaredConstructor().newInstance());
			return;
		}
		PropertyDescriptor[] pds = info.getPropertyDescriptors();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			// An argument without "=" makes indexOf return -1, and substring then throws.
			String property = args[i].substring(0, eq), text = args[i].substring(eq + 1);
			PropertyDescriptor pd = Arrays.stream(pds).filter(p -> p.getName().equals(property)).findFirst().orElse(null);
			if (pd == null) {
				System.out.println(property + ": no such property");
				continue;
			}
			PropertyEditor editor = editor(pd, bean);
			String[] tags = editor.getTags();
			// Text must equal one of the editor's tags exactly, case included, before setAsText
			// runs. An editor with no tags takes any text.
			if (tags != null && !Arrays.asList(tags).contains(text)) {
				System.out.println(property + ": " + text + " refused, not one of " + Arrays.toString(tags));
				continue;
			}
			try {
				editor.setAsText(text);
				pd.getWriteMethod().invoke(bean, editor.getValue());
			} catch (IllegalArgumentException | InvocationTargetException e) {
				Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
				System.out.println(property + ": " + text + " refused, " + cause);
			}
		}
		// Printed once all arguments have been applied, in descriptor order, each value read again
		// into a fresh editor.
		for (PropertyDescriptor pd : pds) {
			PropertyEditor editor = editor(pd, bean);
			String[] tags = editor.getTags();
			System.out.println((pd.isHidden() ? "(hidden) " : "") + pd.getDisplayName() + " - "
					+ pd.getShortDescription() + " = " + editor.getValue()
					+ (tags == null ? "" : " " + Arrays.toString(tags)));
		}
	}

	// The descriptor's editor, else the one registered for the property's type, holding the
	// bean's current value.
	static PropertyEditor editor(PropertyDescriptor pd, Object bean) throws Exception {
		PropertyEditor editor = pd.getPropertyEditorClass() != null
				? (PropertyEditor)pd.getPropertyEditorClass().getDeclaredConstructor().newInstance()
				: PropertyEditorManager.findEditor(pd.getPropertyType());
		// Loads the bean's current value, so getTags and getValue reflect it.
		editor.setValue(pd.getReadMethod().invoke(bean));
		return editor;
	}

	static void customize(Object bean, BeanInfo info, Customizer customizer) {
		customizer.setObject(bean);
		customizer.addPropertyChangeListener(e -> System.out.println(
				e.getPropertyName() + ": " + e.getOldValue() + " -> " + e.getNewValue()));
		Frame frame = new Frame(info.getBeanDescriptor().getDisplayName());
		frame.add((Component)customizer);
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// On close, prints every property's value and reports a failing getter without
				// stopping the loop, then ends the program.
				for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
					try {
						System.out.println(pd.getName() + " = " + pd.getReadMethod().invoke(bean));
					} catch (Exception ex) {
						System.out.println(pd.getName() + ": " + ex);
					}
				}
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}
}
