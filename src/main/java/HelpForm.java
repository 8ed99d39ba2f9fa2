/*
 * Builds a scrolling help screen with three sections: function keys, status bar indicators, and
 * the add/edit camera fields. Each section has a bold centred heading, a dashed separator sized
 * from a pixel width set beforehand, and a plain intro. Alternating bold labels and plain
 * explanations follow. Callers must call setSeparatorWidth before buildLayout, and call
 * buildLayout only once, because Form.append rejects items that already belong to a form.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

final class HelpForm extends Form {
    /**
     * The heading text ends in CRLF so the next item starts on a new line; buildLayout gives it
     * the bold font and centred layout.
     */
    private StringItem functionKeyHeading = 
            new StringItem("", "Function Key Operation\r\n");
    /**
     * Starts empty; buildLayout fills it with a dashed line fitted to separatorWidth.
     */
    private StringItem functionKeySeparator = new StringItem("", "");
    /**
     * The label items from here through symbolHashInfo each name one key, are shown bold, and sit
     * directly above the description that explains that key.
     */
    private StringItem directionKeyInfo = 
            new StringItem("", "Direction Key (Up, Down, Left, Right) --\r\n");
    /**
     * Each label ends with " --" and a line break, so it reads as a term whose explanation follows
     * in the next item.
     */
    private StringItem enterKeyInfo = new StringItem("", "Enter Key --\r\n");
    private StringItem numeric1Info = 
            new StringItem("", "Numerical Key (1) --\r\n");
    private StringItem numeric2Info = 
            new StringItem("", "Numerical Key (2) --\r\n");
    private StringItem numeric3Info = 
            new StringItem("", "Numerical Key (3) --\r\n");
    private StringItem numeric4Info = 
            new StringItem("", "Numerical Key (4) --\r\n");
    private StringItem numeric5Info = 
            new StringItem("", "Numerical Key (5) --\r\n");
    private StringItem numeric6Info = 
            new StringItem("", "Numerical Key (6) --\r\n");
    private StringItem numeric7Info = 
            new StringItem("", "Numerical Key (7) --\r\n");
    private StringItem numeric8Info = 
            new StringItem("", "Numerical Key (8) --\r\n");
    private StringItem numeric0Info = 
            new StringItem("", "Numerical Key (0) --\r\n");
    private StringItem symbolStarInfo = 
            new StringItem("", "Symbolic Key (*) --\r\n");
    private StringItem symbolHashInfo = 
            new StringItem("", "Symbolic Key (#) --\r\n");
    /**
     * Description items keep the form's default font and end in two line breaks, which leaves a
     * blank line before the next label.
     */
    private StringItem functionKeyDescription = new StringItem("", 
            "This section describes the function key operation on viewing the camera.\r\n\r\n");
    private StringItem panTiltMoveDescription = new StringItem("", 
            "Control the pantilt camera to move up, down, left, and right.\r\n\r\n");
    private StringItem homePositionDescription = new StringItem("", 
            "Control the pantilt camera to move to home position.\r\n\r\n");
    private StringItem previousPresetDescription = new StringItem("", 
            "Control the pantilt camera to move to previous preset position.\r\n\r\n");
    private StringItem nextPresetDescription = new StringItem("", 
            "Control the pantilt camera to move to next preset position.\r\n\r\n");
    private StringItem swingDescription = new StringItem("", 
            "Control the pantilt camera to swing.\r\n\r\n");
    private StringItem previousCameraDescription = new StringItem("", 
            "Switch to view the previous camera if you have two or more cameras listed on the camera book.\r\n\r\n");
    private StringItem nextCameraDescription = new StringItem("", 
            "Switch to view the next camera if you have two or more cameras listed on the camera book.\r\n\r\n");
    private StringItem lcdLightDescription = new StringItem("", 
            "Toggle On/Off the LCD light of your mobile phone. An indicator [L] is displayed on the status bar if the LCD light is toggled On.\r\n\r\n");
    private StringItem zoomOutDescription = new StringItem("", 
            "Control the camera to zoom out. An indicator [Z] is displayed on the status bar if the zoom state is on.\r\n\r\n");
    private StringItem zoomInDescription = new StringItem("", 
            "Control the camera to zoom in. An indicator [Z] is displayed on the status bar if the zoom state is on.\r\n\r\n");
    private StringItem snapshotDescription = new StringItem("", 
            "Control the camera to snapshot a high resolution, low compression picture, to e-mail the picture to user's mail account, and to upload the picture to ftp server with file name as mobile_snapshot_datetime.jpg. An indicator [S] will be displayed on the status bar for 5 seconds when the snapshot is started successfully.\r\n\r\n");
    private StringItem emailVideoDescription = new StringItem("", 
            "Toggle On/Off the e-mail video function of the camera. An indicator [E] is displayed on the status bar if e-mail video is toggled On.\r\n\r\n");
    private StringItem ftpVideoDescription = new StringItem("", 
            "Toggle On/off the ftp upload video function of the camera. An indicator [F] is displayed on the status bar if ftp video is toggled On.\r\n\r\n");
    /**
     * The status section repeats the same pattern: heading, separator, intro text, then indicator
     * labels each followed by its explanation.
     */
    private StringItem statusIndicatorHeading = 
            new StringItem("", "Status Indicator\r\n");
    private StringItem statusSeparator = new StringItem("", "");
    private StringItem fpsInfo = new StringItem("", "x.xx fps --\r\n");
    private StringItem zoomIndicatorInfo = 
            new StringItem("", "[Z] Indicator --\r\n");
    private StringItem lcdIndicatorInfo = 
            new StringItem("", "[L] Indicator --\r\n");
    private StringItem emailIndicatorInfo = 
            new StringItem("", "[E] Indicator --\r\n");
    private StringItem snapshotIndicatorInfo = 
            new StringItem("", "[S] Indicator --\r\n");
    private StringItem ftpIndicatorInfo = 
            new StringItem("", "[F] Indicator --\r\n");
    /**
     * This is the intro text for the status section; buildLayout gives it left alignment.
     */
    private StringItem statusDescription = new StringItem("", 
            "This section describes the indicators displayed on the status bar on viewing the camera.\r\n\r\n");
    private StringItem fpsDescription = new StringItem("", 
            "This indicates the number of frames per second that mobile phone received from the camera.\r\n\r\n");
    private StringItem zoomStateDescription = new StringItem("", 
            "This indicates camera is under zoom state.\r\n\r\n");
    private StringItem lcdStateDescription = new StringItem("", 
            "This indicates mobile phone LCD light is under On state.\r\n\r\n");
    private StringItem emailStateDescription = new StringItem("", 
            "This indicates camera e-mail video function is under On state.\r\n\r\n");
    private StringItem snapshotStateDescription = new StringItem("", 
            "This indicates camera is under snapshot state and is operating e-mail/ftp the picture.\r\n\r\n");
    private StringItem ftpStateDescription = new StringItem("", 
            "This indicates camera ftp video function is under On state.\r\n\r\n");
    /**
     * Third section, covering the camera entry fields; the maximum lengths quoted in its
     * descriptions are plain text and are not enforced by this form.
     */
    private StringItem addEditHeading = new StringItem("", "Add/Edit Camera\r\n");
    private StringItem addEditSeparator = new StringItem("", "");
    private StringItem cameraNameInfo = new StringItem("", "Camera Name --\r\n");
    private StringItem addressInfo = new StringItem("", "Address --\r\n");
    private StringItem portInfo = new StringItem("", "Port Number --\r\n");
    private StringItem userNameInfo = new StringItem("", "User Name --\r\n");
    private StringItem passwordInfo = new StringItem("", "Password --\r\n");
    /**
     * This is the intro text for the add/edit section, also left-aligned in buildLayout.
     */
    private StringItem addEditDescription = new StringItem("", 
            "This section describes the detailed information of add/edit camera.\r\n\r\n");
    private StringItem cameraNameDescription = new StringItem("", 
            "This field is used to enter a descriptive name for the camera. The maximum length is 32.\r\n\r\n");
    private StringItem addressDescription = new StringItem("", 
            "This field is used to enter the camera ip address or the domain name address. The maximum length is 64.\r\n\r\n");
    private StringItem portDescription = new StringItem("", 
            "This field is used to enter camera http port number.\r\n\r\n");
    private StringItem userNameDescription = new StringItem("", 
            "This field is used to enter camera user account name. The maximum length is 16.\r\n\r\n");
    private StringItem passwordDescription = new StringItem("", 
            "This field is used to enter camera user account password. The maximum length is 16.\r\n\r\n");
    /** Separator width. */
    private int separatorWidth;

    /** Creates a new HelpForm object. */
    HelpForm() {
        // The form title, shown by the MIDP implementation above the items.
        super("Help");
    }

    /**
     * Stores the pixel width that buildLayout uses for the separator lines; until it is set the
     * width is 0 and each separator is only a line break.
     */
    public final void setSeparatorWidth(int width) {
        separatorWidth = width;
    }

    public final void buildLayout() {
        // One bold medium system font is shared by every heading, separator and label, and it also
        // measures the dash line.
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, 
                Font.SIZE_MEDIUM);
        // The buffer starts empty, so a separatorWidth no larger than the width of "--" gives no
        // dashes at all.
        StringBuffer sb = new StringBuffer();

        // Dashes are added until the dashes plus two more would reach separatorWidth, so the line
        // stays about two dashes short of it. For example, if a dash measured 6 pixels and the
        // width were 120, the loop stops at 18 dashes, since 108 + 12 is not below 120.
        while (font.stringWidth(sb.toString()) + font.stringWidth("--") 
                < separatorWidth) {
            sb.append("-");
        }
        // The trailing line break puts the separator on a row of its own.
        sb.append("\r\n");
        // The same text is reused below for the other two separators, so all three lines match.
        functionKeySeparator.setText(sb.toString());

        // Only headings, separators and labels are set bold; descriptions keep the default font,
        // which sets them apart visually.
        functionKeyHeading.setFont(font);
        functionKeySeparator.setFont(font);
        directionKeyInfo.setFont(font);
        enterKeyInfo.setFont(font);
        numeric1Info.setFont(font);
        numeric2Info.setFont(font);
        numeric3Info.setFont(font);
        numeric4Info.setFont(font);
        numeric5Info.setFont(font);
        numeric6Info.setFont(font);
        numeric7Info.setFont(font);
        numeric8Info.setFont(font);
        numeric0Info.setFont(font);
        symbolStarInfo.setFont(font);
        symbolHashInfo.setFont(font);

        // Append order is display order: heading, separator, section intro, then each label
        // immediately before its description.
        append(functionKeyHeading);
        // Layout can be set after append; centring applies to the heading and separator rows.
        functionKeyHeading.setLayout(StringItem.LAYOUT_CENTER);
        append(functionKeySeparator);
        functionKeySeparator.setLayout(StringItem.LAYOUT_CENTER);

        // Left alignment on the intro text returns the rows that follow to the left edge after the
        // centred heading and separator.
        functionKeyDescription.setLayout(StringItem.LAYOUT_LEFT);
        append(functionKeyDescription);
        // Key labels and descriptions alternate in pairs; moving one append without its partner
        // would put an explanation under the wrong key.
        append(directionKeyInfo);
        append(panTiltMoveDescription);
        append(enterKeyInfo);
        append(homePositionDescription);
        append(numeric1Info);
        append(previousPresetDescription);
        append(numeric2Info);
        append(nextPresetDescription);
        append(numeric3Info);
        append(swingDescription);
        append(numeric4Info);
        append(previousCameraDescription);
        append(numeric5Info);
        append(nextCameraDescription);
        append(numeric6Info);
        append(lcdLightDescription);
        append(numeric7Info);
        append(zoomOutDescription);
        append(numeric8Info);
        append(zoomInDescription);
        append(numeric0Info);
        append(snapshotDescription);
        append(symbolStarInfo);
        append(emailVideoDescription);
        append(symbolHashInfo);
        append(ftpVideoDescription);

        // The status section reuses the measured dash text; no new measuring is needed because the
        // font and width have not changed.
        statusSeparator.setText(sb.toString());

        statusIndicatorHeading.setFont(font);
        statusSeparator.setFont(font);
        fpsInfo.setFont(font);
        zoomIndicatorInfo.setFont(font);
        lcdIndicatorInfo.setFont(font);
        emailIndicatorInfo.setFont(font);
        snapshotIndicatorInfo.setFont(font);
        ftpIndicatorInfo.setFont(font);

        // Same heading, separator and intro pattern as the function key section.
        append(statusIndicatorHeading);
        statusIndicatorHeading.setLayout(StringItem.LAYOUT_CENTER);
        append(statusSeparator);
        statusSeparator.setLayout(StringItem.LAYOUT_CENTER);

        statusDescription.setLayout(StringItem.LAYOUT_LEFT);
        append(statusDescription);
        // Each indicator label is followed by its explanation, in the same order in which the
        // status items are declared.
        append(fpsInfo);
        append(fpsDescription);
        append(zoomIndicatorInfo);
        append(zoomStateDescription);
        append(lcdIndicatorInfo);
        append(lcdStateDescription);
        append(emailIndicatorInfo);
        append(emailStateDescription);
        append(snapshotIndicatorInfo);
        append(snapshotStateDescription);
        append(ftpIndicatorInfo);
        append(ftpStateDescription);

        // The third separator gets the same dash text as the other two.
        addEditSeparator.setText(sb.toString());

        addEditHeading.setFont(font);
        addEditSeparator.setFont(font);
        cameraNameInfo.setFont(font);
        addressInfo.setFont(font);
        portInfo.setFont(font);
        userNameInfo.setFont(font);
        passwordInfo.setFont(font);

        // The add/edit section has five field labels, each directly above its description.
        append(addEditHeading);
        addEditHeading.setLayout(StringItem.LAYOUT_CENTER);
        append(addEditSeparator);
        addEditSeparator.setLayout(StringItem.LAYOUT_CENTER);

        addEditDescription.setLayout(StringItem.LAYOUT_LEFT);
        append(addEditDescription);
        append(cameraNameInfo);
        append(cameraNameDescription);
        append(addressInfo);
        append(addressDescription);
        append(portInfo);
        append(portDescription);
        append(userNameInfo);
        append(userNameDescription);
        append(passwordInfo);
        // This is the last item appended, so the form ends with the password description.
        append(passwordDescription);
    }
}
