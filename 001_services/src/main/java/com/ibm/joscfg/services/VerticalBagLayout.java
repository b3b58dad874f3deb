package com.ibm.joscfg.services;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks a container's components top to bottom, each at its preferred height across the
 * container's full inner width, with a fixed vertical gap between them.
 */
public class VerticalBagLayout implements LayoutManager {

	public VerticalBagLayout() {
		this(0);
	}

	public VerticalBagLayout(int vgap) {
		this.vgap = vgap;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, false);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int width = parent.getWidth() - in.left - in.right;
		int y = in.top;
		for (Component c : parent.getComponents()) {
			int height = c.getPreferredSize().height;
			c.setBounds(in.left, y, width, height);
			y += height + vgap;
		}
	}

	// The widest component and the sum of the heights and gaps, plus the insets.
	private Dimension size(Container parent, boolean preferred) {
		Insets in = parent.getInsets();
		Component[] cs = parent.getComponents();
		int width = 0;
		int height = Math.max(0, cs.length - 1) * vgap;
		for (Component c : cs) {
			Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
			width = Math.max(width, d.width);
			height += d.height;
		}
		return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
	}

	private int vgap;
}
