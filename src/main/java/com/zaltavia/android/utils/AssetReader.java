/*
 * Loads a packaged asset fully into memory and decodes it as UTF-8 text; if opening, reading or
 * decoding fails, it shows a short toast and returns an empty string rather than throwing.
 */
package com.zaltavia.android.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetReader {

    public static String readAsset(Context context, String assetName) {
        String str;
        try {
            InputStream inputStream = context.getResources().getAssets().open(assetName);
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                // read() returns one byte per call as 0 to 255, or -1 at end of stream, which ends
                // the loop.
                int read = inputStream.read();
                if (read == -1) {
                    break;
                } else {
                    arrayOutputStream.write(read);
                }
            }
            byte[] byteArray = arrayOutputStream.toByteArray();
            arrayOutputStream.close();
            inputStream.close();
            str = new String(byteArray, "UTF-8");
        } catch (Exception e) {
            Toast.makeText(context, "对不起，没有找到指定文件！", Toast.LENGTH_SHORT).show();
            str = "";
        }
        return str;
    }
}
