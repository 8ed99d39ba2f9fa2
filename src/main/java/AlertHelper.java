/*
 * Builds and shows modal MIDP alerts for camera details, program information and errors. Each
 * method creates a new Alert with no timeout, so it stays on screen until the user dismisses it.
 * It then hands the alert to the given Display, which returns to the previously shown screen
 * afterwards.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

public final class AlertHelper {
    /** Not instantiable; all members are static. */
    private AlertHelper() {}
    
    public static final void showCameraInfo(Display display, 
            CameraRecord cameraRecord) {
        Alert alert = new Alert("Camera Information");
        alert.setTimeout(Alert.FOREVER);
        String str = "Camera Name : " + cameraRecord.cameraName + "\n";
        str += "Address" + " : " + cameraRecord.address + "\n";
        str += "Port Number" + " : " + cameraRecord.port + "\n";
        str += "User Name" + " : " + cameraRecord.userName + "\n";
        str += "Password" + " : ";
        // The password is masked with one asterisk per character, so only its length is visible; a
        // six-character password shows as six stars.
        for (int i = 0; i < cameraRecord.password.length(); i++) {
            str += "*";
        }
        alert.setType(AlertType.INFO);
        alert.setString(str);
        display.setCurrent(alert);
    }
    
    public static final void showAboutAlert(Display display) {
        Alert alert = new Alert("About");
        alert.setTimeout(Alert.FOREVER);
        alert.setType(AlertType.INFO);
        alert.setString("Mobile View for MIDP 2.0\r\n(c)2005-05-25, version 1.00");
        display.setCurrent(alert);
    }

    public static final void showErrorAlert(Display display, String info) {
        Alert alert = new Alert("Error");
        alert.setTimeout(Alert.FOREVER);
        alert.setType(AlertType.ERROR);
        alert.setString(info);
        display.setCurrent(alert);
    }
}
