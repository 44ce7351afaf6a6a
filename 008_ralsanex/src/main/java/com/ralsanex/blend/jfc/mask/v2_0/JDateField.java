package com.ralsanex.blend.jfc.mask.v2_0;

/**
 * The JDateField class is a smart edit field that presents a date field. 
 */
public class JDateField extends JSmartEdit 
{
	// Predefined Masks
	public static final String MM_DD_YY = "##/##/##";
	public static final String MM_DD_YYYY = "##/##/####";
	public static final String DD_Mon_YY = "##-???-##";
	public static final String DD_Mon_YYYY = "##-???-####";
	public static final String DD_MM_YY = "##-##-##";
	public static final String DD_MM_YYYY = "##-##-####";
	public static final String YY_MM_DD = "##.##.##";
	public static final String YYYY_MM_DD = "####/##/##";

   /**
    * Creates a date field with the default formatting.
    */
	public JDateField()
	{
		// MM_DD_YY is the initial mask and also the first of the eight templates passed below.
		super(MM_DD_YY);
		setMaskTemplates(new String[]{MM_DD_YY, MM_DD_YYYY, DD_Mon_YY, DD_Mon_YYYY,
		                              DD_MM_YY, DD_MM_YYYY, YY_MM_DD, YYYY_MM_DD});
	}
}
