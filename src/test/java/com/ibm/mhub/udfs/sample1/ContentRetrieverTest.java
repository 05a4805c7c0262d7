/*
 * Checks ContentRetriever against a local HTTP server. The server's handler serves a UTF-8 body at
 * /feed, a gzip-compressed body with a Content-Encoding header at /gzip, and a Latin-1 body whose
 * Content-Type names the charset in quotes at /latin, and answers 404 for any other path. The
 * retriever is set up with the host's real-connection context and is expected to return the
 * decoded text for a 200 and an empty string for the 404.
 */
package com.ibm.mhub.udfs.sample1;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

import com.ibm.damia.udf.UdfHost;
import com.sun.net.httpserver.HttpServer;

public class ContentRetrieverTest {
    @Test
    public void returnsTheBodyOfA200AndEmptyOtherwise() throws Exception {
        String text = "Grüße, 世界 — a feed\n";
        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so the compressed bytes are complete only
        // after this block ends.
        try (OutputStream gzip = new GZIPOutputStream(gzipped)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/feed") ? text.getBytes(StandardCharsets.UTF_8)
                    : path.equals("/gzip") ? gzipped.toByteArray()
                    : path.equals("/latin") ? "Grüße".getBytes(StandardCharsets.ISO_8859_1) : null;
            if (path.equals("/gzip"))
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            if (path.equals("/latin"))
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=\"ISO-8859-1\"");
            // A length of -1 means the 404 goes out with no body at all.
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null)
                    out.write(body);
            }
        });
        server.start();
        ContentRetriever retriever = new ContentRetriever();
        retriever.init(UdfHost.CONTEXT);
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals(text, retriever.getContent(base + "/feed"));
            assertEquals("", retriever.getContent(base + "/missing"));
            assertEquals(text, retriever.getContent(base + "/gzip"));
            // The Latin-1 bytes for ü and ß are not valid UTF-8, so this passes only if the
            // charset named in the header is used.
            assertEquals("Grüße", retriever.getContent(base + "/latin"));
        } finally {
            // Running in finally releases the retriever and the port even when an assertion fails.
            retriever.close();
            server.stop(0);
        }
    }
}
