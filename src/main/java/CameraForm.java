import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class CameraForm extends Form {
    /** Record id of the camera being edited, or -1 for a new camera. */
    final int recordId;
    private final TextField cameraName = 
            new TextField("Camera Name", "", 32, TextField.ANY);
    private final TextField address = 
            new TextField("Address", "", 64, TextField.ANY);
    private final TextField port = 
            new TextField("Port Number", "", 5, TextField.NUMERIC);
    private final TextField userName = 
            new TextField("User Name", "", 16, TextField.ANY);
    private final TextField password = 
            new TextField("Password", "", 16, TextField.PASSWORD);

    /** Creates a form to add a camera, or to edit the given one. */
    CameraForm(CameraRecord record, int recordId) {
        super(record == null ? "Add Camera" : "Edit Camera");
        this.recordId = recordId;
        if (record != null) {
            cameraName.setString(record.cameraName);
            address.setString(record.address);
            port.setString(record.port);
            userName.setString(record.userName);
            password.setString(record.password);
        }
        append(cameraName);
        append(address);
        append(port);
        append(userName);
        append(password);
    }

    /** Returns a camera record of the values entered. */
    final CameraRecord getRecord() {
        return new CameraRecord(cameraName.getString(), address.getString(), 
                port.getString(), userName.getString(), password.getString());
    }
}
