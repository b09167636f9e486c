// Stand-in for the YouTube GData API server, which no longer answers: serves the JSON-C uploads
// feed that the app reads, from stubs/{user}.tsv, and a thumbnail of one solid colour per video.
// Run from the project's root: java stubs/GDataServer.java [port]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class GDataServer {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/feeds/api/users/", GDataServer::uploads);
		server.createContext("/thumbnail/", GDataServer::thumbnail);
		server.start();
		System.out.println("GData stand-in on http://localhost:" + port);
	}

	/** GET /feeds/api/users/{user}/uploads?max-results=N: the first N lines of stubs/{user}.tsv. */
	static void uploads(HttpExchange exchange) throws IOException {
		Matcher path = Pattern.compile("/feeds/api/users/([^/]+)/uploads").matcher(exchange.getRequestURI().getPath());
		Path file = Path.of("stubs", (path.matches() ? path.group(1) : "") + ".tsv");
		if (!path.matches() || !Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", "no such feed".getBytes(StandardCharsets.UTF_8));
			return;
		}
		// Only max-results is read from the query: v and alt are ignored and the answer is always
		// JSON-C, whereas the GData API picked its response format from alt.
		Matcher max = Pattern.compile("(?:^|&)max-results=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
		List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
		int count = max.find() ? Math.min(Integer.parseInt(max.group(1)), lines.size()) : lines.size();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		StringBuilder items = new StringBuilder();
		for (String line : lines.subList(0, count)) {
			String[] video = line.split("\t", 3);
			items.append(items.length() > 0 ? "," : "").append("{\"id\":").append(quote(video[0]))
					.append(",\"title\":").append(quote(video[1]))
					.append(",\"description\":").append(quote(video[2]))
					.append(",\"thumbnail\":{\"sqDefault\":").append(quote(base + "/thumbnail/" + video[0] + ".png"))
					.append("},\"player\":{\"mobile\":").append(quote(base + "/watch?v=" + video[0])).append("}}");
		}
		send(exchange, 200, "application/json", ("{\"data\":{\"items\":[" + items + "]}}").getBytes(StandardCharsets.UTF_8));
	}

	/** GET /thumbnail/{id}.png: a 120x90 PNG of a colour taken from the id. */
	static void thumbnail(HttpExchange exchange) throws IOException {
		BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(exchange.getRequestURI().getPath().hashCode() | 0x404040).getRGB();
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(exchange, 200, "image/png", png.toByteArray());
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
