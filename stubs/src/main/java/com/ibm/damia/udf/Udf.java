// Stand-in for the host's UDF API: the lifecycle that the feed host calls on a UDF.
package com.ibm.damia.udf;

public interface Udf {
	void init(UdfContext context);

	void close();
}
