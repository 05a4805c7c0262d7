package com.ibm.mhub.udfs.sample1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LabelValuePairGen {
    /**
     * Shared by all instances; namespace awareness is what makes getLocalName() return a name
     * instead of null for parsed elements.
     */
    private static DocumentBuilderFactory dFactory = DocumentBuilderFactory.newInstance();

    static {
        dFactory.setNamespaceAware(true);
    }

    //The Document object is used to create the label/value DOM nodes
    private Document doc = null;

    /**
     * Creates and returns an array of 'item' nodes, one for each leaf element
     * (i.e. an element without child elements) below 'startNode'. Each 'item'
     * node holds a label node containing the local name of the leaf element
     * and a value node containing its text content.
     * <p>
     * If 'startNode' has no descendant elements and is itself an element or an
     * attribute, a single 'item' node is created for 'startNode'.
     * 
     * @param startNode
     *            The root of the DOM tree for which label/value pairs need to
     *            be generated.
     * @param labelNodeName
     *            The name of the label node; "label" is used if it is null,
     *            empty or not a valid element name
     * @param valueNodeName
     *            The name of the value node; "value" is used if it is null,
     *            empty or not a valid element name
     * @return An array of generated DOM nodes, each node containing a 'label'
     *         and 'value' node pair; OR 'null' if 'startNode' is null.
     */
    public Node[] generateLabelValuePairs(Node startNode, String labelNodeName, String valueNodeName)
            throws Exception {
        Node wrkNode;
        int wrkListSize = 0;
        NodeList wrkList = null;
        List<Node> labelledNodes = null;

        if (startNode == null) // We need a valid node!
            return null;

        // If the Document is unintialized, we do so now
        if (doc == null)
            doc = dFactory.newDocumentBuilder().newDocument();

        labelledNodes = new ArrayList<Node>();

        // Get node type of startNode...
        // Note: if the node type is ATTRIBUTE, we can't get it's leaf nodes
        // (trivial case) - so...
        int nType = startNode.getNodeType();

        // Only elements can have descendants; for an attribute wrkListSize stays 0 and it falls to
        // the single-item branch.
        if ((nType == Node.ELEMENT_NODE)) {
            // Get all descendant elements...
            wrkList = ((Element) startNode).getElementsByTagName("*");
            wrkListSize = wrkList.getLength();
        }

        // The "*" list is in document order and holds every descendant, not just children, so
        // leaves at any depth are found.
        if (wrkListSize != 0) {
            // If we're here, then 'startNode' is an element and
            // contains descendant nodes below it...
            for (int i = 0; i < wrkListSize; i++) {
                wrkNode = wrkList.item(i);

                // Before proceeding, let's check whether 'wrkNode' has any
                // child *element*
                // if it has 0 children or the children it has are not elements,
                // we
                // classify it as the leaf node; else, we proceed using the
                // next
                // element...
                boolean hasElemChild = false;
                // for each node, get it's children nodelist and analyze it...
                if (wrkNode.getNodeType() == Node.ELEMENT_NODE) {
                    NodeList nl = wrkNode.getChildNodes();
                    int numChildren = nl.getLength();
                    for (int j = 0; j < numChildren; j++) {
                        Node n = nl.item(j);
                        if (n != null && n.getNodeType() == Node.ELEMENT_NODE) {
                            hasElemChild = true;
                            break;
                        }
                    }
                }

                // If the node at hand has no child element
                // (and is_not an attribute node), it's
                // the leaf node that we're looking for...
                if (!(hasElemChild) && (nType == Node.ELEMENT_NODE))
                    labelledNodes.add(getLabelledNode(wrkNode,
                            labelNodeName,
                            valueNodeName));
            }
        } else if ((nType == Node.ELEMENT_NODE) || (nType == Node.ATTRIBUTE_NODE)) {
            // At this point, the start node itself is a leaf element or an
            // attribute node
            labelledNodes.add(getLabelledNode(startNode,
                    labelNodeName,
                    valueNodeName));
        }

        // An empty array, not null, is returned when startNode is neither an element nor an
        // attribute.
        return labelledNodes.toArray(new Node[labelledNodes.size()]);
    }

    /**
     * Returns null for other node types; the caller only passes elements and attributes, so null
     * never reaches the array.
     */
    private Node getLabelledNode(Node n, String labelNodeName, String valueNodeName)
            throws Exception {

        // Get the local name of this node... (note: this is a leaf node)
        int nType = n.getNodeType();
        if ((nType == Node.ELEMENT_NODE) || (nType == Node.ATTRIBUTE_NODE)) {
            // get the local name (w/o the prefix) - ex t:title -> title
            String label = n.getLocalName();

            String value;

            // getTextContent concatenates all descendant text, so a leaf element with comments or
            // mixed text yields only its text.
            if (nType == Node.ELEMENT_NODE)
                value = n.getTextContent();
            else
                value = n.getNodeValue();

            // Fall back to the default name if the given name cannot be used
            Element labelNode;
            // createElement throws on an illegal name such as "1abc"; the catch substitutes the
            // default instead of failing the whole call.
            try {
                labelNode = doc.createElement((labelNodeName == null) || (labelNodeName.length() <= 0) ? "label"
                        : labelNodeName);
            } catch (Throwable t) {
                labelNode = doc.createElement("label");
            }
            labelNode.setTextContent(label);

            // Fall back to the default name if the given name cannot be used
            Element valueNode;

            try {
                valueNode = doc.createElement((valueNodeName == null) || (valueNodeName.length() <= 0) ? "value"
                        : valueNodeName);
            } catch (Throwable t) {
                valueNode = doc.createElement("value");
            }
            valueNode.setTextContent(value);

            // Finally add both these nodes to the root node (named 'item')
            Element itemNode = doc.createElement("item");
            // Label is always appended first and value second, which gives each item a fixed child
            // order.
            itemNode.appendChild(labelNode);
            itemNode.appendChild(valueNode);

            // Several 'itemNode's get added to this array...
            return itemNode;
        } else { // all other node types are ignored...
            return null;
        }
    }
}
