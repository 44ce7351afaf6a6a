package com.cyrerix.webform;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JComponent;

/**
 * A SelectionContainer is the container that holds a certain selection bean
 * and gives the answer to the following question:
 *
 * -Of what LayouManager is this selection bean child of.
 */
class SelectionContainer extends JComponent
		implements ComponentListener, DocumentListenerI {

	//The document this container contains.
	private Document  document = null;

	//A bean whose container is this container.
	private Component toHide = null;


	/**
	 * Constructor.
	 */
	public SelectionContainer( Document doc, Component bean ){

		super();
		document = doc;
		toHide   = bean;
		// Registers with both the document and the bean right away; releaseThisObject removes both
		// registrations.
		document.addDocumentChangeListener( this );
		bean.addComponentListener( this );
	}


	/**
	 * Informs this component that a component it is listening to was just hidden.
	 * Implementation of ComponentListener.
	 */
	public void componentHidden( ComponentEvent e ) {
	}


	/**
	 * Informs this component that a component it is listening to was just moved.
	 * Implementation of ComponentListener.
	 */
	public void componentMoved( ComponentEvent e ) {
	}


	/**
	 * Informs this component that a component it is listening to was just resized.
	 * Implementation of ComponentListener.
	 */
	public void componentResized( ComponentEvent e ) {

		updateBounds();
	}


	/**
	 * Informs this component that a component it is listening to was just shown.
	 * Implementation of ComponentListener.
	 */
	public void componentShown( ComponentEvent e ) {
	}


	/**
	 * DocumentListener Interface.
	 * Informs this SelectionContainer that a document has just been reloaded.
	 */
	public void documentChanged( Document doc ){}


	/**
	 * DocumentListener Interface.
	 * Informs this SelectionContainer that the name of a document it is listening to has has just changed.
	 * Doesn't matter for now.
	 */
	public void documentNameChanged( Document doc, String newName ) {
	}


	/**
	 * DocumentListener Interface.
	 * Informs this SelectionContainer that a document is has just been saved.
	 */
	public void documentSaved( Document doc ) {

		// Adds back the listener removed in savingDocument.
		toHide.addComponentListener( this );
	}


	/**
	 * Prevent de-sterializing of this component.
	 */
	private void readObject( ObjectInputStream inStream )throws ClassNotFoundException, IOException{

		throw new InvalidObjectException( getClass().getName() +" is not de-serializable." );
	}


	/**
	 * Informs this SelectionContainer that it should remove itself of as many references it can.
	 */
	public void releaseThisObject(){

		document.removeDocumentChangeListener( this );
		toHide.removeComponentListener( this );
	}


	/**
	 * DocumentListener Interface.
	 * Informs this SelectionContainer that a document is about to be saved.
	 */
	public void savingDocument( Document doc ) {

		toHide.removeComponentListener( this );
	}


	/**
	 * Sets a container to hide (meaning base my laout on it's container's layout).
	 */
	public void setContainer( Container container ){

		// Only one component is tracked at a time; the old listener is dropped before the new one
		// is added.
		if( toHide != null ){
			toHide.removeComponentListener( this );
		}

		toHide = container;
		// The container must not be null; the listener is added and the bounds are updated from it
		// right away.
		container.addComponentListener( this );
		updateBounds();
	}


	/**
	 * Sets a document that this container belongs to.
	 */
	public void setDocument( Document doc ){

		// The document must not be null; registration moves from the old document to the new one.
		if( document != null ){
			document.removeDocumentChangeListener(  this );
		}
		document = doc;
		document.addDocumentChangeListener( this );
	}


	/**
	 * Updates this component bounds based on the the hide
	 * component bounds.
	 */
	public void updateBounds(){
		// Copies the tracked component's bounds, in this component's coordinates, so the selection
		// lines up with the bean's container.
		Rectangle br = UIUtilities.getLocalBounds( toHide, this );
		setBounds( br );
	}


	/**
	 * DocumentListener Interface.
	 * Informs this SelectionContainer that the select tool has upadted it's bean wrapper collection.
	 * Doesn't matter for now.
	 */
	public void wrapperDeleted(Document doc, Container wrapperContainer, BeanWrapper wrapper) {
	}


	/**
	 * DocumentListener Interface.
	 * Informs this SelectionContainer that the select tool has upadted it's bean wrapper collection.
	 * Doesn't matter for now.
	 */
	public void wrapperInserted(Document doc, Container wrapperContainer, BeanWrapper wrapper) {
	}


	/**
	 * Prevent serializing this component.
	 */
	private void writeObject( ObjectOutputStream outStream )throws IOException{

		throw new NotSerializableException( getClass().getName() );
	}
}
