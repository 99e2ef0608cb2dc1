/*
 * End-to-end tests that start a local GPE file server and the OpenAPI host in one JVM, then call
 * the log and attachment endpoints over HTTP with JSON bodies. Setup in start must run before any
 * test: it writes the CSV served as fileId f1, sets the GPE URL, upload folder and permission
 * grants as system properties, seeds source bill 1001 and redirects stderr into LOG. post sends
 * each request as a given user and parses the reply, and the tests check reply JSON, captured log
 * text, files written under the temp folder and the in-memory source bill. User 7 holds both
 * grants; user 8 holds none.
 */
package kd.ai.ids.plugin.controller;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.stream.Collectors.joining;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.*;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.file.*;
import java.util.regex.*;

import com.google.gson.*;

import gpe.GpeServer;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.openapi.OpenApiHost;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class GpeControllerTest {

    /**
     * Collects everything written to System.err after setup; tests reset it first so that only
     * output from their own request is searched.
     */
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    /**
     * Served as fileId f1; its UTF-8 length is 6+1+6+1 for the first line and 6+1+1+1 for the
     * second, 23 bytes in all.
     */
    static final String CSV = "名称,数量\n苹果,3\n";
    /**
     * One temp folder shared by all tests: the GPE server serves files from it and uploads are
     * written under it, so the save test has to walk the whole tree to find its file.
     */
    @TempDir
    static Path dir;
    /**
     * Base URL ending in /ids/gpe/; post appends the endpoint path to it.
     */
    static String host;

    @BeforeAll
    static void start() throws Exception {
        Files.writeString(dir.resolve("f1"), CSV);
        // Port 0 lets the OS pick a free port, and the port actually bound goes into the URL that
        // the settings service returns.
        System.setProperty("gpe.server.url", "http://127.0.0.1:" + GpeServer.start(0, dir).getAddress().getPort());
        System.setProperty("fileservice.dir", dir.toString());
        // Each grant is user:app:entity:permItem, comma separated; only user 7 is listed, so user
        // 8 fails every permission check.
        System.setProperty("permission.grants", "7:ids:ids_predict_details:47150e89000000ac,7:ids:ids_gpe_attachment:47156aff000000ac");
        // Seeds bill 1001 of ids_predict_details before serving, which the save test links to and
        // then reads back.
        host = "http://127.0.0.1:" + OpenApiHost.start(0, "ids_predict_details:1001").getAddress().getPort() + "/ids/gpe/";
        // Redirected last, so only output written after setup reaches LOG; autoflush keeps the
        // buffer current when a test reads it.
        System.setErr(new PrintStream(LOG, true, UTF_8));
    }

    /**
     * The userId header becomes the current user on the host side; bodies are written as unquoted
     * JSON, which Gson's lenient parsing in the host accepts, and a reply that is not a JSON
     * object makes this throw.
     */
    static JsonObject post(String path, String user, String body) throws Exception {
        var request = HttpRequest.newBuilder(URI.create(host + path)).header("userId", user).POST(BodyPublishers.ofString(body));
        return JsonParser.parseString(HttpClient.newHttpClient().send(request.build(), BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    @Test
    void logAddSplitsLongMessage() throws Exception {
        // 10 x 1001 digits plus "end" gives 10013 characters, long enough that the pattern below
        // expects the message logged in three numbered pieces.
        String msg = "0123456789".repeat(1001) + "end";
        LOG.reset();
        JsonObject data = post("monitor/log/add", "7", "{level:WARN,requestId:r1,msg:" + msg + "}").getAsJsonObject("data");
        assertEquals("r1", data.get("requestId").getAsString());
        assertNotNull(data.get("createTime"));
        // Each piece follows a WARN line ending in requestId:r1, a newline and space, then
        // [编号NNN-k]; group 1 is the piece index k and group 2 the piece text.
        var pieces = Pattern.compile("WARN .* requestId:r1 \\n \\[编号\\d{3}-(\\d)](\\w*)")
                .matcher(LOG.toString(UTF_8)).results().toList();
        // Indexes must read exactly 1, 2, 3 in output order, and the joined texts must equal msg,
        // so no character is lost, repeated or reordered.
        assertEquals("123", pieces.stream().map(piece -> piece.group(1)).collect(joining()));
        assertEquals(msg, pieces.stream().map(piece -> piece.group(2)).collect(joining()));
    }

    @Test
    void saveStoresFileAndLinksSourceBill() throws Exception {
        // User 7 stores fileId f1 under name a, linked to the seeded bill 1001.
        JsonObject data = post("attachment/save", "7", "{fileName:a,fileId:f1,source:ids_predict_details,sourceId:1001}")
                .getAsJsonObject("data");
        long id = data.get("id").getAsLong();
        assertEquals("a.csv", data.get("name").getAsString());
        // fileSize is the downloaded file's byte count, 23 for CSV.
        assertEquals(CSV.getBytes(UTF_8).length, data.get("fileSize").getAsInt());
        // The file lies somewhere under dir at a path ending in <id>/a.csv; try-with-resources
        // closes the walk stream.
        try (var files = Files.walk(dir)) {
            assertEquals(CSV, Files.readString(files.filter(p -> p.endsWith(id + "/a.csv")).findFirst().orElseThrow()));
        }
        DynamicObject source = BusinessDataServiceHelper.loadSingle(1001L, "ids_predict_details");
        // The source bill's attachmentid field must now hold an object whose primary key is the
        // new attachment id.
        assertEquals(id, ((DynamicObject) source.get("attachmentid")).getPkValue());
    }

    @Test
    void refusals() throws Exception {
        LOG.reset();
        // User 8 is refused with -1, and no GPESLog output appears, so the message is never
        // logged.
        assertEquals("-1", post("monitor/log/add", "8", "{level:INFO,requestId:r2,msg:m}").get("errorCode").getAsString());
        assertFalse(LOG.toString(UTF_8).contains("GPESLog"));
        // Differs from the save test's body only in the unknown bill 9999, and is sent by both
        // users.
        String body = "{fileName:r,fileId:f1,source:ids_predict_details,sourceId:9999}";
        assertEquals("1000", post("attachment/save", "8", body).get("errorCode").getAsString());
        JsonObject result = post("attachment/save", "7", body);
        // User 7 passes the permission check, yet the save fails with status false and the upload
        // error message.
        assertFalse(result.get("status").getAsBoolean());
        assertEquals("附件上传异常", result.get("message").getAsString());
    }
}
