/*
 * Checks the rules the service beans keep in their setters. A bundle URL is taken only when it
 * ends with the bean's file name. Volume and record level text is bounded and cut. The default
 * instance record comes from the locale's service resources. Every listed bean survives Java
 * serialization with equal property values.
 */
package com.ibm.joscfg.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

class RulesTest {

	@Test
	void bundleUrlTakesTheFileNameAndOnlyUrlsEndingWithIt() {
		JSLProps props = new JSLProps();
		JSLBootProps boot = new JSLBootProps();
		assertEquals("file:/javaos/drivers/RTL8139A.jar", props.getBundleURL());
		assertEquals("file:/javaos/drivers/RTL8139A.jar", boot.getBundleURL());
		assertEquals("file:/javaos/mcf/drivers/RTL8139A.jar", boot.getMCFBundleURL());

		// None of the three URLs ends with RTL8139A.jar, so all three setters keep their defaults.
		props.setBundleURL("http://host/other.jar");
		boot.setBundleURL("http://host/other.jar");
		boot.setMCFBundleURL("http://host/other.jar");
		assertEquals("file:/javaos/drivers/RTL8139A.jar", props.getBundleURL());
		assertEquals("file:/javaos/drivers/RTL8139A.jar", boot.getBundleURL());
		assertEquals("file:/javaos/mcf/drivers/RTL8139A.jar", boot.getMCFBundleURL());

		// bundleFileName is reachable from the package. With it set to null, any URL is taken.
		props.bundleFileName = null;
		boot.bundleFileName = null;
		props.setBundleURL("http://host/other.jar");
		boot.setMCFBundleURL("http://host/other.jar");
		assertEquals("http://host/other.jar", props.getBundleURL());
		assertEquals("http://host/other.jar", boot.getMCFBundleURL());
	}

	@Test
	void volumeAndRecordLevelAreClampedAndCut() {
		PrivateProps p = new PrivateProps();
		check(p::setVolume, p::getVolume);
		check(p::setRecordLevel, p::getRecordLevel);
	}

	private static void check(Consumer<String> set, Supplier<String> get) {
		// Pairs of input text and the text read back. Empty text reads "0", values above 100 read
		// "100" and negative values read "0". Text longer than three characters is cut to its
		// first three, so "1234" reads "123" and "abcd" reads "abc".
		String[][] cases = {{"", "0"}, {"150", "100"}, {"0", "0"}, {"-5", "0"}, {"1234", "123"}, {"abcd", "abc"}, {"42", "42"}};
		for (String[] c : cases) {
			set.accept(c[0]);
			assertEquals(c[1], get.get(), c[0]);
		}
		// Short non-numeric text such as "x1" fails to parse, and null fails with a
		// NullPointerException.
		assertThrows(NumberFormatException.class, () -> set.accept("x1"));
		assertThrows(NullPointerException.class, () -> set.accept(null));
	}

	@Test
	void simpleInstanceCountsFieldsByPositionAndStopsAtFour() {
		Locale locale = Locale.getDefault();
		// The made-up locale makes resource lookup choose service_xx.properties. The finally block
		// puts the default back, so other tests see the usual resources.
		Locale.setDefault(new Locale("xx"));
		try {
			// service_xx.properties: lan,,pci,alias,extra
			JSLSimpleInstance instance = new JSLSimpleInstance();
			assertEquals("lan", instance.getLogicalName());
			instance.setLogicalName("wan");
			// Fields are counted by position: the empty second field is kept, the logical name and
			// the alias (field 3) both become wan, and the fifth field is dropped.
			assertEquals("wan,,pci,wan", instance.getBundleInstanceInfo());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void beansSerializeWithTheirValues() throws Exception {
		// Introspection stops at Object, so getClass is not compared. Each read method's result on
		// the copy must equal the result on the original.
		Serializable[] beans = {new JSLBootProps(), new JSLDevProps(), new JSLProps(), new JSLSimpleInstance(), new JSLHiddenInstance(),
				new JSLInstance(), new JSLLoadProps(), new JSLMountEarly(), new JSLSimpleLoad(), new PowerManagementEditor()};
		for (Serializable bean : beans) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			new ObjectOutputStream(out).writeObject(bean);
			Object copy = new ObjectInputStream(new ByteArrayInputStream(out.toByteArray())).readObject();
			for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors())
				assertEquals(pd.getReadMethod().invoke(bean), pd.getReadMethod().invoke(copy), pd.getName());
		}
	}
}
