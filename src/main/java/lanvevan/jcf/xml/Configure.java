/*
 * Loads an XML file into a DOM and answers XPath lookups against it; parse must run first, since
 * every lookup evaluates against the stored document. Parse and XPath failures both surface as
 * ConfigException carrying the original cause.
 */
package lanvevan.jcf.xml;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML配置文件读取，节点用XPath路径表示，如/DataAccessLayer/BusinessObjects/Object[2]
 */
public class Configure {

	private Document document;

	private XPath xpath = XPathFactory.newInstance().newXPath();

	public void parse(String fileName) throws ConfigException {
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new java.io.File(fileName));
		} catch (Exception e) {
			throw new ConfigException("can not parse " + fileName, e);
		}
	}

	private Node getNode(String path) throws ConfigException {
		try {
			// A path matching several nodes yields the first in document order; one matching none
			// yields null.
			return (Node) xpath.evaluate(path, document, XPathConstants.NODE);
		} catch (Exception e) {
			throw new ConfigException("bad path " + path, e);
		}
	}

	/**
	 * 路径所指节点的子元素个数，节点不存在时为0
	 */
	public int getItemCount(String path) throws ConfigException {
		Node node = getNode(path);
		int count = 0;
		if (node != null) {
			NodeList children = node.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				// Text, comment and whitespace nodes are skipped, so <a> <b/> <c/> </a> counts 2.
				if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
					count++;
			}
		}
		return count;
	}

	/**
	 * 路径所指节点的属性值，节点不存在时为null
	 */
	public String getItemProp(String path, String attr) throws ConfigException {
		Node node = getNode(path);
		// Casts the node to Element; an absent attribute gives an empty string, not null.
		return node == null ? null : ((Element) node).getAttribute(attr);
	}

	/**
	 * path + subPath所指节点的文本，去掉首尾空白，节点不存在时为null
	 */
	public String getItemValue(String path, String subPath) throws ConfigException {
		// The paths are joined as plain strings, so subPath must begin with / or [, e.g.
		// /Object[2] plus /Name.
		Node node = getNode(path + subPath);
		return node == null ? null : node.getTextContent().trim();
	}
}
