/*
 * Disk cache that maps a key, usually a URL, to a file in one directory by naming the file after
 * the MD5 of the key plus its extension. setDirectory must be called before the other methods,
 * since each builds its path from the shared directory field. Save methods overwrite the target
 * file, importFile moves or copies an existing file in, and exists, getFilePath and delete find it
 * again through the same derived name.
 */
package com.zaltavia.android.utils;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileCache {
    /**
     * Public and non-final, so callers can reach or replace it directly as well as through
     * getInstance.
     */
    public static FileCache instance = new FileCache();
    /**
     * Null until setDirectory; new File(null, name) then resolves the bare name against the
     * process working directory.
     */
    private File directory;

    /**
     * The same input always yields the same name, so exists, getFilePath, delete, importFile and
     * the save methods all address the same file.
     */
    private String hashedFileName(String filename) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII keys depends on
            // it.
            md.update(filename.getBytes());
            String hash = okio.ByteString.of(md.digest()).hex();
            String end = "";
            try {
                URL url = new URL(filename);
                int i = url.getPath().lastIndexOf(".");
                if (i != -1) {
                    end = url.getPath().substring(i);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                int i = filename.lastIndexOf(".");
                if (i != -1) {
                    end = filename.substring(i);
                }
            }

            return hash + end;
        } catch (NoSuchAlgorithmException e) {
            // Ends the process if MD5 is unavailable; the empty return after it is never reached.
            System.exit(1);
            return "";
        }
    }

    public static FileCache getInstance() {
        return instance;
    }

    public void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        // Nesting the try blocks closes the input even when opening the output throws.
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1 KB blocks until read returns -1 at the end of the input.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public void copyStreamToFile(InputStream stream, File dst) throws IOException {
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = stream.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            // The caller's stream is closed here too, even on failure, so it cannot be reused
            // afterwards.
            stream.close();
        }
    }

    public void delete(String url) {
        String filename = hashedFileName(url);
        File f = new File(directory, filename);
        f.delete();
    }

    public String getFilePath(String url) {
        String filename = hashedFileName(url);
        return new File(directory, filename).getAbsolutePath();
    }

    public boolean exists(String url) {
        String filename = hashedFileName(url);
        File f = new File(directory, filename);
        return f.exists();
    }

    public void importFile(String url, String externalFilePath) throws IOException {
        String newFilePath = getFilePath(url);
        File src = new File(externalFilePath);
        File dst = new File(newFilePath);
        // Renaming moves the file without copying bytes; only when it fails are the bytes copied
        // and the source then deleted.
        if (!src.renameTo(dst)) {
            copyFile(src, dst);
            src.delete();
        }
    }

    public void saveByteStream(String url, ByteArrayOutputStream bstream) throws IOException {
        File f = new File(directory, this.hashedFileName(url));
        FileOutputStream fstream = new FileOutputStream(f);
        try {
            bstream.writeTo(fstream);
            fstream.flush();
        } finally {
            fstream.close();
        }
    }

    public void saveInputStream(String url, InputStream stream) throws IOException {
        File f = new File(directory, this.hashedFileName(url));
        FileOutputStream fstream = new FileOutputStream(f);
        try {
            // Only the file stream is closed here; the caller still owns and must close the input
            // stream.
            IOUtils.copy(stream, fstream);
            fstream.flush();
        } finally {
            fstream.close();
        }
    }

    public void saveBytes(String url, byte[] bytes) throws IOException {
        File f = new File(directory, this.hashedFileName(url));
        FileOutputStream fstream = new FileOutputStream(f);
        try {
            fstream.write(bytes);
            fstream.flush();
        } finally {
            fstream.close();
        }
    }

    public void setDirectory(File dir) {
        directory = dir;
    }
}
