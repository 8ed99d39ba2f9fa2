/*
 * Stand-in for a network camera (a device, not rebuilt here): an HTTP server on
 * 127.0.0.1 that answers each GET carrying the given Basic credentials with a
 * JPEG picture drawn anew (a frame counter and the time), and any other with 401.
 * When user and password are both empty, any GET gets a picture.
 *
 * Start: java stubs/StandInCamera.java PORT USER PASSWORD
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Date;

import javax.imageio.ImageIO;

public final class StandInCamera {
    private static int frame;

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(args[0]);
        String user = args.length > 1 ? args[1] : "";
        String password = args.length > 2 ? args[2] : "";
        String expected = user.isEmpty() && password.isEmpty() ? null : "Basic "
                + Base64.getEncoder().encodeToString((user + ":" + password).getBytes());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String given = exchange.getRequestHeaders().getFirst("Authorization");
            if (expected != null && !expected.equals(given)) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"camera\"");
                send(exchange, 401, "Unauthorized".getBytes());
            } else {
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                send(exchange, 200, picture());
            }
        });
        server.start();
        System.out.println("Stand-in camera on http://127.0.0.1:" + port);
    }

    /** Draws the next frame as a JPEG. */
    private static synchronized byte[] picture() throws IOException {
        frame++;
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(frame / 50f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 320, 240);
        g.setColor(Color.BLACK);
        g.drawString("Frame " + frame, 20, 40);
        g.drawString(new Date().toString(), 20, 60);
        g.fillRect(frame * 8 % 320, 200, 20, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
