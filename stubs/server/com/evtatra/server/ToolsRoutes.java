package com.evtatra.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The net-speed test's host: ping.xml (stubs/server/data/tools/ping.xml) names the file to fetch
 * in its netspeed tag; that file is served from the same host, its bytes computed from a seed
 * (the file's path) and its size read from its name ("4mb.bin" is 4 MiB).
 */
final class ToolsRoutes {
    private static final Pattern NETSPEED_URL = Pattern.compile("<netspeed\\s+url=\"([^\"]+)\"");
    private static final Pattern SIZE_MB = Pattern.compile("(\\d+)mb\\.bin$");

    private ToolsRoutes() {
    }

    static void install(StubServer s) {
        s.route("test.speedtest.example/ping.xml", request -> new StubServer.Response(200,
                "text/xml; charset=utf-8", StubServer.data("tools/ping.xml")));
        try {
            Matcher url = NETSPEED_URL.matcher(new String(StubServer.data("tools/ping.xml"), StandardCharsets.UTF_8));
            if (url.find()) {
                URL file = new URL(url.group(1));
                s.route(file.getHost() + file.getPath(), request -> speedFile(file.getPath()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static StubServer.Response speedFile(String path) {
        Matcher size = SIZE_MB.matcher(path);
        if (!size.find()) {
            return StubServer.Response.text(404, "no size in " + path);
        }
        byte[] bytes = new byte[Integer.parseInt(size.group(1)) << 20];
        new Random(path.hashCode()).nextBytes(bytes);
        return new StubServer.Response(200, "application/octet-stream", bytes);
    }
}
