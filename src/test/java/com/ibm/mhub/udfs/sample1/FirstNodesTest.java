/*
 * Tests FirstNodes.first on detached elements created in one empty DOM document. A count within
 * range should give that many leading nodes in their order, a count above the length the whole
 * array, a negative count an empty array, and a null array null.
 */
package com.ibm.mhub.udfs.sample1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class FirstNodesTest {
    private static Node[] nodes(int count) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Node[] nodes = new Node[count];
        for (int i = 0; i < count; i++)
            nodes[i] = doc.createElement("n" + i);
        return nodes;
    }

    @Test
    public void returnsTheFirstNodesInOrder() throws Exception {
        Node[] input = nodes(5);
        Node[] output = new FirstNodes().first(input, 3);
        assertArrayEquals(new Node[] { input[0], input[1], input[2] }, output);
    }

    @Test
    public void clampsTheCountToTheArray() throws Exception {
        Node[] input = nodes(5);
        FirstNodes firstNodes = new FirstNodes();
        assertArrayEquals(input, firstNodes.first(input, 8));
        assertEquals(0, firstNodes.first(input, -1).length);
        assertNull(firstNodes.first(null, 3));
    }
}
