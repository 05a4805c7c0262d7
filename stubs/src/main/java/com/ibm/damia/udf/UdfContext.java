// Stand-in for the host's UDF API: what the feed host hands a UDF through init().
package com.ibm.damia.udf;

import java.io.IOException;
import java.net.URLConnection;

public interface UdfContext {
	URLConnection getURLConnection(String url) throws IOException;
}
