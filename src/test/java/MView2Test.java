/*
 * Drives MView2 end to end inside a headless MicroEmulator. startPhone launches it once with an
 * in-memory record store. Each test then sends commands to the current screen through
 * DisplayAccess and polls with waitFor until the expected screen appears. All tests share the one
 * running MIDlet and its camera book, so cameras added by one test stay listed for the next, and
 * addCamera returns the new index instead of assuming a size. The view test starts a StandInCamera
 * HTTP server on a free local port to check both painted pictures and the error shown for a 401.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** The jobs, through MView2 running in MicroEmulator. */
public class MView2Test {
    static MView2 midlet;
    static DisplayAccess screen;
    static List book;

    /** Starts MView2 once and dismisses its splash with a key. */
    @BeforeClass
    public static synchronized void startPhone() throws Exception {
        // The method is synchronized and checks this field so that RulesTest can call it as well
        // and the emulator still starts only once per run.
        if (midlet != null) {
            return;
        }
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MView2"});
        midlet = (MView2) MIDletBridge.getCurrentMIDlet();
        screen = MIDletBridge.getMIDletAccess().getDisplayAccess();
        long start = System.currentTimeMillis();
        waitFor(SplashCanvas.class);
        screen.keyPressed(Canvas.KEY_NUM5);
        book = (List) waitFor(List.class);
        assertEquals("Camera Book", book.getTitle());
        // The splash closes on its own after 6 s, so ending in under 5 s shows that the key press
        // closed it.
        assertTrue("a key, not the 6 s timer, ends the splash", System.currentTimeMillis() - start < 5000);
    }

    static Displayable waitFor(Class type) throws InterruptedException {
        // Polls every 50 ms for up to 200 tries, about 10 s, before the assertion fails and names
        // the screen actually shown.
        for (int i = 0; i < 200 && !type.isInstance(screen.getCurrent()); i++) {
            Thread.sleep(50);
        }
        assertTrue(type + " shown, not " + screen.getCurrent(), type.isInstance(screen.getCurrent()));
        return screen.getCurrent();
    }

    static void command(Command command) {
        // Delivers the command as if it were chosen on whatever screen is current.
        screen.commandAction(command, screen.getCurrent());
    }

    /** Adds a camera through the Add form and returns its index in the book. */
    static int addCamera(String... values) throws InterruptedException {
        command(midlet.addCommand);
        Form form = (Form) waitFor(CameraForm.class);
        // Values go to the fields in form order: name, address, port, user name, password.
        for (int i = 0; i < values.length; i++) {
            ((TextField) form.get(i)).setString(values[i]);
        }
        command(midlet.saveCommand);
        waitFor(List.class);
        // The book lists records by rising id and a new record takes the next id, so the camera
        // just saved is the last row.
        int index = book.size() - 1;
        assertEquals(values[0], book.getString(index));
        return index;
    }

    static Alert selectAndWaitForAlert(int index, Command command) throws InterruptedException {
        book.setSelectedIndex(index, true);
        command(command);
        return (Alert) waitFor(Alert.class);
    }

