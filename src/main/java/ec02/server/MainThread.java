package ec02.server;

import ec02.common.config.ConfigLoader;
import ec02.common.constant.MessageConsts;
import ec02.core.data.CacheData;
import ec02.core.utils.ECLog;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.http.HttpStatus;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.BufferUtil;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.thread.QueuedThreadPool;

/**
 * The listener: an embedded Jetty server on the cold Listener port and backlog, with the cold
 * ThreadPool size. Each request body goes to EC02Handler: POST /reload and POST /verify to the
 * configuration, any other path as an Equinox message. A reply is sent with 200; no reply gives an
 * error status with an empty body.
 */
public class MainThread implements Runnable {

	/**
	 * The largest reply, in characters, that the controller may send back.
	 */
	private static final int MAX_REPLY_SIZE = 1024 * 1024;

	private final EC02Handler ec02Handler = new EC02Handler();

	@Override
	public void run() {
		Map<String, HashMap<String, String>> cold = ConfigLoader.getInstance().getColdConfiguration();
		try {
			Server server = new Server(new QueuedThreadPool(Integer.parseInt(cold.get("ThreadPool").get("value"))));
			ServerConnector connector = new ServerConnector(server);
			connector.setPort(Integer.parseInt(cold.get("Listener").get("port")));
			connector.setAcceptQueueSize(Integer.parseInt(cold.get("Listener").get("backlog")));
			server.addConnector(connector);
			server.setHandler(new Handler.Abstract() {
				@Override
				public boolean handle(Request request, Response response, Callback callback) throws Exception {
					String result = dispatch(Request.getPathInContext(request), request.getMethod(), BufferUtil.toArray(Content.Source.asByteBuffer(request)));
					if (result == null) {
						response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR_500);
						response.write(true, BufferUtil.EMPTY_BUFFER, callback);
					} else {
						response.setStatus(HttpStatus.OK_200);
						response.getHeaders().put(HttpHeader.CONTENT_TYPE, "text/xml; charset=UTF-8");
						Content.Sink.write(response, true, result, callback);
					}
					return true;
				}
			});
			new Thread(CacheData.getInstance(), "CacheData").start();
			server.start();
			ECLog.i(MessageConsts.MSG_SERVER_STARTED);
			server.join();
		} catch (Exception e) {
			ECLog.f("listener error", e);
		}
	}

	private String dispatch(String path, String method, byte[] body) {
		if ("POST".equals(method) && "/reload".equals(path)) {
			return ec02Handler.reloadConfig(new String(body, StandardCharsets.UTF_8));
		}
		if ("POST".equals(method) && "/verify".equals(path)) {
			return ec02Handler.verifyAFConfig(new String(body, StandardCharsets.UTF_8));
		}
		return ec02Handler.handle(body, MAX_REPLY_SIZE);
	}
}
