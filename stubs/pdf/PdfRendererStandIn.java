// Stand-in of the host's PDF engine behind android.graphics.pdf.PdfRenderer (Android's is native, and
// Robolectric has none): Robolectric shadows, listed in robolectric.properties, so every run under it
// uses them. The page sizes are read from the document's MediaBoxes; a page is drawn blank.
package pdf;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class PdfRendererStandIn {
    @Implements(PdfRenderer.class)
    public static class Document {
        final List<int[]> pages = new ArrayList<>();
        @RealObject PdfRenderer real;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws Exception {
            try (InputStream in = new FileInputStream(input.getFileDescriptor())) {
                // Files lacking a "[0 0 w h]" whole-number MediaBox get zero pages; Android throws
                // IOException for non-PDF data.
                Matcher m = Pattern.compile("/MediaBox \\[0 0 (\\d+) (\\d+)\\]").matcher(new String(in.readAllBytes(), ISO_8859_1));
                while (m.find())
                    pages.add(new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))});
            }
        }

        @Implementation
        protected int getPageCount() {
            return pages.size();
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // No check for a page still open, where Android throws IllegalStateException.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class, ClassParameter.from(PdfRenderer.class, real),
                    ClassParameter.from(int.class, index));
        }

        @Implementation
        protected void close() {
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class Page {
        int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer document, int index) {
            size = ((Document) Shadow.extract(document)).pages.get(index);
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        /**
         * Leaves the bitmap unchanged, without Android's ARGB_8888 check.
         */
        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
