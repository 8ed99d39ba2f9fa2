/*
 * Checks the rules MView2 rests on apart from its screens. It covers CameraRecord saving, updating
 * and loading through a record store, the Basic authorization string CameraRecord derives, and
 * ImageTransformer mapping a source region onto a new size. startPhone reuses MView2Test's
 * emulator start so that the record store and image classes work.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Base64;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on: the camera record and the image transform. */
public class RulesTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        MView2Test.startPhone();
    }

    @Test
    public void recordsAreSavedUpdatedAndLoadedBack() throws Exception {
        RecordStore store = RecordStore.openRecordStore("RulesTest", true);
        // The next id, read before saving, is the id the save takes, so the record can be loaded
        // back by it.
        int id = store.getNextRecordID();
        assertTrue(new CameraRecord("Lab", "lab.example", "8080", "ann", "pw").saveRecord(store));
        CameraRecord loaded = new CameraRecord();
        assertTrue(loaded.loadRecord(store, id));
        assertEquals("Lab|lab.example|8080|ann|pw|http://lab.example:8080", fields(loaded));

        assertTrue(new CameraRecord("Lab 2", "10.1.1.1", "81", "", "").updateRecord(store, id));
        assertTrue(loaded.loadRecord(store, id));
        // Empty user and password give an empty authorization, so CameraCanvas sends no
        // Authorization header for such a camera.
        assertEquals("Lab 2|10.1.1.1|81|||http://10.1.1.1:81", fields(loaded));
        assertEquals("", loaded.authorization);

        assertFalse(loaded.loadRecord(store, id + 1));
        store.closeRecordStore();
        // Saving to a closed store reports false rather than throwing.
        assertFalse(loaded.saveRecord(store));
    }

    private static String fields(CameraRecord r) {
        return r.cameraName + "|" + r.address + "|" + r.port + "|" + r.userName + "|" + r.password + "|" + r.url;
    }

    @Test
    public void authorizationIsBase64OfTheBytesOfUserColonPassword() throws Exception {
        // The plain strings are 4, 5 and 6 bytes long, so their Base64 forms end with two, one and
        // no padding signs.
        String[][] credentials = {{"ab", "c"}, {"ab", "cd"}, {"abc", "de"}};
        for (int i = 0; i < credentials.length; i++) {
            CameraRecord r = new CameraRecord("c", "h", "80", credentials[i][0], credentials[i][1]);
            String plain = credentials[i][0] + ":" + credentials[i][1];
            assertEquals(plain, Base64.getEncoder().encodeToString(plain.getBytes("UTF-8")), r.authorization);
        }
        // Each é is two bytes in UTF-8, so the 7 bytes of été:x encode to 12 characters ending in
        // two padding signs.
        assertEquals("w6l0w6k6eA==", new CameraRecord("c", "h", "80", "été", "x").authorization);
    }

    @Test
    public void transformMapsTheRegionOntoTheNewSize() {
        int[] colours = {0xFF000000, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
        Image source = Image.createImage(4, 2);
        Graphics g = source.getGraphics();
        for (int x = 0; x < 4; x++) {
            g.setColor(colours[x]);
            g.fillRect(x, 0, 1, 2);
        }
        Image result = new ImageTransformer().transformImage(source, 1, 0, 2, 2, 4, 4);
        assertEquals(4, result.getWidth());
        assertEquals(4, result.getHeight());
        int[] pixels = new int[16];
        result.getRGB(pixels, 0, 4, 0, 0, 4, 4);
        for (int i = 0; i < 16; i++) {
            // Columns 1 and 2 of the source are doubled in width and height, so column c of the
            // result has colour 1 + c / 2. For example, pixel 6 is in column 2 and so is green.
            assertEquals("pixel " + i, colours[1 + (i % 4) / 2], pixels[i]);
        }
    }
}
