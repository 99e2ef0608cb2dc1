// 平台 OpenAPI 服务替身：把控制器的 POST 方法挂到 HTTP 路径上
package kd.bos.openapi;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import kd.ai.ids.plugin.controller.GpeAttachmentController;
import kd.ai.ids.plugin.controller.GpeLogController;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class OpenApiHost {

    private static final Gson GSON = new Gson();

    /** 参数：端口，已有的来源单据（实体:id） */
    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
    }

    public static HttpServer start(int port, String... bills) throws Exception {
        for (String bill : bills) {
            String[] parts = bill.split(":");
            DynamicObject source = new DynamicObject(parts[0]);
            source.set("id", Long.valueOf(parts[1]));
            SaveServiceHelper.save(new DynamicObject[]{source});
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (Class<?> type : new Class<?>[]{GpeAttachmentController.class, GpeLogController.class}) {
            Object controller = type.getConstructor().newInstance();
            String base = "/" + type.getAnnotation(ApiController.class).value() + "/" + type.getAnnotation(ApiMapping.class).value();
            for (Method method : type.getMethods()) {
                ApiPostMapping post = method.getAnnotation(ApiPostMapping.class);
                if (post != null) {
                    server.createContext(base + post.value(), exchange -> handle(exchange, controller, method));
                }
            }
        }
        server.start();
        return server;
    }

    /** 请求头 userId 代替登录 */
    private static void handle(HttpExchange exchange, Object controller, Method method) throws IOException {
        String user = exchange.getRequestHeaders().getFirst("userId");
        RequestContext.CURRENT.set(new RequestContext(user == null ? 0 : Long.parseLong(user)));
        Object param = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), method.getParameterTypes()[0]);
        int code = 200;
        String body;
        try {
            body = GSON.toJson(method.invoke(controller, param));
        } catch (ReflectiveOperationException e) {
            code = 500;
            body = String.valueOf(e.getCause());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
