/*
 * Shows a camera's pictures full-screen by fetching them one after another on a background thread
 * that the constructor starts. run loops while running is set: fetchPicture does one HTTP GET,
 * with Basic authorization when the record has some, and decodes the body. The loop scales the
 * picture to the canvas size, and repaint makes paint draw it over a white background. stop clears
 * the flag, and the first failure while running clears it too and shows an error alert, so
 * fetching ends after one error.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class CameraCanvas extends Canvas implements Runnable {
    private final MView2 owner;
    private final CameraRecord camera;
    /** The last picture received, fitted to the canvas. */
    private volatile Image picture;
    /** Whether pictures are still being fetched. */
    private volatile boolean running = true;

    /** Creates a new CameraCanvas object and starts fetching pictures. */
    CameraCanvas(MView2 owner, CameraRecord camera) {
        this.owner = owner;
        this.camera = camera;
        // Starting the thread here means each canvas begins fetching as soon as it is built, and
        // MView2 builds a new one for every View.
        new Thread(this).start();
    }

    /** Stops fetching pictures. */
    final void stop() {
        running = false;
    }

    public final void run() {
        ImageTransformer transformer = new ImageTransformer();
        while (running) {
            try {
                Image image = fetchPicture();
                // The whole picture is mapped onto the canvas size, so a 320 x 240 picture on a
                // 240 x 320 canvas is stretched to fill it; the field is assigned only after the
                // transform returns.
                picture = transformer.transformImage(image, 0, 0, 
                        image.getWidth(), image.getHeight(), getWidth(), 
                        getHeight());
                repaint();
            } catch (Exception e) {
                if (running) {
                    running = false;
                    String reason = e.getMessage();
                    AlertHelper.showErrorAlert(Display.getDisplay(owner), 
                            reason == null ? e.toString() : reason);
                }
            }
        }
    }

    /** Gets one picture from the camera over HTTP. */
    private Image fetchPicture() throws IOException {
        HttpConnection connection = (HttpConnection) Connector.open(camera.url);
        try {
            // The header has to be set before getResponseCode, which sends the request; an empty
            // authorization sends no header at all.
            if (camera.authorization.length() > 0) {
                connection.setRequestProperty("Authorization", 
                        "Basic " + camera.authorization);
            }
            int code = connection.getResponseCode();
            if (code != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " 
                        + connection.getResponseMessage());
            }
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            byte[] data = bytes.toByteArray();
            return Image.createImage(data, 0, data.length);
        } finally {
            connection.close();
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (picture != null) {
            g.drawImage(picture, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
    }
}
