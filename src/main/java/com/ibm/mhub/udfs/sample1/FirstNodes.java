package com.ibm.mhub.udfs.sample1;

import org.w3c.dom.Node;

/**
 * Stateless, so one instance may serve any number of calls.
 */
public class FirstNodes {
    /**
     * Given an array of nodes and a specified length, the method returns the
     * first 'N' nodes from the original array
     * 
     * @param inputNodes
     *            The array of nodes from which the first 'N' nodes are to be
     *            returned
     * @param noOfNodes
     *            The maximum number of nodes to return
     * @return An node array containing the first 'N' nodes from the original
     *         array
     */
    public Node[] first(Node[] inputNodes, int noOfNodes) {
        Node[] outputNodes = null;

        if (inputNodes != null) {
            // Negative counts are clamped to zero, so the result is an empty array rather than an
            // exception.
            if (noOfNodes < 0) // If length passed in is invalid, set it to ZERO
                noOfNodes = 0;

            // We cannot return more than the length of the original array
            // regardless
            // of the length value passed in
            noOfNodes = inputNodes.length >= noOfNodes ? noOfNodes
                                                      : inputNodes.length;

            // Example: 5 input nodes and a count of 3 give 3 nodes; a count of 8 gives all 5. A
            // null input yields null, not an empty array.
            outputNodes = new Node[noOfNodes];

            // Copy only the first 'N' nodes to the output array
            System.arraycopy(inputNodes, 0, outputNodes, 0, noOfNodes);
        }

        return outputNodes;
    }
}
