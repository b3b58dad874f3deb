/*
 * Supplies JavaBeans introspection metadata for PrivateProps. The constructor loads a localized
 * resource bundle, and getPropertyDescriptors builds fifteen property descriptors whose display
 * names and short descriptions come from that bundle. It also attaches custom editor classes to
 * five of them. A missing bundle or key loses only the localized text, while a property that
 * cannot be introspected ends the process.
 */
package com.ibm.joscfg.services;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class PrivatePropsBeanInfo extends SimpleBeanInfo {
	/**
	 * Stays null if the bundle cannot be loaded. Every later lookup then throws
	 * NullPointerException, which the per-property catch blocks absorb, so the descriptors keep
	 * their default display names.
	 */
	private ResourceBundle rb;

	/**
	 * Hold the descriptors from the latest call. The number fixes the position in the returned
	 * array, not the order of construction.
	 */
	protected PropertyDescriptor PD1;
	protected PropertyDescriptor PD2;
	protected PropertyDescriptor PD3;
	protected PropertyDescriptor PD4;
	protected PropertyDescriptor PD5;
	protected PropertyDescriptor PD6;
	protected PropertyDescriptor PD7;
	protected PropertyDescriptor PD8;
	protected PropertyDescriptor PD9;
	protected PropertyDescriptor PD10;
	protected PropertyDescriptor PD11;
	protected PropertyDescriptor PD12;
	protected PropertyDescriptor PD13;
	protected PropertyDescriptor PD14;
	protected PropertyDescriptor PD15;

	public PrivatePropsBeanInfo() {
		try {
			// Loaded once per instance with the default locale, so the text follows the locale in
			// effect when this BeanInfo is created.
			rb = ResourceBundle.getBundle("com.ibm.joscfg.services.mri.JSLPropsResource");
		} catch (Exception e) {
			System.err.println("PrivatePropsBeanInfo:: "+e);
		}
	}

	/**
	 * Each call creates fresh descriptor objects and overwrites PD1 to PD15.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
		// The two-argument constructor derives accessor names from the capitalized property name,
		// so "volume" needs getVolume (or isVolume for a boolean) and setVolume on PrivateProps.
		// If either is absent, an IntrospectionException goes to the outer handler.
		PD1 = new PropertyDescriptor("volume",com.ibm.joscfg.services.PrivateProps.class);
		// This inner try covers only the bundle text, so a missing key leaves just this descriptor
		// with its default name while the remaining properties are still built.
		try {
		PD1.setDisplayName(rb.getString("volume.DisplayName"));
		PD1.setShortDescription(rb.getString("volume.ShortDescription"));
		} catch (Exception e) {
		System.err.println(e + " - volume");
		}
		// Built second but stored as PD7, so recordLevel appears seventh in the returned array,
		// after mount_name.
		PD7 = new PropertyDescriptor("recordLevel",com.ibm.joscfg.services.PrivateProps.class);
		try {
		PD7.setDisplayName(rb.getString("recordLevel.DisplayName"));
		PD7.setShortDescription(rb.getString("recordLevel.ShortDescription"));
		} catch (Exception e) {
		System.err.println(e + " - recordLevel");
		}
		PD2 = new PropertyDescriptor("timeout",com.ibm.joscfg.services.PrivateProps.class);
		try {
		PD2.setDisplayName(rb.getString("timeout.DisplayName"));
		PD2.setShortDescription(rb.getString("timeout.ShortDescription"));
		} catch (Exception e) {
		System.err.println(e + " - timeout");
		}
		PD3 = new PropertyDescriptor("buffersize",com.ibm.joscfg.services.PrivateProps.class);
		try {
		PD3.setDisplayName(rb.getString("buffersize.DisplayName"));
		PD3.setShortDescription(rb.getString("buffersize.ShortDescription"));
		} catch (Exception e) {
		System.err.println(e + " - buffersize");
		}
		PD4 = new PropertyDescriptor("mode",com.ibm.joscfg.services.PrivateProps.class);
		try {
		PD4.setDisplayName(rb.getString("mode.DisplayName"));
		PD4.setShortDescription(rb.getString("mode.ShortDescription"));
		} catch (Exception e) {
		System.err.println(e + " - mode");
		}
		// Only the first letter is capitalized, so this expects getMount_path and setMount_path.
		PD5 = new PropertyDescriptor("mount_path",com.ibm.joscfg.services.PrivateProps.class);
		try {
		PD5.setDisplayName(rb.getString("mount_path.DisplayName"));
		PD5.setShortDescription(rb.getString("mount_path.ShortDescription"));
		} catch (Exception e) {
		System.err.println(e + " - mount_path");
		}
		PD6 = new PropertyDescriptor("mount_name",com.ibm.joscfg.services.PrivateProps.class);
		try {
		PD6.setDisplayName(rb.getString("mount_name.DisplayName"));
		PD6.setShortDescription(rb.getString("mount_name.ShortDescription"));
		} catch (Exception e) {
		System.err.println(e + " - mount_name");
		}
		PD8 = new PropertyDescriptor("protocol_type",com.ibm.joscfg.services.PrivateProps.class);
		try {
		PD8.setDisplayName(rb.getString("protocol_type.DisplayName"));
		PD8.setShortDescription(rb.getString("protocol_type.ShortDescription"));
		} catch (Exception e) {
		System.err.println(e + " - protocol_type");
		}
		// Set outside the inner try, so the editor is attached even when the localized text is
		// missing. PD9, PD13, PD14 and PD15 follow the same pattern.
		PD8.setPropertyEditorClass(com.ibm.joscfg.services.ProtocolTypeEditor.class);
		PD9 = new PropertyDescriptor("resolution",com.ibm.joscfg.services.PrivateProps.class);
		try {
		PD9.setDisplayName(rb.getString("resolution.DisplayName"));
		PD9.setShortDescription(rb.getString("resolution.ShortDescription"));
		} catch (Exception e) {
		System.err.println(e + " - resolution");
		}
		PD9.setPropertyEditorClass(com.ibm.joscfg.services.ResolutionEditor.class);
		PD10 = new PropertyDescriptor("number_of_rx_buffers",com.ibm.joscfg.services.PrivateProps.class);
		try {
		PD10.setDisplayName(rb.getString("number_of_rx_buffers.DisplayName"));
		PD10.setShortDescription(rb.getString("number_of_rx_buffers.ShortDescription"));
		} catch (Exception e) {
		System.err.println(e + " - number_of_rx_buffers");
		}
		PD11 = new PropertyDescriptor("number_of_tx_buffers",com.ibm.joscfg.services.PrivateProps.class);
		try {
		PD11.setDisplayName(rb.getString("number_of_tx_buffers.DisplayName"));
		PD11.setShortDescription(rb.getString("number_of_tx_buffers.ShortDescription"));
		} catch (Exception e) {
		System.err.println(e + " - number_of_tx_buffers");
		}
		PD12 = new PropertyDescriptor("txrx_buffer_size",com.ibm.joscfg.services.PrivateProps.class);
		try {
		PD12.setDisplayName(rb.getString("txrx_buffer_size.DisplayName"));
		PD12.setShortDescription(rb.getString("txrx_buffer_size.ShortDescription"));
		} catch (Exception e) {
		System.err.println(e + " - txrx_buffer_size");
		}
		PD13 = new PropertyDescriptor("mem_mapped_io",com.ibm.joscfg.services.PrivateProps.class);
		try {
		PD13.setDisplayName(rb.getString("mem_mapped_io.DisplayName"));
		PD13.setShortDescription(rb.getString("mem_mapped_io.ShortDescription"));
		} catch (Exception e) {
		System.err.println(e + " - mem_mapped_io");
		}
		PD13.setPropertyEditorClass(com.ibm.joscfg.services.Mem_mapped_ioEditor.class);
		PD14 = new PropertyDescriptor("inputDevice",com.ibm.joscfg.services.PrivateProps.class);
		try {
		PD14.setDisplayName(rb.getString("inputDevice.DisplayName"));
		PD14.setShortDescription(rb.getString("inputDevice.ShortDescription"));
		} catch (Exception e) {
		System.err.println(e + " - inputDevice");
		}
		PD14.setPropertyEditorClass(com.ibm.joscfg.services.InputDeviceEditor.class);
		// Only a display name is looked up here, so its short description stays the default.
		PD15 = new PropertyDescriptor("selection1",com.ibm.joscfg.services.PrivateProps.class);
		try {
		PD15.setDisplayName(rb.getString("selection1.DisplayName"));
		} catch (Exception e) {
		System.err.println(e + " - selection1");
		}
		PD15.setPropertyEditorClass(com.ibm.joscfg.services.Selection1Editor.class);
		} catch (IntrospectionException e) {
			System.err.println("PrivatePropsBeanInfo:: PropertyDescriptor problem. e="+e);
			// Ends the whole JVM with status 99 instead of returning partial metadata, so the
			// return below is reached only when all fifteen descriptors were built and none is
			// null.
			System.exit(99);
		}
		return new PropertyDescriptor[] { PD1,
		PD2,
		PD3,
		PD4,
		PD5,
		PD6,
		PD7,
		PD8,
		PD9,
		PD10,
		PD11,
		PD12,
		PD13,
		PD14,
		PD15 };
	}
}
