/*
 * Callback interface that document observers implement. Each method receives the affected
 * document, and the wrapper callbacks also get the parent container and the bean wrapper.
 */
package com.cyrerix.webform;

import java.awt.Container;

// used to listen to document model changes
public interface DocumentListenerI {
	void documentChanged(Document document);
	void documentNameChanged(Document document, String newName);	
	void wrapperInserted(Document document, Container parent, BeanWrapper bean);	
	void wrapperDeleted(Document document, Container parent, BeanWrapper bean);
        void savingDocument(Document document);
        void documentSaved(Document document);  
}
