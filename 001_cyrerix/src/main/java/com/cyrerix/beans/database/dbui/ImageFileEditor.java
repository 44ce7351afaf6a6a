package com.cyrerix.beans.database.dbui;

/**
 * This class is a specific FileEditor that is used for the image source
 * property of the ImageContainer bean.
 *
 *	@see ImageContainer
 */
public class ImageFileEditor extends FileEditor {}