    @Test
    public void helpShowsItsThreeSectionsAndBackReturnsToTheBook() throws Exception {
        command(midlet.helpCommand);
        Form help = (Form) waitFor(HelpForm.class);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < help.size(); i++) {
            text.append(((StringItem) help.get(i)).getText());
        }
        assertTrue(text.indexOf("Function Key Operation") >= 0);
        assertTrue(text.indexOf("Status Indicator") >= 0);
        assertTrue(text.indexOf("Add/Edit Camera") >= 0);
        command(midlet.backCommand);
        assertEquals(book, waitFor(List.class));
    }

    @Test
    public void aboutShowsTheAboutAlert() throws Exception {
        command(midlet.aboutCommand);
        Alert about = (Alert) waitFor(Alert.class);
        assertEquals("About", about.getTitle());
        command(Alert.DISMISS_COMMAND);
        waitFor(List.class);
    }

    @Test
    public void addSavesTheCameraAndTheBookListsIt() throws Exception {
        int before = book.size();
        addCamera("Garden", "garden.example", "8080", "user", "pw");
        assertEquals(before + 1, book.size());
    }

    @Test
    public void editFillsTheFormAndSaveUpdatesTheCamera() throws Exception {
        int index = addCamera("Door", "10.0.0.2", "80", "admin", "pw");
        int size = book.size();
        book.setSelectedIndex(index, true);
        command(midlet.editCommand);
        Form form = (Form) waitFor(CameraForm.class);
        assertEquals("10.0.0.2", ((TextField) form.get(1)).getString());
        assertEquals("pw", ((TextField) form.get(4)).getString());
        ((TextField) form.get(0)).setString("Front door");
        command(midlet.saveCommand);
        waitFor(List.class);
        assertEquals(size, book.size());
        assertEquals("Front door", book.getString(index));

        book.setSelectedIndex(index, true);
        command(midlet.editCommand);
        form = (Form) waitFor(CameraForm.class);
        // Deleting the record under the open form makes updateRecord fail on Save, which brings up
        // the error alert.
        RecordStore.openRecordStore("CameraBook", false).deleteRecord(((CameraForm) form).recordId);
        command(midlet.saveCommand);
        assertEquals("The camera could not be saved.", ((Alert) waitFor(Alert.class)).getString());
        command(Alert.DISMISS_COMMAND);
        assertEquals(form, waitFor(CameraForm.class));
        command(midlet.backCommand);
        waitFor(List.class);
        // Back shows the book as it was; adding the camera again reloads it without the deleted one.
        addCamera("Door", "10.0.0.2", "80", "admin", "pw");
    }

    @Test
    public void infoShowsTheCameraWithThePasswordAsStars() throws Exception {
        int index = addCamera("Hall", "hall.example", "81", "guest", "secret");
        Alert info = selectAndWaitForAlert(index, midlet.infoCommand);
        assertTrue(info.getString().indexOf("Camera Name : Hall\n") >= 0);
        // The six-letter password is shown as six stars.
        assertTrue(info.getString().endsWith("Password : ******"));
        command(Alert.DISMISS_COMMAND);
        waitFor(List.class);
    }

    @Test
    public void viewPaintsThePicturesOrShowsWhyTheyFailed() throws Exception {
        // Binding port 0 gets a free port from the system, and closing the socket frees it for the
        // server started next.
        ServerSocket socket = new ServerSocket(0);
        String port = String.valueOf(socket.getLocalPort());
        socket.close();
        StandInCamera.main(new String[] {port, "admin", "secret"});

        int index = addCamera("Stand-in", "127.0.0.1", port, "admin", "secret");
        book.setSelectedIndex(index, true);
        command(midlet.viewCommand);
        CameraCanvas canvas = (CameraCanvas) waitFor(CameraCanvas.class);
        Image painted = Image.createImage(canvas.getWidth(), canvas.getHeight());
        int[] corners = {0xFFFFFF, 0xFFFFFF};
        // Both corners start as white, the canvas's empty background. Painting is repeated into an
        // offscreen image until the top-left pixel is no longer white or about 10 s pass.
        for (int i = 0; i < 200 && (corners[0] & 0xFFFFFF) == 0xFFFFFF; i++) {
            Thread.sleep(50);
            canvas.paint(painted.getGraphics());
            painted.getRGB(corners, 0, 1, 0, 0, 1, 1);
            painted.getRGB(corners, 1, 1, canvas.getWidth() - 1, canvas.getHeight() - 1, 1, 1);
        }
        // The mask drops the alpha byte so only the colour is compared; a non-white bottom-right
        // corner shows the picture was scaled to fill the whole canvas.
        assertNotEquals("top left painted", 0xFFFFFF, corners[0] & 0xFFFFFF);
        assertNotEquals("bottom right painted", 0xFFFFFF, corners[1] & 0xFFFFFF);
        command(midlet.backCommand);
        waitFor(List.class);

        index = addCamera("Wrong password", "127.0.0.1", port, "admin", "wrong");
        // The server answers the wrong password with 401, fetchPicture throws with that code in
        // its message, and the canvas thread shows it as an error alert.
        Alert error = selectAndWaitForAlert(index, midlet.viewCommand);
        assertEquals("Error", error.getTitle());
        assertTrue(error.getString(), error.getString().indexOf("401") >= 0);
        command(Alert.DISMISS_COMMAND);
        // Dismissing the alert returns to the canvas, whose thread has already stopped; Back then
        // brings back the book.
        waitFor(CameraCanvas.class);
        command(midlet.backCommand);
        waitFor(List.class);
    }
}
