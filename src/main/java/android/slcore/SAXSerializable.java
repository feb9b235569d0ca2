package android.slcore;

import android.slcore.entitys.SAXSerializableEntity;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * SAX方式解析XML: reads the child elements of the named node(s) into a map of element name to its
 * trimmed text. For &lt;ApkConfig&gt;&lt;ApkVersion&gt;3&lt;/ApkVersion&gt;&lt;/ApkConfig&gt; with node
 * "ApkConfig" the map holds ApkVersion=3. A later element with the same name replaces an earlier one.
 */
public class SAXSerializable extends DefaultHandler {

	private final List<String> nodenames;
	private HashMap<String, String> list = new HashMap<String, String>();
	// 在指定节点内的层级, 0 表示不在节点内
	private int depth = 0;
	private SAXSerializableEntity currelement = null;

	public SAXSerializable(String[] nodenames) {
		this.nodenames = Arrays.asList(nodenames);
	}

	/**
	 * 解析XML并返回 元素名-文本 集合
	 */
	public HashMap<String, String> getList(InputSource source) throws Exception {
		list = new HashMap<String, String>();
		depth = 0;
		currelement = null;
		SAXParserFactory.newInstance().newSAXParser().parse(source, this);
		return list;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (depth > 0) {
			depth++;
			currelement = new SAXSerializableEntity();
			currelement.setElmentName(qName);
			for (int i = 0; i < attributes.getLength(); i++) {
				currelement.AttrList.put(attributes.getQName(i), attributes.getValue(i));
			}
		} else if (nodenames.contains(qName)) {
			depth = 1;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (currelement != null) {
			currelement.setText(currelement.getText() + new String(ch, start, length));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (depth == 0) {
			return;
		}
		if (currelement != null && qName.equals(currelement.getElmentName())) {
			list.put(qName, currelement.getText().trim());
			currelement = null;
		}
		depth--;
	}
}
