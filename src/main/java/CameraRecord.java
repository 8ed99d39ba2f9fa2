/*
 * Holds one camera's connection settings and persists them as a record in an MIDP RecordStore. The
 * five user fields are serialized as consecutive UTF strings in a fixed order, and loadRecord
 * reads them back in that same order. The derived url and authorization values are never stored;
 * they are rebuilt on load and in the full constructor. encodeAuthorization turns userName and
 * password into a base64 "user:password" string, the credential format of HTTP Basic
 * authentication, and must run again whenever either field changes.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

final class CameraRecord {
    String cameraName;
    String address;
    String port;
    String userName;
    String password;
    String url;
    /**
     * Empty until encodeAuthorization runs; it stays empty after the no-argument constructor and
     * when both user name and password are empty.
     */
    String authorization = "";

    /** Creates a new CameraRecord object. */
    public CameraRecord() {}

    public CameraRecord(String cameraName, String address, String port, 
            String userName, String password) {
        this.cameraName = cameraName;
        this.address = address;
        this.port = port;
        this.userName = userName;
        this.password = password;
        url = "http://" + address + ":" + port;
        encodeAuthorization();
    }

    /** Saves a record to record store, returns true on success, false otherwise. */
    public final boolean saveRecord(RecordStore store) {
        DataOutputStream data = null;
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            data = new DataOutputStream(os);
            
            // This write order defines the record layout and must match the read order in
            // loadRecord; a null field makes writeUTF throw, which the catch turns into false.
            data.writeUTF(cameraName);
            data.writeUTF(address);
            data.writeUTF(port);
            data.writeUTF(userName);
            data.writeUTF(password);
            
            byte[] rec = os.toByteArray();
            // addRecord appends a new record and the store assigns its ID, which this method does
            // not return.
            store.addRecord(rec, 0, rec.length);

            os.close();
            data.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 
     * Updates a record to record store on the specified record Id,
     * returns true on success, false otherwise.
     */
    public final boolean updateRecord(RecordStore store, int recordId) {
        DataOutputStream data = null;
        ByteArrayOutputStream os = null;

        try {
            os = new ByteArrayOutputStream();
            data = new DataOutputStream(os);

            data.writeUTF(cameraName);
            data.writeUTF(address);
            data.writeUTF(port);
            data.writeUTF(userName);
            data.writeUTF(password);
            
            byte[] rec = os.toByteArray();
            // setRecord replaces the bytes of an existing record; an unknown ID throws, and the
            // method returns false.
            store.setRecord(recordId, rec, 0, rec.length);
            
            os.close();
            data.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 
     * Loads a record to memory from record store on the specified record Id,
     * returns true on success, false otherwise.
     */
    public final boolean loadRecord(RecordStore store, int recordId) {
        try {
            byte[] rec = store.getRecord(recordId);
            ByteArrayInputStream is = new ByteArrayInputStream(rec);
            DataInputStream data = new DataInputStream(is);

            cameraName = data.readUTF();
            address = data.readUTF();
            port = data.readUTF();
            userName = data.readUTF();
            password = data.readUTF();
            // Only the five user fields are stored, so url and authorization are recomputed here.
            url = "http://" + address + ":" + port;
            
            encodeAuthorization();
            
            return true;
        } catch (InvalidRecordIDException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    
    public final void encodeAuthorization() {
        // The value is left blank only when both parts are empty; an empty user name with a
        // non-empty password still encodes ":" plus the password.
        if (userName.length() <= 0 && password.length() <= 0) {
            authorization = "";
            return;
        }
        String base64code = 
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        byte[] base64codes = base64code.getBytes();
        String credentials = userName + ":" + password;
        // The bytes come from the platform default encoding, so the encoding of non-ASCII
        // characters depends on the device.
        byte[] credentialBytes = credentials.getBytes();
        int pos = 0;
        int len = credentialBytes.length;
        byte[] encodeChars = new byte[3];
        byte[] codes = new byte[4];
        byte[] finalCodes = new byte[386];
        int finalCodesLen = 0;
        int i1 = 0;
        int i2 = 0;
        int i3 = 0;
        // Each full three-byte group becomes four characters, and the remainder mod selects the
        // padding. For example, 5 bytes give count 1 and mod 2, producing 4 + 4 = 8 characters
        // ending in one '='.
        int mod = len % 3;
        int count = len / 3;
        for (int i = 0; i < count; i++) {
            pos = i * 3;
            System.arraycopy(credentialBytes, pos, encodeChars, 0, 3);
            // Each mask keeps the index within 0..63 even though Java bytes are signed, so the
            // table lookup stays in range.
            i1 = (encodeChars[0] & 0xFC) >> 2;
            codes[0] = base64codes[i1]; 
            // The second character joins the low two bits of the first byte, moved up, with the
            // top four bits of the second byte.
            i1 = (encodeChars[0] & 0x03) << 4;
            i2 = (encodeChars[1] & 0xF0) >> 4;
            i3 = i1 | i2;
            codes[1] = base64codes[i3]; 
            i1 = (encodeChars[1] & 0x0F) << 2;
            i2 = (encodeChars[2] & 0xC0) >> 6;
            i3 = i1 | i2;
            codes[2] = base64codes[i3]; 
            i1 = (encodeChars[2] & 0x3F);
            codes[3] = base64codes[i1]; 
            System.arraycopy(codes, 0, finalCodes, i * 4, 4);
            finalCodesLen += 4;
        }
        if (mod == 1) {
            // With one leftover byte, the output is its six high bits, then its two low bits
            // shifted left four, followed by two '=' pad characters.
            i1 = (credentialBytes[count * 3] & 0xFC) >> 2;
            codes[0] = base64codes[i1]; 
            i1 = (credentialBytes[count * 3] & 0x03) << 4;
            codes[1] = base64codes[i1]; 
            codes[2] = '=';
            codes[3] = '=';
            System.arraycopy(codes, 0, finalCodes, count * 4, 4);
            finalCodesLen += 4;
        } else if (mod == 2) {
            // Two leftover bytes give three data characters, the third taken from the second
            // byte's low four bits shifted left two, followed by one '='.
            System.arraycopy(credentialBytes, count * 3, encodeChars, 0, 2);
            i1 = (encodeChars[0] & 0xFC) >> 2;
            codes[0] = base64codes[i1]; 
            i1 = (encodeChars[0] & 0x03) << 4;
            i2 = (encodeChars[1] & 0xF0) >> 4;
            i3 = i1 | i2;
            codes[1] = base64codes[i3]; 
            i1 = (encodeChars[1] & 0xF) << 2;
            codes[2] = base64codes[i1]; 
            codes[3] = '=';
            System.arraycopy(codes, 0, finalCodes, count * 4, 4);
            finalCodesLen += 4;
        }
        authorization = new String(finalCodes, 0, finalCodesLen);
    }
}
