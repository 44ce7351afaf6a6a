/*
 * Gives a layered pane its own LayoutManager per layer, kept in a map keyed by layer number.
 * Adding or removing a component also registers it with, or removes it from, the manager of its
 * layer. doLayout grows the pane to at least its parent's size, then runs every registered manager
 * over the pane. While no manager is registered, doLayout does nothing and components keep the
 * bounds they were given.
 */
package com.cyrerix.webform;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

class LayeredPane extends JLayeredPane {

	/**
	 * Stays null until the first setLayout call with a non-null manager; every method treats null
	 * as "no per-layer layouts".
	 */
	private Hashtable<Integer, LayoutManager> layersAndLayouts = null;
	private static final LayoutManager nullLayout = new LayoutManager() {

		public void addLayoutComponent(String name, Component comp) {
		}

		public void layoutContainer(Container parent) {
		};

		public Dimension minimumLayoutSize(Container parent) {
			return null;
		}

		public Dimension preferredLayoutSize(Container parent) {
			return null;
		}

		public void removeLayoutComponent(Component comp) {
		}
	};

	public Component add(JComponent component, Integer layer,
			String constraints) {
		// The component joins the pane before any manager hears of it, so it is placed even when
		// its layer has no manager.
		super.add(component, layer);

		if (layersAndLayouts == null) {
			return component;
		}

		LayoutManager layoutMgr = layersAndLayouts.get(layer);
		if (layoutMgr != null) {
			// The constraints string is passed as the component's name argument.
			layoutMgr.addLayoutComponent(constraints, component);
		}

		return component;
	}

	@Override
	public void doLayout() {
		if (layersAndLayouts == null) {
			return;
		}
		
		// Grow to at least the parent's size, then let every layer's layout arrange its components
		Dimension size_pref = getPreferredSize();
		// Requires the pane to have a parent when laid out. Example: preferred 300x100 and parent
		// 200x400 give 300x400.
		Dimension size_cntr = getParent().getSize();
		
		size_pref.width = Math.max(size_pref.width, size_cntr.width);
		size_pref.height = Math.max(size_pref.height, size_cntr.height);
				
		setSize(size_pref);

		Enumeration<LayoutManager> layoutMgrs = layersAndLayouts.elements();
		while (layoutMgrs.hasMoreElements()) {
			// Each manager receives the whole pane, not just its layer, and Hashtable enumeration
			// fixes no order among layers.
			layoutMgrs.nextElement().layoutContainer(this);
		}
	}

	@Override
	public void remove(int index) {
		// Done before super.remove, because afterwards the index no longer points at the same
		// component.
		removeComponentFromLayout(index);
		super.remove(index);
	}

	@Override
	public void removeAll() {
		removeAllComponentsFromLayouts();
		super.removeAll();
	}

	private void removeAllComponentsFromLayouts() {
		Component[] components;
		Component component;
		Integer layer;
		LayoutManager layoutMgr;

		if (layersAndLayouts == null) {
			return;
		}

		Enumeration<Integer> layers = layersAndLayouts.keys();
		while (layers.hasMoreElements()) {
			layer = (Integer) layers.nextElement();
			layoutMgr = (LayoutManager) layersAndLayouts.get(layer);
			components = getComponentsInLayer(layer.intValue());

			for (int i = components.length - 1; i >= 0; i--) {
				component = components[i];
				layoutMgr.removeLayoutComponent(component);
			}
		}
	}

	private void removeComponentFromLayout(int index) {
		if (layersAndLayouts == null) {
			return;
		}

		Component component = getComponent(index);
		int layer = getLayer(component);
		LayoutManager layoutMgr = (LayoutManager) layersAndLayouts.get(new Integer(
				layer));

		if (layoutMgr != null) {
			layoutMgr.removeLayoutComponent(component);
		}
	}

	public void setLayout(LayoutManager layoutMgr, int layer) {
		Integer key = new Integer(layer);
		// A null manager just unregisters the layer.
		if (layoutMgr == null) {
			if (layersAndLayouts == null) {
				return;
			} else if (layersAndLayouts.containsKey(key)) {
				layersAndLayouts.remove(key);
			}
			return;
		}

		Component[] components = getComponentsInLayer(layer);
		if (layersAndLayouts == null) {
			layersAndLayouts = new Hashtable<Integer, LayoutManager>();
		}

		// Components already in the layer are registered with the new manager under a null name.
		for (int i = components.length - 1; i >= 0; i--) {
			layoutMgr.addLayoutComponent(null, components[i]);
		}

		if (layoutMgr == null) {
			layersAndLayouts.put(key, nullLayout);
		} else {
			layersAndLayouts.put(key, layoutMgr);
		}
	}
}
