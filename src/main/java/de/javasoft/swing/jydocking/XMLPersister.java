/*
 * Turns each perspective's initial and restoration layout trees into nested XML elements and
 * rebuilds them from such a document. store reads the perspectives from the manager and writes
 * each tree through the recursive write methods. load parses the document, rebuilds each tree
 * through the recursive read, and hands the perspectives and the current ID to the static
 * PerspectiveManager methods. Both use a set stream first and fall back to the file named by the
 * persistence key, and close only a file stream they opened themselves.
 */
package de.javasoft.swing.jydocking;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.swing.tree.TreeNode;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Stores the perspectives with their layouts as XML, and loads them back into the
 * {@link PerspectiveManager}. It reads and writes the stream set, else the file named by the
 * persistence key.
 */
public class XMLPersister {

	private final String persistenceKey;
	private final IPerspectiveManager manager;
	/**
	 * A stream set here is used instead of the file and is never closed by the persister; its
	 * owner closes it.
	 */
	private InputStream inputStream;
	private OutputStream outputStream;

	/**
	 * @param persistenceKey
	 *            the name of the file used when no stream is set
	 * @param manager
	 *            the manager whose perspectives are stored
	 */
	public XMLPersister(String persistenceKey, IPerspectiveManager manager) {
		this.persistenceKey = persistenceKey;
		this.manager = manager;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	/**
	 * Writes the perspectives, their initial and restoration layouts and the current perspective.
	 * 
	 * @return whether they were written; not without a stream or a key
	 */
	public boolean store() throws IOException {
		// With neither a stream nor a key there is nowhere to write, so nothing is stored and
		// false is returned.
		if (outputStream == null && persistenceKey == null) {
			return false;
		}
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = (Element) document.appendChild(document.createElement("perspectives"));
			// The manager must have a current perspective; its ID goes into the root's "current"
			// attribute, which load passes back to PerspectiveManager.
			root.setAttribute("current", manager.getCurrentPerspective().getID());
			for (Perspective perspective : manager.getPerspectives()) {
				Element element = (Element) root.appendChild(document.createElement("perspective"));
				element.setAttribute("id", perspective.getID());
				element.setAttribute("name", perspective.getName());
				write(element, "initial", perspective.getModel().getInitialLayout());
				// write skips a null layout, so a perspective without a restoration layout gets no
				// "restoration" element, and load then leaves that layout null.
				write(element, "restoration", perspective.getModel().getRestorationLayout());
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			OutputStream out = outputStream == null ? new FileOutputStream(persistenceKey) : outputStream;
			try {
				transformer.transform(new DOMSource(document), new StreamResult(out));
			} finally {
				// Only the FileOutputStream opened above is closed; a caller's stream stays open.
				if (out != outputStream) {
					out.close();
				}
			}
			return true;
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		} catch (TransformerException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Reads the perspectives and hands them to the perspective manager, with the current one.
	 * 
	 * @return whether they were read; not without a stream or an existing file
	 */
	public boolean load() throws IOException {
		// Without a stream, the key must name an existing regular file; otherwise nothing is read
		// and false is returned.
		if (inputStream == null && (persistenceKey == null || !new File(persistenceKey).isFile())) {
			return false;
		}
		InputStream in = inputStream == null ? new FileInputStream(persistenceKey) : inputStream;
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			ArrayList<Perspective> perspectives = new ArrayList<Perspective>();
			// Each element child of the root is one perspective; text nodes such as store's
			// indentation are left out by children.
			for (Element element : children(root)) {
				Perspective perspective = new Perspective(element.getAttribute("id"), element.getAttribute("name"));
				for (Element layout : children(element)) {
					// A layout element holds one root node, as store writes it; a layout element
					// with no element child makes get(0) throw IndexOutOfBoundsException.
					ILayoutNode node = read(children(layout).get(0));
					if (layout.getTagName().equals("initial")) {
						perspective.getModel().setInitialLayout(node);
					} else {
						perspective.getModel().setRestorationLayout(node);
					}
				}
				perspectives.add(perspective);
			}
			PerspectiveManager.setPerspectives(perspectives.toArray(new Perspective[perspectives.size()]));
			// The current ID is set after the perspectives, so it names one of those just loaded.
			PerspectiveManager.setCurrentPerspectiveID(root.getAttribute("current"));
			return true;
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		} catch (SAXException e) {
			throw new IOException(e);
		} finally {
			// Closes only the FileInputStream opened above, also when parsing fails.
			if (in != inputStream) {
				in.close();
			}
		}
	}

	/**
	 * Wraps a layout tree in an element named by the caller, "initial" or "restoration".
	 */
	private static void write(Element parent, String name, ILayoutNode layout) {
		if (layout != null) {
			write(parent.appendChild(parent.getOwnerDocument().createElement(name)), layout);
		}
	}

	/**
	 * The node's class picks the tag, and any node that is neither a split nor a dockable, such as
	 * a DockingPortNode, becomes "port". Children are written in child order, so a split's left or
	 * top child comes first, as read expects.
	 */
	private static void write(Node parent, TreeNode node) {
		Element element;
		Document document = parent.getOwnerDocument();
		if (node instanceof PerspectiveModel.SplitNode) {
			PerspectiveModel.SplitNode split = (PerspectiveModel.SplitNode) node;
			element = document.createElement("split");
			element.setAttribute("orientation", String.valueOf(split.getOrientation()));
			// The ratio is written as decimal text, e.g. 0.25f as "0.25", which read parses back
			// with Float.parseFloat.
			element.setAttribute("ratio", String.valueOf(split.getRatio()));
			// A null region is left out, and read turns the absent attribute back into null.
			if (split.getDockingRegion() != null) {
				element.setAttribute("region", split.getDockingRegion());
			}
		} else if (node instanceof PerspectiveModel.DockableNode) {
			element = document.createElement("dockable");
			element.setAttribute("id", ((PerspectiveModel.DockableNode) node).getDockableID());
		} else {
			element = document.createElement("port");
		}
		parent.appendChild(element);
		for (int i = 0; i < node.getChildCount(); i++) {
			write(element, node.getChildAt(i));
		}
	}

	private static ILayoutNode read(Element element) {
		ILayoutNode node;
		if (element.getTagName().equals("split")) {
			// The constructor keeps neither the region 0 nor the null sibling ID; an orientation
			// or ratio that is not a number throws NumberFormatException, which load does not
			// catch.
			PerspectiveModel.SplitNode split = new PerspectiveModel.SplitNode(Integer.parseInt(element.getAttribute("orientation")), 0, Float.parseFloat(element.getAttribute("ratio")), null);
			split.setDockingRegion(element.hasAttribute("region") ? element.getAttribute("region") : null);
			node = split;
		} else if (element.getTagName().equals("dockable")) {
			PerspectiveModel.DockableNode dockable = new PerspectiveModel.DockableNode();
			dockable.setDockableID(element.getAttribute("id"));
			node = dockable;
		} else {
			// Any other tag, including "port", becomes a docking port node.
			node = new PerspectiveModel.DockingPortNode();
		}
		// Children are added in document order, which restores the left-or-top-first order of a
		// split.
		for (Element child : children(element)) {
			node.add(read(child));
		}
		return node;
	}

	/**
	 * Only element children count, so whitespace text and comments between elements are never
	 * taken as layout nodes.
	 */
	private static ArrayList<Element> children(Element element) {
		ArrayList<Element> children = new ArrayList<Element>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element) {
				children.add((Element) nodes.item(i));
			}
		}
		return children;
	}
}
