package com.ibm.mhub.udfs.sample1;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.ibm.damia.udf.UdfHost;
import com.sun.net.httpserver.HttpServer;

public class ContentRetrieverTest {
    @Test
    public void returnsTheBodyOfA200AndEmptyOtherwise() throws Exception {
        byte[] body = "Grüße, 世界 — a feed\n".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/feed");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found)
                    out.write(body);
            }
        });
        server.start();
        ContentRetriever retriever = new ContentRetriever();
        retriever.init(UdfHost.CONTEXT);
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals(new String(body, StandardCharsets.UTF_8), retriever.getContent(base + "/feed"));
            assertEquals("", retriever.getContent(base + "/missing"));
        } finally {
            retriever.close();
            server.stop(0);
        }
    }
}
