package com.cyrerix.webform;

/**************************************************
View listener interface.
Listeners receive the events originated from the View.
**************************************************/

public interface ViewListenerI {

	/** Sent by the view every time the bean wrapped into 
		BeanWrapper is beann copied.
		The target of the event is any other view, which 
		contains the copied bean. 
	*/
	public void beanCopied(View v,BeanWrapper b);

	/** Sent by the view every time the bean wrapped into 
		BeanWrapper is about to be copied.
		The target of the event is the source view. 
	*/
	public void coyingBean(View v,BeanWrapper b);
	
	/** Called after selection change. */
	public void focusChanged(Selection selection);

};
