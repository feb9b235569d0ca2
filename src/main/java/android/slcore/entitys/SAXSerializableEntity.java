/*
 * One parsed XML element: its name, its text and its attribute map.
 */
package android.slcore.entitys;

import java.util.HashMap;

public class SAXSerializableEntity {
	/**
	 * Attribute names map to values; a repeated put on a name keeps only the last value.
	 */
	public HashMap<String, String> AttrList = new HashMap<String, String>();
	private String textstring = "";
	private String elmentname = "";

	public void setText(String text) {
		textstring = text;
	}

	public String getText() {
		return textstring;
	}


	public void setElmentName(String elment) {
		elmentname = elment;
	}

	public String getElmentName() {
		return elmentname;
	}
}
