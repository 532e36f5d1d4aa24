package com.evtatra.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * The live room's video server: GetVideoServer answers the stream URLs of a room whose singer is
 * on air (the rooms of stubs/server/data/live/singers.txt), one per stream server of
 * stubs/server/data/room/stream_servers.txt; code 0 with data.urls, or an error code with error.
 */
final class RoomRoutes {
    private RoomRoutes() {
    }

    static void install(StubServer s) {
        s.route("live.example/room/video/GetVideoServer", RoomRoutes::videoServer);
    }

    static StubServer.Response videoServer(StubServer.Request r) throws IOException {
        String room = r.param("roomid");
        LiveRoutes.Singer onAir = null;
        for (LiveRoutes.Singer singer : LiveRoutes.singers().values()) {
            if (singer.live && singer.roomId.equals(room)) {
                onAir = singer;
            }
        }
        JsonObject answer = new JsonObject();
        if (onAir == null) {
            answer.addProperty("code", 1);
            answer.addProperty("error", "no live show in room " + room);
            return StubServer.Response.json(answer.toString());
        }
        JsonArray urls = new JsonArray();
        for (String line : StubServer.lines("room/stream_servers.txt")) {
            JsonObject url = new JsonObject();
            url.addProperty("url", line.replace("{room}", room));
            urls.add(url);
        }
        JsonObject data = new JsonObject();
        data.add("urls", urls);
        answer.addProperty("code", 0);
        answer.add("data", data);
        return StubServer.Response.json(answer.toString());
    }
}
