/*
 * Tests LabelValuePairGen.generateLabelValuePairs on namespace-aware parsed XML, and turns each
 * result into one string with describe so that a whole result is checked in a single assertion.
 * The cases cover leaves at any depth, the given item names against the label and value defaults,
 * start nodes without element children, and null input.
 */
package com.ibm.mhub.udfs.sample1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LabelValuePairGenTest {
    private static Element parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness getLocalName() gives null, and the expected labels are local
        // names such as title, not t:title.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement();
    }

    // Each item as "item(name=text,name=text)", children in their order
    private static String describe(Node[] items) {
        // For an item holding label a and value x this builds item(label=a,value=x).
        StringBuilder sb = new StringBuilder();
        for (Node item : items) {
            // An empty builder marks the first item, and every later item is preceded by a space.
            sb.append(sb.length() == 0 ? "" : " ").append(item.getNodeName()).append('(');
            // Children are walked through sibling links, with a comma before every child but the
            // first.
            for (Node n = item.getFirstChild(); n != null; n = n.getNextSibling())
                sb.append(n == item.getFirstChild() ? "" : ",").append(n.getNodeName()).append('=')
                        .append(n.getTextContent());
            sb.append(')');
        }
        return sb.toString();
    }

    @Test
    public void givesOneItemPerLeafAtAnyDepth() throws Exception {
        Element root = parse("<t:feed xmlns:t='urn:t'><t:title>News</t:title>"
                + "<t:entry><t:id>1</t:id><t:author><t:name>Zoë</t:name></t:author></t:entry></t:feed>");
        Node[] items = new LabelValuePairGen().generateLabelValuePairs(root, null, null);
        // Only title, id and name are expected, because feed, entry and author have element
        // children.
        assertEquals("item(label=title,value=News) item(label=id,value=1) item(label=name,value=Zoë)",
                describe(items));
    }

    @Test
    public void usesGivenNamesOrFallsBackToTheDefaults() throws Exception {
        Element root = parse("<r><a>x</a></r>");
        LabelValuePairGen gen = new LabelValuePairGen();
        assertEquals("item(key=a,val=x)", describe(gen.generateLabelValuePairs(root, "key", "val")));
        assertEquals("item(label=a,value=x)", describe(gen.generateLabelValuePairs(root, "", null)));
        // Names that start with a digit or hold a space are not legal XML names, so the default
        // names are expected here.
        assertEquals("item(label=a,value=x)", describe(gen.generateLabelValuePairs(root, "1abc", "2x y")));
    }

    @Test
    public void startNodeWithoutDescendantsGivesOneItemOrNone() throws Exception {
        Element leaf = parse("<r code='7'>text</r>");
        LabelValuePairGen gen = new LabelValuePairGen();
        assertEquals("item(label=r,value=text)", describe(gen.generateLabelValuePairs(leaf, null, null)));
        assertEquals("item(label=code,value=7)",
                describe(gen.generateLabelValuePairs(leaf.getAttributeNode("code"), null, null)));
        // The first child of r is the text node holding "text", which is expected to give no
        // items.
        assertEquals(0, gen.generateLabelValuePairs(leaf.getFirstChild(), null, null).length);
        assertNull(gen.generateLabelValuePairs(null, null, null));
    }
}
