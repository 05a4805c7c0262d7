// Plain stand-in for the feed host that loads these UDFs: it creates a UDF, hands a Udf its
// context, calls the function with values given on the command line and prints the result.
package com.ibm.damia.udf;

import java.io.File;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.ibm.mhub.udfs.sample1.ContentRetriever;
import com.ibm.mhub.udfs.sample1.FirstNodes;
import com.ibm.mhub.udfs.sample1.LabelValuePairGen;
import com.ibm.mhub.udfs.sample1.SequenceNumber;

public class UdfHost {
	// The context the host hands each Udf: connections are opened for real
	public static final UdfContext CONTEXT = url -> new URL(url).openConnection();

	public static void main(String[] args) throws Exception {
		String job = args.length > 0 ? args[0] : "";
		if (job.equals("content") && args.length == 2) {
			ContentRetriever retriever = new ContentRetriever();
			retriever.init(CONTEXT);
			try {
				System.out.println(retriever.getContent(args[1]));
			} finally {
				retriever.close();
			}
		} else if (job.equals("first") && args.length == 3) {
			List<Node> children = new ArrayList<Node>();
			for (Node n = parse(args[2]).getFirstChild(); n != null; n = n.getNextSibling())
				if (n.getNodeType() == Node.ELEMENT_NODE)
					children.add(n);
			print(new FirstNodes().first(children.toArray(new Node[0]), Integer.parseInt(args[1])));
		} else if (job.equals("labels") && args.length >= 2 && args.length <= 4) {
			print(new LabelValuePairGen().generateLabelValuePairs(parse(args[1]),
					args.length > 2 ? args[2] : null, args.length > 3 ? args[3] : null));
		} else if (job.equals("sequence") && args.length == 4) {
			SequenceNumber sequence = new SequenceNumber();
			int initial = Integer.parseInt(args[1]), increment = Integer.parseInt(args[2]);
			for (int i = Integer.parseInt(args[3]); i > 0; i--)
				System.out.println(sequence.generateSequenceNumber(initial, increment));
		} else {
			System.err.println("usage: UdfHost content URL | first COUNT FILE"
					+ " | labels FILE [LABEL_NAME [VALUE_NAME]] | sequence INITIAL INCREMENT CALLS");
			System.exit(2);
		}
	}

	// Parsed namespace-aware, as the host does, so that getLocalName() gives names
	private static Element parse(String file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new File(file)).getDocumentElement();
	}

	private static void print(Node[] nodes) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		for (Node node : nodes) {
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(out));
			System.out.println(out);
		}
	}
}
