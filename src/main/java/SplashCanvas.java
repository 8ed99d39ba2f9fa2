/*
 * Shows a full-screen splash with a logo and title, then calls the owner's splashFinished once,
 * after about six seconds or on the first key press, whichever comes first. The constructor starts
 * a thread that waits on the canvas's own monitor. The wait releases that monitor, so a key press
 * can enter the synchronized dismissSplash in the meantime, and the shown flag turns the later
 * call into a no-op.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends Canvas implements Runnable {
    private final MView2 owner;
    /** Reference to the splash screen image. */
    private Image logo;
    /** Whether the splash has already been dismissed. */
    private volatile boolean shown = false;

    /** Creates a new SplashCanvas object. */
    SplashCanvas(MView2 owner) {
        this.owner = owner;
        setFullScreenMode(true);

        try {
            // If loading fails, logo stays null and paint draws only the white background and red
            // frame.
            logo = Image.createImage("/logo.png");
        } catch (IOException e) {}

        new Thread(this).start();
    }

    public final void run() {
        synchronized (this) {
            try {
                wait(6000L);
            } catch (InterruptedException ie) {}
        }
        dismissSplash();
    }

    public final void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();

        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, height);

        g.setColor(0xFF0000);
        g.drawRect(1, 1, width - 2, height - 2);

        if (logo != null) {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.setColor(0x0000FF);
            g.drawString("MView2 1.00", width / 2, 5, Graphics.TOP | 
                    Graphics.HCENTER);
            g.drawImage(logo, width / 2, height / 2, Graphics.HCENTER | 
                    Graphics.VCENTER);
        }
    }

    public final void keyPressed(int keyCode) {
        dismissSplash();
    }

    private synchronized void dismissSplash() {
        // The check and set happen under the lock, so the timer thread and a key event cannot both
        // call splashFinished.
        if (!shown) {
            shown = true;
            owner.splashFinished();
        }
    }
}
