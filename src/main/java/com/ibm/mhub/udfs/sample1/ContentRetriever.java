package com.ibm.mhub.udfs.sample1;

import com.ibm.damia.udf.Udf;
import com.ibm.damia.udf.UdfContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

//Interface for getting a URLConnection ( UdfContext.getURLConnection(String url) )

	public class ContentRetriever implements Udf {
		/**
		 * Set only by init(); getContent() dereferences it, so init() must run before any
		 * retrieval.
		 */
		private UdfContext context;

		public void init(UdfContext context) {
			this.context = context;
		}

		//There are no resources requiring cleanup, hence we have close()
		//method with an empty body
		public void close() {
		}

		public String getContent(String url) throws Exception {
			URLConnection conn = context.getURLConnection(url);
			String encoding;
			byte[] barray;
			String content = "";

			// A null array means a non-200 HTTP response, and the method then returns the empty
			// string rather than null.
			barray = readContent(conn);
			//if barray is null, return "" as content
			if (barray != null) {
				//Get the charset from the content-type
				encoding = null;
				String type = conn.getContentType();
				if (type != null)
					for (String param : type.split(";"))
						if (param.trim().regionMatches(true, 0, "charset=", 0, 8))
							encoding = param.trim().substring(8).replace("\"", "");

				//if the charset is not specified then
				//default to "UTF-8"
				if (encoding == null)
					encoding = "UTF-8";

				//Convert byte array to String object using
				//the appropriate encoding
				content = new String(barray, encoding);
			}
			return content;
		}

		//Reads the content for the specified URL connection and
		//returns it as a byte array. If response code is not '200'
		//then, the method returns null array
		private byte[] readContent(URLConnection conn) throws IOException {
			// Only the chunk size per read; the content itself can be any length because it
			// accumulates in the output stream.
			int bufSize = 1024;
			InputStream is = null;
			byte[] baContent; //byte array
			byte[] content = null;

			try {
				if (conn instanceof java.net.HttpURLConnection) {
					java.net.HttpURLConnection httpConn =
						(java.net.HttpURLConnection) conn;
					//Go further iff the response code is '200' (i.e. HTTP_OK)
					if (httpConn.getResponseCode() != HttpURLConnection.HTTP_OK)
						return null;
				}

				is = conn.getInputStream();
				//Unpack a body sent compressed (content-encoding)
				String coding = conn.getContentEncoding();
				if ("gzip".equalsIgnoreCase(coding))
					is = new GZIPInputStream(is);
				else if ("deflate".equalsIgnoreCase(coding))
					is = new InflaterInputStream(is);
				baContent = new byte[bufSize];

				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				int rc = 0;
				// Stops at end of stream (-1); a zero-length read would also end the loop early.
				while ((rc = is.read(baContent, 0, bufSize)) > 0) {
					baos.write(baContent, 0, rc);
				}
				content = baos.toByteArray();
			} finally {
				//Cleanup
				if (is != null)
					is.close();
				// Disconnecting after closing the stream lets the connection's resources go even
				// when reading throws.
				if (conn != null && conn instanceof HttpURLConnection) {
					HttpURLConnection httpConn = (HttpURLConnection) conn;
					httpConn.disconnect();
				}
			}
			return content;
		}
	}
