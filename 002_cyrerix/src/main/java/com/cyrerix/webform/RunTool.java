package com.cyrerix.webform;

import java.awt.Container;
import java.beans.Beans;

/** Tool of the run mode: the beans are live, the design aids are hidden */
class RunTool extends Tool {
	static final RunTool instance = new RunTool();
	private static Container propertiesPanel = null;

	/** The property pane, hidden while running. */
	static void setPropertiesPanel(Container panel) {
		propertiesPanel = panel;
	}

	/**
	 * Nothing happens when this tool already runs on this view. Otherwise the previous tool's
	 * uninstall runs before design time is switched off, so run mode is the last setting made.
	 */
	synchronized void install(View view) {
		if (Tool.currentView != view || Tool.currentTool != this) {
			if (Tool.currentTool != null) {
				Tool.currentTool.uninstall();
			}
			Tool.currentView = view;
			Tool.currentTool = this;
			Beans.setDesignTime(false);
			if (propertiesPanel != null) {
				propertiesPanel.setVisible(false);
			}
			if (view != null) {
				view.updateMode();
			}
		}
	}

	/**
	 * Leaving run mode restores design time and refreshes the view that was current.
	 */
	protected void uninstall() {
		Beans.setDesignTime(true);
		if (currentView != null) {
			currentView.updateMode();
		}
	}
}
