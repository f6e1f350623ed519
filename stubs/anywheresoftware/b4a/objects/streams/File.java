// Stand-in for the B4A file functions (written from the app's calls): java.io on real folders,
// and the app's assets behind the folder name getDirAssets() returns.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static boolean getExternalWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    /** Opens dir/fileName for reading; dir may be getDirAssets(). */
    private static InputStream openInput(String dir, String fileName) throws IOException {
        if (ASSETS.equals(dir))
            return BA.applicationContext.getAssets().open(fileName);
        return new FileInputStream(new java.io.File(dir, fileName));
    }

    public static boolean Exists(String dir, String fileName) {
        if (!ASSETS.equals(dir))
            return new java.io.File(dir, fileName).exists();
        try {
            openInput(dir, fileName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * In this stub, Delete returns nothing. B4A's File.Delete returns whether the file was
     * deleted.
     */
    public static void Delete(String dir, String fileName) {
        new java.io.File(dir, fileName).delete();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static long Size(String dir, String fileName) {
        return new java.io.File(dir, fileName).length();
    }

    public static List ListFiles(String dir) throws IOException {
        String[] names = ASSETS.equals(dir) ? BA.applicationContext.getAssets().list("") : new java.io.File(dir).list();
        if (names == null)
            throw new IOException("Folder not found: " + dir);
        List l = new List();
        l.setObject(new ArrayList<Object>(Arrays.asList(names)));
        return l;
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        Copy2(openInput(dirSource, fileSource), new FileOutputStream(new java.io.File(dirTarget, fileTarget)));
    }

    /** Copies in to out and closes both. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        // B4A's File.Copy2 closes only the input stream and leaves the output stream open. This
        // stub closes out as well, so out cannot be written to after the call.
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
        } finally {
            in.close();
            out.close();
        }
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper o = new OutputStreamWrapper();
        o.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return o;
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Copy2(openInput(dir, fileName), out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        Copy2(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)),
                new FileOutputStream(new java.io.File(dir, fileName)));
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }
}
