/*
 * Acts as a currency-mask edit field that serves as a grid cell control. onSetGXStyle either loads
 * the field from a cell style through onInitGXControl or writes the field's display string back
 * into the style. draw paints cells through the grid's label control, formatting raw string data
 * with a temporary currency field first. processKeyEvent passes navigation keys to the grid and,
 * after any other key event, tells the grid that the current cell's text may have changed.
 */
package com.ralsanex.grid.jfc.v2_0;

import com.ralsanex.blend.jfc.mask.v2_0.JCurrencyField;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

public class GXCurrencyField extends JCurrencyField implements GXControl
{

	/**
	 * Grid that owns this editor; it receives forwarded key events and modification notices, and
	 * it supplies the current cell and the fallback colours.
	 */
	GXCore1 m_gxGrid;

	public GXCurrencyField( GXCore1 grid )
	{
		m_gxGrid = grid;
		addActionListener( new GXActionCommands( grid ) );
	}

	public GXCore1 grid()
	{
		return m_gxGrid;
	}

	public boolean getModify()
	{
		return super.getModified();
	}

	public void onSetGXStyle( GXStyle style, boolean bSetControl )
	{
		if( bSetControl )
		{
			onInitGXControl( style );
			// Cleared after loading so that getModify reflects only edits made after the style was
			// applied.
			setModified( false );
		}
		else
		{
			style.setValue( getDisplayString(), false );
		}
	}

	public void onInitGXControl( GXStyle style )
	{
		if( style.getIncludeUserAttrs() )
		{
			setMask( style.getUserAttrs() );
		}
		else
		{
			clearUserData();
		}
		// A style value takes precedence over style data, and data is applied only when it is a
		// String.
		if( style.getIncludeValue() )
			setData( style.getValue(), false );
		else if( style.getIncludeData() )
		{
			if( style.getData() instanceof String )
				setData( (String)style.getData() );
		}
		if( style.getIncludeFont() )
			setFont( style.getFont() );
		if( style.getIncludeBackground() )
			setBackground( style.getBackground() );
		else
			setBackground( ((Component) grid() ).getBackground());
		if( style.getIncludeForeground() )
			setForeground( style.getForeground() );
		else
			setForeground( ((Component) grid() ).getForeground());

		// Places the caret at the position of the first '.' in the mask.
		int n = getMask().indexOf( '.' );
		select( n, n );
	}

	public boolean onValidate()
	{
		return true;
	}

	public boolean onCancelEdit()
	{
		GXStyle style = grid().getCurrentCellStyle();
		setData( style.getValue(), false );
		return true;
	}

	public void draw( Graphics g, Rectangle r, int nRow, int nCol, GXStyle gxStyle )
	{
		GXCell cell = grid().getCurrentCell();
		if( cell != null )
		{
			if( cell.equals( new GXCell( nRow, nCol) ) )
			{
				// The current cell is left unpainted while this editor is on screen, because the
				// live field shows it; printing still draws it.
				if( isShowing() && !(g instanceof PrintGraphics) )
				{
					return;
				}
			}
		}

		// When only raw data is present, a temporary field formats it with the style's mask, or
		// else this field's mask, and the formatted text becomes the style value that the label
		// draws.
		if( !gxStyle.getIncludeValue() && gxStyle.getIncludeData() )
		{
			if( gxStyle.getData() instanceof String )
			{
				JCurrencyField temp = new JCurrencyField();
				if( gxStyle.getIncludeUserAttrs() )
				{
					temp.setMask( gxStyle.getUserAttrs() );
				}
				else
				{
					temp.setMask( getMask() );
				}
				temp.setData( (String)gxStyle.getData() );
				gxStyle.setValue( temp.getDisplayString(), false );
			}
		}
		gxStyle.setVerticalAlignment( 3 );
		// Control 1 is the grid's label control.
		GXLabel text = (GXLabel)grid().getGXControl( 1 );
		text.draw( g, r, nRow, nCol, gxStyle );
	}


	protected void processKeyEvent(KeyEvent e)
	{
		if( e.getID() == KeyEvent.KEY_PRESSED )
		{
			int key = e.getKeyCode();
			// Up, page up/down, tab, enter and down always go to the grid; left and right go to
			// the grid only at the edge of the editable data.
			switch( key )
			{
			case KeyEvent.VK_UP:
			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_TAB:
				((Component) grid() ).dispatchEvent(e);
				return;
	
			case KeyEvent.VK_LEFT:
				{
					// Left leaves the field when there is no earlier data position, or when that
					// position still holds the prompt character (it is unfilled).
					int prev = getPrevDataPos( getCaretPosition() );
					if( prev < 0 || getText().charAt(prev) == getPromptChar() )
					{
						((Component) grid() ).dispatchEvent(e);
						return;
					}
				}
				break;

			case KeyEvent.VK_RIGHT:
				{
					int next = getNextDataPos( getCaretPosition() );
					// Right leaves the field when there is no next data position, when it lies
					// past the text, or when an unfilled position comes before the last data
					// position.
					if( next < 0 || next >= getText().length() ||
						(next < getLastDataPos() && getText().charAt(next) == getPromptChar()) )
					{
						((Component) grid() ).dispatchEvent(e);
						return;
					}
				}
				break;
	
			case KeyEvent.VK_ENTER:
				{
					((Component) grid() ).dispatchEvent(e);
					return;
				}

			case KeyEvent.VK_DOWN:
				{
					((Component) grid() ).dispatchEvent(e);
					return;
				}
			}
		}
		// Runs for keys not forwarded and for every non-pressed event, so the grid is notified
		// after each edit made here.
		super.processKeyEvent( e );
		GXCell cell = grid().getCurrentCell();
		grid().onTextModified( cell.row, cell.col );
	}
}
