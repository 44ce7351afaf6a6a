package com.cyrerix.webform;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ButtonGroup;

/**
 * Radio-style group of ToggleActions read from a resource list; at most one of them is selected at
 * any time.
 */
public class GroupAction extends Tools implements PropertyChangeListener {
	private ButtonGroup toolbarGroup;
	private ButtonGroup menuGroup;
	ToggleAction[] possibleActions;

	/**
	 * Defines the property name for the groupAction's list of actions.
	 * <p>
	 * @see #getListActions
	 * @see #getCurrentAction
	 * @see #setCurrentAction
	 */
	public final static String LIST_ACTIONS = "listActions";
	/**
	 * Defines the property name for the current action property of this
	 * groupAction. The current action is one of
	 * the radio buttons in the group.
	 */
	public final static String CURRENT_ACTION = "currentAction";
	/** current action */
	protected ToggleAction currentAction = null;

	public GroupAction(Manager manager, ResourceBundle resources, String prefix) {
		super(resources, manager);
		String actionString = getResourceString(prefix);

		String[] actions = tokenize(actionString);
		possibleActions = new ToggleAction[actions.length];

		// If an entry cannot be cast or set up, it is reported and its slot in possibleActions
		// stays null; setEnabled does not skip such slots.
		for (int i = actions.length - 1; i >= 0; --i) {
			ToggleAction currentAction = null;
			try {
				currentAction = (ToggleAction)getAction(actions[i]);
				currentAction.setGroupAction(this);
				currentAction.addPropertyChangeListener(this);
				Boolean selected = (Boolean)currentAction.getValue("selected");
				if (selected != null && selected.booleanValue()) {
					// When several entries are already selected, the lowest index wins, because
					// the loop runs backwards.
					this.currentAction = currentAction;
				}
			} catch (Exception e) {
				System.out.println("The action " + actions[i] + " can't be part of a radioGroup");
				e.printStackTrace();
				continue;
			}
			possibleActions[i] = currentAction;
		}
	}

	/**
	 * Gets the current action.
	 *
	 * @return      the current ToggleAction.
	 * @see         #setCurrentAction
	 */
	public Action getCurrentAction() {
		return currentAction;
	}

	/**
	 * Gets the list of actions of this group.
	 *
	 * @return      the current list of ToggleAction.
	 * @see         #getCurrentAction
	 * @see         #setCurrentAction
	 */
	public ToggleAction[] getListActions() {
		return possibleActions;
	}

	public ButtonGroup getMenuGroup() {
		if (menuGroup == null) {
			menuGroup = new ButtonGroup();
		}
		return menuGroup;
	}

	public ButtonGroup getToolbarGroup() {
		if (toolbarGroup == null) {
			toolbarGroup = new ButtonGroup();
		}
		return toolbarGroup;
	}

	public synchronized void propertyChange(PropertyChangeEvent e) {
		String propertyname = e.getPropertyName();
		// Identity comparison; it matches because the property name is the literal "selected" used
		// elsewhere in this class.
		if (propertyname == "selected") {
			Object event = e.getNewValue();
			// if the new state is on
			if (event == Boolean.TRUE) {
				if (currentAction != null) {
					// Deselecting the previous action fires this listener again with FALSE, and
					// that call is ignored.
					currentAction.putValue("selected", Boolean.FALSE);
				}
				currentAction = (ToggleAction)e.getSource();
			}
		}
	}

	public void setCurrentAction(ToggleAction currentAction) {
		if (this.currentAction != null) {
			this.currentAction.putValue("selected", Boolean.FALSE);
		}
		// Throws NullPointerException on a null argument, but only after the previous action has
		// been deselected.
		currentAction.putValue("selected", Boolean.TRUE);
		this.currentAction = currentAction;
	}

	void setEnabled(boolean newValue) {
		for (int i = possibleActions.length - 1; i >= 0; --i) {
			possibleActions[i].setEnabled(newValue);
		}
	}
}
