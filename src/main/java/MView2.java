/*
 * Runs the camera book: startApp opens the record store and builds the book list, then shows a
 * SplashCanvas, and splashFinished reads every stored camera into the list. commandAction handles
 * each command from the book and from the screens it opens. Add and Edit open a CameraForm, Save
 * stores its record and reloads the book, Info shows an alert, and View opens a CameraCanvas. The
 * list rows and recordIds are kept in step, so a list index maps straight to a record id.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class MView2 extends MIDlet implements CommandListener {
    final Command viewCommand = new Command("View", Command.ITEM, 1);
    final Command addCommand = new Command("Add", Command.SCREEN, 2);
    final Command editCommand = new Command("Edit", Command.ITEM, 3);
    final Command infoCommand = new Command("Info", Command.ITEM, 4);
    final Command helpCommand = new Command("Help", Command.HELP, 5);
    final Command aboutCommand = new Command("About", Command.SCREEN, 6);
    final Command exitCommand = new Command("Exit", Command.EXIT, 7);
    final Command saveCommand = new Command("Save", Command.OK, 1);
    final Command backCommand = new Command("Back", Command.BACK, 2);
    private Display display;
    /** The camera book: the name of each camera in the record store. */
    private List cameraBook;
    /** Record id of each camera in the book, in the book's order. */
    private final Vector recordIds = new Vector();
    private RecordStore store;

    protected final void startApp() throws MIDletStateChangeException {
        // startApp also runs on resume after pauseApp; returning here keeps the open store and the
        // built list rather than opening and building them again.
        if (display != null) {
            return;
        }
        try {
            store = RecordStore.openRecordStore("CameraBook", true);
        } catch (RecordStoreException e) {
            throw new MIDletStateChangeException(e.getMessage());
        }
        display = Display.getDisplay(this);
        cameraBook = new List("Camera Book", List.IMPLICIT);
        cameraBook.addCommand(viewCommand);
        cameraBook.addCommand(addCommand);
        cameraBook.addCommand(editCommand);
        cameraBook.addCommand(infoCommand);
        cameraBook.addCommand(helpCommand);
        cameraBook.addCommand(aboutCommand);
        cameraBook.addCommand(exitCommand);
        cameraBook.setCommandListener(this);
        display.setCurrent(new SplashCanvas(this));
    }

    protected final void pauseApp() {}

    protected final void destroyApp(boolean unconditional) {
        try {
            store.closeRecordStore();
        } catch (RecordStoreException e) {}
    }

    /** Called by the splash screen when it is dismissed. */
    final void splashFinished() {
        showCameraBook();
    }

    /** Reads the cameras from the record store into the book and shows it. */
    private void showCameraBook() {
        cameraBook.deleteAll();
        recordIds.removeAllElements();
        try {
            // Record ids run from 1 up to getNextRecordID minus one, and ids of deleted records
            // fail to load and are skipped. So with ids 1 to 3 and id 2 deleted, the list holds
            // two rows, mapped to ids 1 and 3.
            int nextId = store.getNextRecordID();
            // One record object is reused, each loadRecord filling its fields anew.
            CameraRecord record = new CameraRecord();
            for (int id = 1; id < nextId; id++) {
                if (record.loadRecord(store, id)) {
                    cameraBook.append(record.cameraName, null);
                    recordIds.addElement(new Integer(id));
                }
            }
        } catch (RecordStoreException e) {
            AlertHelper.showErrorAlert(display, e.getMessage());
            return;
        }
        display.setCurrent(cameraBook);
    }

    /** Returns the record id of the selected camera, or -1 if none. */
    private int selectedRecordId() {
        int index = cameraBook.getSelectedIndex();
        // getSelectedIndex gives -1 when the list is empty.
        return index < 0 ? -1 : ((Integer) recordIds.elementAt(index)).intValue();
    }

    private void addBack(Displayable screen) {
        screen.addCommand(backCommand);
        // Setting the listener here sends the Back and Save of forms, help and canvases to
        // commandAction.
        screen.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == exitCommand) {
            // notifyDestroyed does not call destroyApp, so the record store is closed first.
            destroyApp(true);
            notifyDestroyed();
        } else if (c == aboutCommand) {
            AlertHelper.showAboutAlert(display);
        } else if (c == helpCommand) {
            HelpForm help = new HelpForm();
            help.setSeparatorWidth(help.getWidth());
            help.buildLayout();
            addBack(help);
            display.setCurrent(help);
        } else if (c == backCommand) {
            // Stopping the canvas makes its fetching thread end after the current fetch instead of
            // running on behind the book.
            if (d instanceof CameraCanvas) {
                ((CameraCanvas) d).stop();
            }
            display.setCurrent(cameraBook);
        } else if (c == addCommand) {
            showCameraForm(null, -1);
        } else if (c == saveCommand) {
            CameraForm form = (CameraForm) d;
            boolean saved;
            // A recordId below zero marks a form opened by Add, so a new record is saved.
            // Otherwise the edited record is replaced, which fails if that record was deleted
            // meanwhile; then the book is not reloaded.
            if (form.recordId < 0) {
                saved = form.getRecord().saveRecord(store);
            } else {
                saved = form.getRecord().updateRecord(store, form.recordId);
            }
            if (saved) {
                showCameraBook();
            } else {
                AlertHelper.showErrorAlert(display, "The camera could not be saved.");
            }
        } else {
            // View, Edit and Info need a selected camera that still loads, otherwise the command
            // does nothing. Any other command, such as the implicit list's select command, also
            // lands here; it loads the record and then matches none of the three.
            int id = selectedRecordId();
            CameraRecord record = new CameraRecord();
            if (id < 0 || !record.loadRecord(store, id)) {
                return;
            }
            if (c == editCommand) {
                showCameraForm(record, id);
            } else if (c == infoCommand) {
                AlertHelper.showCameraInfo(display, record);
            } else if (c == viewCommand) {
                CameraCanvas canvas = new CameraCanvas(this, record);
                addBack(canvas);
                display.setCurrent(canvas);
            }
        }
    }

    private void showCameraForm(CameraRecord record, int recordId) {
        CameraForm form = new CameraForm(record, recordId);
        form.addCommand(saveCommand);
        addBack(form);
        display.setCurrent(form);
    }
}
