/*
 * Turns a Serializable value into a hex string of its Java serialization bytes and back again,
 * through AES.toHex and AES.toByte, so deserialize reads what serialize writes.
 */
package com.tencent.android.duoduo.helper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Java serialization to and from a hex string, so a value survives DataHelper's AES step.
 */
public class ObjectSerializer {

    public static String serialize(Serializable obj) throws IOException {
        if (obj == null) {
            // A null value gives the empty string, which deserialize maps back to null.
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        // Closing flushes the stream's buffer, so the bytes are complete before they are read.
        out.close();
        return AES.toHex(bytes.toByteArray());
    }

    public static Object deserialize(String str) throws IOException, ClassNotFoundException {
        if (str == null || str.length() == 0) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(AES.toByte(str)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
